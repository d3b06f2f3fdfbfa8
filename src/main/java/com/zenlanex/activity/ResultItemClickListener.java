/*
 * Handles taps on RoutePlanActivity's place-result list, sharing resultData, hasMoreResults,
 * isSearching and pageNumber with RouteSearchListener, which clears isSearching when a page
 * arrives.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped place name goes into the field being typed; the last row ("查看更多...") fetches the
 * next page.
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private RoutePlanActivity activity;

    ResultItemClickListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last row is the load-more row: with rows A, B and the more row, size is 3 and
        // position 2 asks for another page.
        if (position == activity.resultData.size() - 1) {
            if (activity.hasMoreResults && !activity.isSearching) {
                activity.isSearching = true;
                // isSearching is set before the request so a second tap sends nothing until the
                // page arrives; pageNumber is passed and then incremented.
                activity.mapSearch.goToPoiPage(activity.pageNumber++);
            } else {
                RoutePlanActivity.postMessage(activity, "没有更多结果");
            }
            return;
        }
        // currentIndex 0 means the start field; any other value writes into the end field.
        String title = (String) activity.resultData.get(position).get("title");
        (activity.currentIndex == 0 ? activity.startEditText : activity.endEditText).setText(title);
    }
}
