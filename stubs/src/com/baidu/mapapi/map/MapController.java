// Stand-in for the Baidu map SDK (2.x) map controller: keeps the centre and zoom it is given.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    public GeoPoint center;
    public float zoom;

    MapController() {
    }

    public void enableClick(boolean on) {
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setCenter(GeoPoint point) {
        center = point;
    }

    public void animateTo(GeoPoint point) {
        center = point;
    }
}
