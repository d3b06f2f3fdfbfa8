// Stand-in for the Baidu map SDK's offline map listener (see MKOfflineMap).
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    /** For MKOfflineMap.TYPE_DOWNLOAD_UPDATE, state is the city id whose download changed. */
    void onGetOfflineMapState(int type, int state);
}
