// Stand-in for the Baidu map SDK (2.x) route end: a place name and, once found, its point.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
    public String name;
    public GeoPoint pt;
}
