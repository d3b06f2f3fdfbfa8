// Stand-in for the Baidu map SDK (2.x) engine manager. There is no engine to start: init accepts
// any listener (or none) and calls no callback.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
