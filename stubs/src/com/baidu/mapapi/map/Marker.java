// Stand-in for the Baidu map SDK (3.x) marker: an overlay that carries a Bundle of extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Marker extends Overlay {
    private Bundle extraInfo;

    Marker(OverlayOptions options) {
        super(options);
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
