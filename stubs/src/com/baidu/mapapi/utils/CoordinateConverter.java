// Stand-in for the Baidu map SDK's coordinate converter. It returns the point unchanged: the
// map stand-ins draw in the same (GPS) coordinates the server sends.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { GPS }

    private LatLng point;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    public LatLng convert() {
        return point;
    }
}
