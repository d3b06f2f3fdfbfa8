/*
 * Reads the locationData that RoutePlanLocationListener fills; until the first fix arrives, a tap
 * only shows a toast.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.Toast;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 我的位置: moves ShowRoutePlanActivity's map to the last fix.
 */
final class RoutePlanButtonClickListener implements View.OnClickListener {
    private ShowRoutePlanActivity activity;

    RoutePlanButtonClickListener(ShowRoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.locationData == null) {
            Toast.makeText(activity, "尚未获取到当前位置", Toast.LENGTH_SHORT).show();
            return;
        }
        // GeoPoint takes microdegrees: latitude 23.16 becomes 23160000, with the cast truncating
        // toward zero.
        activity.mapView.getController().animateTo(new GeoPoint((int) (activity.locationData.latitude * 1e6), (int) (activity.locationData.longitude * 1e6)));
    }
}
