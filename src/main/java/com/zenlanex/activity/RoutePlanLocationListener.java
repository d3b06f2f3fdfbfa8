/*
 * Receives each location fix, keeping the single locationData that the 我的位置 button reads, and
 * creates the my-location overlay on the first fix.
 */
package com.zenlanex.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Shows each fix in ShowRoutePlanActivity's my-location overlay; the map follows it until a plan
 * is shown.
 */
final class RoutePlanLocationListener implements BDLocationListener {
    private ShowRoutePlanActivity activity;

    RoutePlanLocationListener(ShowRoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // locationData is created once and updated in place, so the overlay is handed the same
        // object with new values.
        if (activity.locationData == null) {
            activity.locationData = new LocationData();
        }
        activity.locationData.latitude = location.getLatitude();
        activity.locationData.longitude = location.getLongitude();
        activity.locationData.accuracy = location.getRadius();
        // Without this null check, each fix would add another overlay to the map.
        if (activity.myLocationOverlay == null) {
            activity.myLocationOverlay = new MyLocationOverlay(activity.mapView);
            activity.mapView.getOverlays().add(activity.myLocationOverlay);
        }
        activity.myLocationOverlay.setData(activity.locationData);
        activity.mapView.refresh();
        // RoutePlanSearchListener sets routeDisplayed when a plan is drawn; after that, fixes
        // still move the marker but no longer pull the map away from the route.
        if (!activity.routeDisplayed) {
            activity.mapView.getController().animateTo(new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6)));
        }
    }
}
