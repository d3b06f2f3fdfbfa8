package com.zenlanex.activity;

import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;

/**
 * Map engine state for the map screens; it has no screen to tell, so it only logs the codes.
 */
final class MapInitListener implements MKGeneralListener {

    @Override
    public final void onGetNetworkState(int error) {
        // Both callbacks log the code as received; no value is treated specially.
        Log.d("MapInitListener", "network state " + error);
    }

    @Override
    public final void onGetPermissionState(int error) {
        Log.d("MapInitListener", "permission state " + error);
    }
}
