package com.zenlanex.adapter;

import android.view.View;

import com.zenlanex.R;
import com.zenlanex.entity.SearchStation;

/**
 * Posts message 10 with the tagged SearchStation when a station row or name is clicked; clicks on
 * other views do nothing.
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
        }
	}
}
