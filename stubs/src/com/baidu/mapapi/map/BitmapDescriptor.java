// Stand-in for the Baidu map SDK (3.x) marker image: it keeps the drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
