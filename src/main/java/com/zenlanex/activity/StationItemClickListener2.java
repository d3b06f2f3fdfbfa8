/*
 * Replays a saved trip by copying the tapped history pair into the activity's start and end
 * stations, then requesting the transfer again.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenlanex.entity.SearchStation;

final class StationItemClickListener2 implements AdapterView.OnItemClickListener {
    private StationTransferActivity activity;

    StationItemClickListener2(final StationTransferActivity containingActivity) {
    	activity = containingActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Element 0 is the start and 1 the end, the order TransferRequest uses when it sends pairs
        // to be saved.
        SearchStation[] item = activity.transferHistory.get(position);
        activity.startStation = item[0];
        activity.endStation = item[1];
        activity.requestTransfer();
    }
}
