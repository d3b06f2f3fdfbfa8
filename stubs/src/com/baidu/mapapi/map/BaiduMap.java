// Stand-in for the Baidu map SDK (3.x) map object. It draws nothing: it keeps the overlays, the
// centre, the traffic flag and the marker listener it is given, for runs and tests to read.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public final List<Overlay> overlays = new ArrayList<Overlay>();
    public OnMarkerClickListener markerClickListener;
    public LatLng center;
    public boolean trafficEnabled;

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        center = update.center;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options instanceof MarkerOptions ? new Marker(options) : new Overlay(options);
        overlays.add(overlay);
        return overlay;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }
}
