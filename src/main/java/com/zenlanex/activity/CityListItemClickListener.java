/*
 * Responds to a tap in the city list. It reads the row's map, picks the group or the city status
 * by type, and posts messages to the activity's handler. Every tap ends with message 5.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.Map;

final class CityListItemClickListener implements AdapterView.OnItemClickListener {
	private OfflineMapActivity activity;
	CityListItemClickListener(OfflineMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			                                   int position, long id) {
		Map<?,?> item  = (Map<?,?>) parent.getAdapter().getItem(position);
		// The row map must hold Integer values under cityId and cityType; a missing key unboxes
		// null and throws NullPointerException.
		int cityId = (Integer) item.get("cityId");
		int cityType = (Integer) item.get("cityType");
		int status = (-1);
		// cityType 1 reads the group status; any other type reads the single city status.
		if (cityType == 1) {
			status = activity.getGroupStatus(cityId);
		} else {
			status = activity.getCityStatus(cityId);
		}
		// Status 0 and 1 both send message 11, and 1 also shows a toast. Status 2 only shows a
		// toast. Any other value sends nothing besides message 5.
		if (status==0) {
			activity.handler.sendMessage(activity.handler.obtainMessage(11,
                                                 cityId, cityType));
		} else if (status==1) {
			Toast.makeText(activity.getBaseContext(), activity.getString(R.string.hits_downloading) + "\n"
                                   + item.get("cityName"), Toast.LENGTH_SHORT).show();
			activity.handler.sendMessage(activity.handler.obtainMessage(11,
                                                cityId, cityType));
		} else if (status==2) {
            Toast.makeText(activity.getBaseContext(), 
                           activity.getString(R.string.hits_downloaded)+"\n"+item.get("cityName"), Toast.LENGTH_SHORT).show();
		}
		activity.handler.sendEmptyMessage(5);
	}
}
