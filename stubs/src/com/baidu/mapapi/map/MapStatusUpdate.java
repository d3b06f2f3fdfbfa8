// Stand-in for the Baidu map SDK (3.x) map status change: here only a new centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng center;

    MapStatusUpdate(LatLng center) {
        this.center = center;
    }
}
