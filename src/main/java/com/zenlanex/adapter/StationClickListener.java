package com.zenlanex.adapter;

import android.view.View;

import com.zenlanex.R;
import com.zenlanex.entity.BusInfo;
import com.zenlanex.entity.SearchStation;

import java.util.ArrayList;

/**
 * Posts message 10 with the tagged SearchStation when a station row or name is clicked, and
 * message 5 with a copy of the row's entry or on-road buses when a bus icon is clicked.
 */
final class StationClickListener implements View.OnClickListener {

	private StationListAdapter adapter;
	StationClickListener(StationListAdapter adapter) {
  		this.adapter = adapter;
	}
	
	@Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.station_up_row:
        case R.id.station_name_text:
        case R.id.station_down_row:
            adapter.handler.sendMessage(adapter.handler.obtainMessage(10, (SearchStation)view.getTag()));
            break;
        case R.id.bus_icon_entry_icon:
            adapter.handler.sendMessage(adapter.handler.obtainMessage(5, new ArrayList<BusInfo>(adapter.roads.get((Integer) view.getTag()).getEntryList())));
            break;
        case R.id.bus_icon_on_icon:
            adapter.handler.sendMessage(adapter.handler.obtainMessage(5, new ArrayList<BusInfo>(adapter.roads.get((Integer) view.getTag()).getOnList())));
            break;
        }
	}
}
