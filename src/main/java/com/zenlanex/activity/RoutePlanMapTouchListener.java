/*
 * Listens for taps on ShowRoutePlanActivity's map. A single tap hides the popup opened by the step
 * buttons, and double or long taps do nothing here.
 */
package com.zenlanex.activity;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * A tap on ShowRoutePlanActivity's map hides the step popup.
 */
final class RoutePlanMapTouchListener implements MKMapTouchListener {
    private ShowRoutePlanActivity activity;

    RoutePlanMapTouchListener(ShowRoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapClick(GeoPoint point) {
        activity.popupOverlay.hidePop();
    }

    @Override
    public final void onMapDoubleClick(GeoPoint point) {
    }

    @Override
    public final void onMapLongClick(GeoPoint point) {
    }
}
