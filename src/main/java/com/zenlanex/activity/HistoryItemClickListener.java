package com.zenlanex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zenlanex.entity.SearchDBItemData;
import com.zenlanex.entity.SearchStation;

import java.lang.reflect.Type;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private StationTransferActivity activity;

    HistoryItemClickListener(final StationTransferActivity containingActivity) {
    	activity = containingActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> p1, View p2, int p3, long p4) {
        // Any failure, such as a cast or JSON parse error, is ignored and no station is applied.
        try {
            // Set before applyStation, so the station is applied with editingStart already true.
            activity.editingStart = true;
            SearchDBItemData data = (SearchDBItemData)p1.getAdapter().getItem(p3);
            Gson gson = new Gson();
            Type ste = new SearchStationTypeToken2(this).getType();
            SearchStation station = gson.fromJson(data.getData(), ste);
            activity.applyStation(station);
        } catch (Exception excep) {
        }
    }
}
