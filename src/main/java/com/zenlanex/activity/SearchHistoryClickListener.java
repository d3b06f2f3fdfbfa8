/*
 * Opens the station detail for a tapped search-history row. Gson parses the JSON stored in the row
 * into a SearchStation.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zenlanex.entity.SearchDBItemData;
import com.zenlanex.entity.SearchStation;

import java.lang.reflect.Type;

final class SearchHistoryClickListener implements AdapterView.OnItemClickListener {
    private StationActivity activity;

    SearchHistoryClickListener(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View clickView, int position, long id) {
        // Any failure in the cast, the parse or the open step is caught and ignored, so a bad row
        // leaves the screen unchanged.
        try {
            SearchDBItemData itemData = (SearchDBItemData) parent.getAdapter().getItem(position);
            Gson gson =  new Gson();
            Type type = new SearchStationTypeToken(this).getType();
            SearchStation station = gson.fromJson(itemData.getData(), type);
            activity.openStationDetail(station);
        } catch (Exception error) {
        }
    }
}
