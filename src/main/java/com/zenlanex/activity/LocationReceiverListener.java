/*
 * Reuses one LocationData and one MyLocationOverlay on the activity, creating each on the first
 * fix; each later fix updates them, redraws the map and animates to the point.
 */
package com.zenlanex.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Shows each fix in LocationActivity's my-location overlay and moves the map to it, while the
 * screen is active.
 */
final class LocationReceiverListener implements BDLocationListener {
    private LocationActivity activity;

    LocationReceiverListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // Fixes are dropped while the screen is not active, and a null location is ignored.
        if (!activity.active || location == null) {
            return;
        }
        if (activity.locationData == null) {
            activity.locationData = new LocationData();
        }
        activity.locationData.latitude = location.getLatitude();
        activity.locationData.longitude = location.getLongitude();
        activity.locationData.accuracy = location.getRadius();
        if (activity.locationOverlay == null) {
            activity.locationOverlay = new MyLocationOverlay(activity.mapView);
            // The overlay is added to the map only when it is created, so it appears once however
            // many fixes come.
            activity.mapView.getOverlays().add(activity.locationOverlay);
        }
        activity.locationOverlay.setData(activity.locationData);
        activity.mapView.refresh();
        // GeoPoint takes integer microdegrees: latitude 23.5 becomes 23500000, and the cast cuts
        // off finer digits.
        activity.mapView.getController().animateTo(new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6)));
    }
}
