// Stand-in for the Baidu map SDK (2.x) my-location overlay: keeps the data it is given.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    public LocationData data;

    public MyLocationOverlay(MapView mapView) {
        super(null);
    }

    public void setData(LocationData data) {
        this.data = data;
    }
}
