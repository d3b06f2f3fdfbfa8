/*
 * Handles a tap on a city row in the offline map list. A city whose status is still empty is
 * marked as downloading. The activity's handler then gets message 11 with the city id and type,
 * and the adapter is refreshed so the row shows the change.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.view.View;
import android.widget.ExpandableListView;

import com.zenlanex.adapter.CityViewHolder;
import com.zenlanex.entity.ExpandableDownloadItem;

final class CityChildClickListener implements ExpandableListView.OnChildClickListener {
	private OfflineMapActivity activity;
	CityChildClickListener(OfflineMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onChildClick(ExpandableListView parent, View clickedView,
			                    int groupPosition, int childPosition, long id) {
		CityViewHolder viewHolder  = (CityViewHolder) clickedView.getTag();
		ExpandableDownloadItem.City city  = viewHolder.city;
		// cityId is stored as a string; a non-numeric value throws NumberFormatException here,
		// before anything changes.
		int cityId = Integer.valueOf(city.cityId);
		if ("".equals(city.status)) {
			city.status = activity.getResources().getString(R.string.downloading);
			city.statusImg = R.drawable.icon_downloading;
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(
                                     11, cityId, city.cityType ));
		activity.cityAdapter.notifyDataSetChanged();
		return false;
	}
}
