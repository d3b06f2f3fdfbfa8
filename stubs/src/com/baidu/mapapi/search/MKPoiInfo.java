// Stand-in for the Baidu map SDK (2.x) POI record: its name and point.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String name;
    public GeoPoint pt;
}
