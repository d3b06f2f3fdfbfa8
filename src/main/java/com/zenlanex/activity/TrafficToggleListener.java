package com.zenlanex.activity;

import android.view.View;

final class TrafficToggleListener implements View.OnClickListener {
    private RouteMapActivity activity;
    TrafficToggleListener(RouteMapActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // The trafficEnabled flag doubles as the traffic layer state. Each tap flips it and applies the
        // new value.
        activity.baiduMap.setTrafficEnabled(activity.trafficEnabled = !activity.trafficEnabled);
    }
}
