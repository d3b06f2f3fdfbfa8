// Stand-in for the Baidu map SDK (2.x) POI record: its name.
package com.baidu.mapapi.search;

public class MKPoiInfo {
    public String name;
}
