/*
 * Opens the route detail screen for a tapped favourite by taking the adapter's item at that
 * position and passing it as a serializable extra under the key "routeDB".
 */
package com.zenlanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenlanex.entity.SearchRouteWithStations;

final class FavouriteItemClickListener implements AdapterView.OnItemClickListener {
    private FavouriteActivity activity;

	FavouriteItemClickListener(FavouriteActivity containingActivity){
    	activity = containingActivity;
    }
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast assumes the list's adapter supplies SearchRouteWithStations items; any other
        // type throws ClassCastException here.
        SearchRouteWithStations routeItem = (SearchRouteWithStations)adapterView.getAdapter().getItem(position);
        Intent intent = new Intent(activity, RouteDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("routeDB", routeItem);
        intent.putExtras(bundle);
        activity.startActivity(intent);
	}
}
