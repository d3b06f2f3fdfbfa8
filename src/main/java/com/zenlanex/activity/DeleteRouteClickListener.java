/*
 * Positive-button handler for the route delete dialog. It removes the long-pressed route from the
 * activity's list, deletes that route's stored search for the current server address, then redraws
 * the list.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

import com.zenlanex.entity.SearchRouteWithStations;

final class DeleteRouteClickListener implements DialogInterface.OnClickListener {

	DeleteRouteClickListener(RouteItemLongClickListener routeItemLongClickListener,
			int pos) {
		listener = routeItemLongClickListener;
		position = pos;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// position was captured when the dialog opened, so this assumes the list is unchanged
		// since the long press; otherwise a different route is removed.
		SearchRouteWithStations routeWithStations = listener.routeActivity.stationRoutes
				.remove(position);
		listener.routeActivity.dataManager.deleteRouteSearch(
				RouteActivity.serverAddress, routeWithStations.routeId);
		listener.routeActivity.refreshRouteList();
	}

	private RouteItemLongClickListener listener;
	private final int position;
}
