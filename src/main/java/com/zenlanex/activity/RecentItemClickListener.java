/*
 * Applies a station picked from the recent list: clears the activity's editingStart flag, parses
 * the row's stored JSON text with Gson into a SearchStation and passes it to applyStation.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zenlanex.entity.SearchDBItemData;
import com.zenlanex.entity.SearchStation;

import java.lang.reflect.Type;

final class RecentItemClickListener implements AdapterView.OnItemClickListener {
    private StationTransferActivity activity;

    RecentItemClickListener(final StationTransferActivity containingActivity) {
    	activity = containingActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Cleared before parsing, so the flag is false even when the cast or parse below
            // fails.
            activity.editingStart = false;
            SearchDBItemData data = (SearchDBItemData)parent.getAdapter().getItem(position);
            Gson gson = new Gson();
            Type ste = new RecentStationTypeToken(this).getType();
            SearchStation station = gson.fromJson(data.getData(), ste);
            activity.applyStation(station);
        } catch (Exception excep) {
        }
    }
}
