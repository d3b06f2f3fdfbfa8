// Stand-in for the Baidu map SDK (2.x) route step: what to do, and where.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKStep {
    private final String content;
    private final GeoPoint point;

    MKStep(String content, GeoPoint point) {
        this.content = content;
        this.point = point;
    }

    public String getContent() {
        return content;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
