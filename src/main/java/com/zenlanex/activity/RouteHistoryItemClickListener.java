/*
 * Opens a route chosen from the search history list. The clicked item's stored JSON is parsed into
 * a SearchRouteWithStations. Its up and down station lists arrive as separate JSON strings and are
 * parsed into stationUps and stationDowns before RouteActivity.openStationRoute receives the
 * route.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zenlanex.entity.SearchDBItemData;
import com.zenlanex.entity.SearchRouteWithStations;

import java.util.ArrayList;

final class RouteHistoryItemClickListener implements AdapterView.OnItemClickListener {

	RouteHistoryItemClickListener(RouteActivity routeActivity) {
		this.routeActivity = routeActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		try {
			// The adapter must hold SearchDBItemData items; any cast or parse failure is only
			// logged, and nothing opens.
			SearchDBItemData itemData = (SearchDBItemData) parent
					.getAdapter().getItem(pos);
			Gson gson = new Gson();
			SearchRouteWithStations itemWithStations = gson.fromJson(
					itemData.getData(), (new HistoryRouteTypeToken(this)).getType());
			itemWithStations.stationUps = (ArrayList) gson.fromJson(
					itemWithStations.stationUpsString,
					(new HistoryUpsTypeToken(this)).getType());
			itemWithStations.stationDowns = (ArrayList) gson.fromJson(
					itemWithStations.stationDownsString,
					(new HistoryDownsTypeToken(this)).getType());

			routeActivity.openStationRoute(itemWithStations);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private RouteActivity routeActivity;
}
