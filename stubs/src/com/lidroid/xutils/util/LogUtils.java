// Stand-in for xUtils' log helper, on android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    /**
     * Fixed tag, unlike xUtils, which derives it from the caller.
     */
    private static final String TAG = "xUtils";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
