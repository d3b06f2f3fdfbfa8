/*
 * Dialog handler that empties RouteActivity's routes through clearRoutes and then refreshes the
 * route list, so the view matches the emptied data.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class RouteRetryClickListener implements DialogInterface.OnClickListener
{

	RouteRetryClickListener(RouteActivity routeActivity)
	{
		this.routeActivity = routeActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.routeActivity.clearRoutes();
		this.routeActivity.refreshRouteList();
	}

	private RouteActivity routeActivity;
}
