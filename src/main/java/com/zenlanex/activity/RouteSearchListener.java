/*
 * Collects one page of place search results for RoutePlanActivity and posts it to its handler,
 * where RouteHandler fills the list; the route callbacks do nothing.
 */
package com.zenlanex.activity;

import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a page of place names found for RoutePlanActivity's input to its handler.
 */
final class RouteSearchListener implements MKSearchListener {
    private RoutePlanActivity activity;

    RouteSearchListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetPoiResult(MKPoiResult result, int type, int error) {
        // isSearching is cleared first, on error too, so a failed page does not stop
        // ResultItemClickListener from asking again.
        activity.isSearching = false;
        if (error != 0 || result == null) {
            RoutePlanActivity.postMessage(activity, "未找到结果");
            return;
        }
        List<String> names = new ArrayList<String>();
        for (MKPoiInfo poi : result.getAllPoi()) {
            names.add(poi.name);
        }
        // Page indexes start at zero: on page 0 of 3, 0+1<3 is true, so more exist; on page 2, 3<3
        // is false.
        activity.hasMoreResults = result.getPageIndex() + 1 < result.getNumPages();
        // Page 0 goes as what 1, so RouteHandler restarts the list, and later pages go as what 2
        // and are appended; arg1 carries the result's place count.
        activity.handler.obtainMessage(result.getPageIndex() == 0 ? 1 : 2, result.getNumPois(), 0, names).sendToTarget();
    }

    @Override
    public final void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
    }

    @Override
    public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    @Override
    public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
    }
}
