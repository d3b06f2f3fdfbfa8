/*
 * Runs an offline-map city search on the typed name and fills the activity's shared result list.
 * On click it reads the text field, queries the offline map, rebuilds searchResults as one map per
 * match (name, id and type) and tells searchAdapter to redraw. The result ListView is shown only
 * when there are matches. Empty input or no matches produce a short toast instead.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class CitySearchClickListener implements View.OnClickListener {

	CitySearchClickListener(OfflineMapActivity offlineMapActivity,
			EditText editText, ListView listView) {
		this.offlineMapActivity = offlineMapActivity;
		searchText = editText;
		resultList = listView;
	}

	@Override
	public final void onClick(View view) {
		String city = searchText.getText().toString();
		// Empty text skips the search entirely and only shows the enter-a-city toast.
		if (!city.equals("")) {
			offlineMapActivity.offlineMap.searchCity(city);
			ArrayList<MKOLSearchRecord> searchRecords = offlineMapActivity.offlineMap
					.searchCity(city);
			if (searchRecords != null && searchRecords.size() > 0) {
				// Old matches are cleared only when new ones exist, so a search with no matches
				// keeps the previous list data even though the list is hidden.
				offlineMapActivity.searchResults.clear();

				for (MKOLSearchRecord mkolSearchRecord : searchRecords) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("cityName", mkolSearchRecord.cityName);
					map.put("cityId", mkolSearchRecord.cityID);
					map.put("cityType", mkolSearchRecord.cityType);
					offlineMapActivity.searchResults.add(map);
				}
				// The list shows the matches; it hides when nothing matches.
				resultList.setVisibility(View.VISIBLE);
				offlineMapActivity.searchAdapter.notifyDataSetChanged();
			} else {
				resultList.setVisibility(View.GONE);
				Toast.makeText(offlineMapActivity,
						offlineMapActivity.getString(com.zenlanex.R.string.string_none_result),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(offlineMapActivity, offlineMapActivity.getString(com.zenlanex.R.string.string_input_city),
					Toast.LENGTH_SHORT).show();
		}
	}

	private OfflineMapActivity offlineMapActivity;
	private final EditText searchText;
	private final ListView resultList;
}
