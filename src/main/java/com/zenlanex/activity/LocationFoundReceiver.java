/*
 * On each location-found broadcast, reloads RoutePlanActivity's cityName from "CityName" in the
 * "Location" preferences; when nothing is saved, the current name is kept as the default.
 */
package com.zenlanex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a new fix, RoutePlanActivity plans in the city LocationReceiver2 saved.
 */
final class LocationFoundReceiver extends BroadcastReceiver {
    private RoutePlanActivity activity;

    LocationFoundReceiver(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.cityName = context.getSharedPreferences("Location", Context.MODE_PRIVATE).getString("CityName", activity.cityName);
    }
}
