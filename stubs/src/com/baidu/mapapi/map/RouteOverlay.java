// Stand-in for the Baidu map SDK (2.x) driving/walking route overlay: keeps the route it is given.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
    public MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
        super(null);
    }

    public void setData(MKRoute route) {
        this.route = route;
    }
}
