/*
 * Opens RouteDetailActivity for the bus tapped in a station's bus list. It looks up a stored route
 * for that bus under the saved server address. Without one, it builds a bare SearchRoute from the
 * bus's times and passes it as route. With one, it parses the stored JSON and station lists and
 * passes the result as routeDB.
 */
package com.zenlanex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zenlanex.adapter.SearchType;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.entity.SearchBusStation;
import com.zenlanex.entity.SearchDBItemData;
import com.zenlanex.entity.SearchRoute;
import com.zenlanex.entity.SearchRouteWithStations;

import java.util.ArrayList;

final class StationRouteClickListener implements AdapterView.OnItemClickListener {

	StationRouteClickListener(StationDetailActivity stationActivity) {
		this.stationActivity = stationActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SearchBusStation station = stationActivity.buses
				.get(position);
		Intent intent = new Intent(stationActivity, RouteDetailActivity.class);
		Bundle bundle = new Bundle();
		SharedPreferences preferences = stationActivity
				.getSharedPreferences("ServerAddress", Context.MODE_PRIVATE);
		// A missing preference gives an empty server address, which is still used as the lookup
		// key.
		String serverAddress = preferences.getString("ServerAddress", "");
		SearchDBItemData itemData = RouteDataStore
				.getInstance(stationActivity).findItem(serverAddress,
						station.routeId, SearchType.ROUTE);
		if (itemData == null) {
			SearchRoute route = new SearchRoute();
			route.dir = station.dir;
			route.startTimeUp = station.startTimeUp;
			route.endTimeUp = station.endTimeUp;
			route.startTimeDown = station.startTimeDown;
			route.endTimeDown = station.endTimeDown;
			route.routeName = station.routeName;
			route.routeId = station.routeId;
			bundle.putSerializable("route", route);
		} else {
			Gson gson = new Gson();
			SearchRouteWithStations routeWithStations = gson
					.fromJson(itemData.getData(),
							new RouteWithStationsTypeToken(this).getType());
			// The stored route's direction is overridden with the tapped bus's direction, so the
			// detail opens on that side.
			routeWithStations.dir = station.dir;
			// Station lists are stored as separate JSON strings and must be parsed into stationUps
			// and stationDowns before the route is sent.
			routeWithStations.stationUps = (ArrayList) gson
					.fromJson(routeWithStations.stationUpsString,
							new StationUpsTypeToken(this).getType());
			routeWithStations.stationDowns = (ArrayList) gson
					.fromJson(routeWithStations.stationDownsString,
							new StationDownsTypeToken(this).getType());

			bundle.putSerializable("routeDB", routeWithStations);
		}
		intent.putExtras(bundle);
		stationActivity.startActivity(intent);
	}

	private StationDetailActivity stationActivity;
}
