/*
 * Receives pages of place names posted by RouteSearchListener and fills RoutePlanActivity's result
 * list on this handler's looper; arg1 carries the result count.
 */
package com.zenlanex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Shows RoutePlanActivity's place results: message 1 is a first page (the list starts over), 2 a
 * further page (appended).
 */
final class RouteHandler extends Handler {
    private RoutePlanActivity activity;

    RouteHandler(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The list is created for the first page ever shown and emptied for later first pages,
            // so a new search keeps no rows from the previous one.
            if (activity.resultData == null) {
                RoutePlanActivity.initResultList(activity);
            } else {
                activity.resultData.clear();
            }
            RoutePlanActivity.appendResults(activity, (List) msg.obj);
            activity.resultCountView.setText("共" + msg.arg1 + "条结果");
            // The heading names the field the results are for, from currentIndex.
            activity.resultTitleView.setText(activity.currentIndex == 0 ? "起点" : "终点");
        } else if (msg.what == 2) {
            RoutePlanActivity.appendMoreResults(activity, (List) msg.obj);
        }
    }
}
