/*
 * Handles transit results for ChangecarActivity, building one ChangeList per plan and opening
 * ChangecarDetailActivity with them; the POI, driving and walking callbacks do nothing.
 */
package com.zenlanex.activity;

import android.content.Intent;

import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.entity.ChangeList;

import java.util.ArrayList;

/**
 * Saves the queried pair and shows ChangecarActivity's transfer plans, one ChangeList each (the
 * plan and its lines' tips joined by "/").
 */
final class ChangeSearchListener implements MKSearchListener {
    private ChangecarActivity activity;

    ChangeSearchListener(ChangecarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
        // A nonzero error code, a null result or zero plans all end in the same toast, and nothing
        // is saved.
        if (error != 0 || result == null || result.getNumPlan() == 0) {
            VolleyUiHelper.showToast(activity, "未找到换乘方案");
            return;
        }
        ArrayList<ChangeList> list = new ArrayList<ChangeList>();
        for (int i = 0; i < result.getNumPlan(); i++) {
            MKTransitRoutePlan plan = result.getPlan(i);
            StringBuilder detail = new StringBuilder();
            for (int j = 0; j < plan.getNumLines(); j++) {
                // The separator goes before every tip but the first, so tips "A", "B", "C" become
                // "A/B/C".
                detail.append(j > 0 ? "/" : "").append(plan.getLine(j).getTip());
            }
            list.add(new ChangeList(plan.getContent(), detail.toString()));
        }
        // The pair saved is what the fields hold when the result arrives, after the asynchronous
        // search.
        activity.saveChange(activity.startEdit.getText().toString(), activity.endEdit.getText().toString());
        // The ArrayList goes in as a Serializable extra, so the ChangeList objects must be
        // serializable for the intent to carry them.
        activity.startActivity(new Intent(activity, ChangecarDetailActivity.class).putExtra("list", list));
    }

    @Override
    public final void onGetPoiResult(MKPoiResult result, int type, int error) {
    }

    @Override
    public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    @Override
    public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
    }
}
