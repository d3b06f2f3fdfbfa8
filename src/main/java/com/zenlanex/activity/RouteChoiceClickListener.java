/*
 * Opens the detail of the route picked from a list dialog.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;


final class RouteChoiceClickListener implements DialogInterface.OnClickListener
{

	RouteChoiceClickListener(RouteActivity routeActivity)
	{
		this.routeActivity = routeActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// which indexes routes directly, so the dialog's items must be listed in the same order as
		// routes.
		routeActivity.openRouteDetail(routeActivity.routes.get(which));
	}

	private RouteActivity routeActivity;
}
