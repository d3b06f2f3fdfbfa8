/*
 * Receives route search results for ShowRoutePlanActivity. Each route callback answers an error, a
 * null result or zero plans with one toast. Otherwise only the first plan is used, and its overlay
 * is stored on the activity. lastState records the kind (0 transit, 1 driving, 2 walking) for
 * RoutePlanClickListener. show then adds the overlay, centres on the start, resets routeIndex and
 * sets routeDisplayed.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * Draws the plan ShowRoutePlanActivity searched for (transit, driving or walking), moves the map
 * to its start and shows the step buttons.
 */
final class RoutePlanSearchListener implements MKSearchListener {
    private ShowRoutePlanActivity activity;

    RoutePlanSearchListener(ShowRoutePlanActivity activity) {
        this.activity = activity;
    }

    /**
     * Place results are not used on this screen.
     */
    @Override
    public final void onGetPoiResult(MKPoiResult result, int type, int error) {
    }

    @Override
    public final void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
        if (error != 0 || result == null || result.getNumPlan() == 0) {
            notFound();
            return;
        }
        activity.transitOverlay = new TransitOverlay(activity, activity.mapView);
        // Only plan 0 is drawn, even when more plans come back.
        activity.transitOverlay.setData(result.getPlan(0));
        activity.lastState = 0;
        show(activity.transitOverlay, result.getStart());
    }

    @Override
    public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
        if (error != 0 || result == null || result.getNumPlan() == 0) {
            notFound();
            return;
        }
        showRoute(result.getPlan(0), 1, result.getStart());
    }

    @Override
    public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
        if (error != 0 || result == null || result.getNumPlan() == 0) {
            notFound();
            return;
        }
        showRoute(result.getPlan(0), 2, result.getStart());
    }

    private void showRoute(MKRoutePlan plan, int state, MKPlanNode start) {
        // Driving and walking keep the first route of the first plan in activity.route, where the
        // step buttons read its steps.
        activity.route = plan.getRoute(0);
        activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
        activity.routeOverlay.setData(activity.route);
        activity.lastState = state;
        show(activity.routeOverlay, start);
    }

    private void show(Overlay overlay, MKPlanNode start) {
        activity.mapView.getOverlays().add(overlay);
        // refresh redraws the map so the newly added overlay appears.
        activity.mapView.refresh();
        activity.mapView.getController().animateTo(start.pt);
        // -1 puts the step cursor before the first step, so the first next press shows step 0 and
        // a first previous press is ignored.
        activity.routeIndex = -1;
        // This flag stops RoutePlanLocationListener from re-centring the map on later fixes.
        activity.routeDisplayed = true;
        activity.firstButton.setVisibility(View.VISIBLE);
        activity.secondButton.setVisibility(View.VISIBLE);
    }

    private void notFound() {
        Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
    }
}
