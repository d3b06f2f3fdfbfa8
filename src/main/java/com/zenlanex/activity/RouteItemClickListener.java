/*
 * Opens RouteDetailActivity for a tapped route in the list, passing its SearchRouteWithStations as
 * a serializable extra under routeDB.
 */
package com.zenlanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenlanex.adapter.RouteSearchAdapter;
import com.zenlanex.entity.SearchRouteWithStations;

final class RouteItemClickListener implements AdapterView.OnItemClickListener {

	RouteItemClickListener(RouteActivity routeActivity) {
		this.routeActivity = routeActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list's adapter must be a RouteSearchAdapter, or this cast throws.
		SearchRouteWithStations routeWithStations = (SearchRouteWithStations) ((RouteSearchAdapter) parent
				.getAdapter()).getItem(position);
		Intent intent = new Intent(routeActivity, RouteDetailActivity.class);
		Bundle bundle = new Bundle();
		// routeDB is the same key StationRouteClickListener uses for routes loaded from storage.
		bundle.putSerializable("routeDB", routeWithStations);
		intent.putExtras(bundle);
		routeActivity.startActivity(intent);
	}

	private RouteActivity routeActivity;
}
