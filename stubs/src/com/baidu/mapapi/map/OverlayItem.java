// Stand-in for the Baidu map SDK (2.x) overlay item: a titled point.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
    private final GeoPoint point;
    private final String title;

    OverlayItem(GeoPoint point, String title) {
        this.point = point;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
