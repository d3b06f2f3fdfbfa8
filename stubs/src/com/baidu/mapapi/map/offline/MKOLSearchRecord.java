// Stand-in for the Baidu map SDK's offline city record (see MKOfflineMap).
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** 0 country, 1 province (with childCities), 2 city. */
    public int cityType;
    /** Package size in bytes. */
    public int size;
    public ArrayList<MKOLSearchRecord> childCities;
}
