/*
 * Reads the two fields, stops with a toast if either is empty, and starts an asynchronous transit
 * search between name-only plan nodes in the city saved under "CityName" in the "Location"
 * preferences; the answer comes back through the search's listener, not here.
 */
package com.zenlanex.activity;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.search.MKPlanNode;
import com.zenlanex.database.VolleyUiHelper;

/**
 * 查询: searches the transfer plans between ChangecarActivity's start and end in the current city.
 */
final class AddChangeClickListener implements View.OnClickListener {
    private ChangecarActivity activity;

    AddChangeClickListener(ChangecarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String start = activity.startEdit.getText().toString();
        String end = activity.endEdit.getText().toString();
        // Only zero length is rejected, so a field holding just spaces still searches.
        if (start.length() == 0 || end.length() == 0) {
            VolleyUiHelper.showToast(activity, "请输入起点和终点");
            return;
        }
        MKPlanNode startNode = new MKPlanNode();
        startNode.name = start;
        MKPlanNode endNode = new MKPlanNode();
        endNode.name = end;
        String city = activity.getSharedPreferences("Location", Context.MODE_PRIVATE).getString("CityName", null);
        activity.search.transitSearch(city, startNode, endNode);
    }
}
