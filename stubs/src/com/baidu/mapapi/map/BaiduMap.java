// Stand-in for the Baidu map SDK (3.x) map object. It draws nothing: it keeps the overlays, the
// centre, the traffic flag, the my-location settings and data and the marker listener it is given,
// for runs and tests to read.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public static final int MAP_TYPE_NORMAL = 1;

    public final List<Overlay> overlays = new ArrayList<Overlay>();
    public OnMarkerClickListener markerClickListener;
    public LatLng center;
    public boolean trafficEnabled;
    public boolean myLocationEnabled;
    public int mapType;
    public MyLocationConfiguration myLocationConfiguration;
    public MyLocationData myLocationData;

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        center = update.center;
    }

    public Overlay addOverlay(OverlayOptions options) {
        // Only markers get a subclass here; the Baidu SDK also returns a Polyline for line
        // options.
        Overlay overlay = options instanceof MarkerOptions ? new Marker(options) : new Overlay(options);
        overlays.add(overlay);
        return overlay;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    /** Removes every overlay (markers, lines) from the map. */
    public void clear() {
        overlays.clear();
    }
}
