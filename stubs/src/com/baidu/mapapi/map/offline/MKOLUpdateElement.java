// Stand-in for the Baidu map SDK's offline download state of one city (see MKOfflineMap).
package com.baidu.mapapi.map.offline;

import com.baidu.mapapi.model.LatLng;

public class MKOLUpdateElement {
    public static final int DOWNLOADING = 1;
    public static final int WAITING = 2;
    public static final int SUSPENDED = 3;

    public int cityID;
    public String cityName;
    public LatLng geoPt;
    public int level;
    /** Percent done, 0-100. */
    public int ratio;
    /** Package size in bytes. */
    public int serversize;
    /** Bytes done. */
    public int size;
    public int status;
    /** A newer package than the finished one exists. */
    public boolean update;
}
