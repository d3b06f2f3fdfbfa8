// Stand-in for the Baidu map SDK (3.x) my-location display settings: mode, direction flag and icon.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        FOLLOWING
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
