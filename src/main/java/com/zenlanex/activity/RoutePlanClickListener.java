/*
 * Steps through the plan that RoutePlanSearchListener drew, using routeIndex, which that listener
 * resets to -1, so the first 下一步 press shows step 0.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 上一步 / 下一步: shows the previous or next step of the plan in the popup at its point and moves
 * the map there; past either end nothing happens.
 */
final class RoutePlanClickListener implements View.OnClickListener {
    private ShowRoutePlanActivity activity;

    RoutePlanClickListener(ShowRoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // lastState 0 means a transit plan, whose steps are transitOverlay's items; 1 and 2 use
        // the steps of the single stored route.
        int steps = activity.lastState == 0 ? activity.transitOverlay.size() : activity.route.getNumSteps();
        // Any view other than firstButton counts as next: with routeIndex -1 and 5 steps, next
        // gives 0, while previous gives -2 and is ignored.
        int index = activity.routeIndex + (v == activity.firstButton ? -1 : 1);
        if (index < 0 || index >= steps) {
            return;
        }
        activity.routeIndex = index;
        String text;
        GeoPoint point;
        if (activity.lastState == 0) {
            text = activity.transitOverlay.getItem(index).getTitle();
            point = activity.transitOverlay.getItem(index).getPoint();
        } else {
            text = activity.route.getStep(index).getContent();
            point = activity.route.getStep(index).getPoint();
        }
        // The popup's TextView is made on first use and then reused; it is also kept as panelView.
        if (activity.statusText == null) {
            activity.statusText = new TextView(activity);
            activity.panelView = activity.statusText;
        }
        activity.statusText.setText(text);
        activity.mapView.getController().animateTo(point);
        activity.popupOverlay.showPopup(activity.statusText, point, 32);
    }
}
