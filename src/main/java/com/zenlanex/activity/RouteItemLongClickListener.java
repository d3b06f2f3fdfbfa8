/*
 * Long-pressing a route item asks for confirmation before deleting it. The dialog's positive
 * button gets a DeleteRouteClickListener bound to the pressed position, and the negative button
 * gets a listener that does nothing.
 */
package com.zenlanex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class RouteItemLongClickListener implements AdapterView.OnItemLongClickListener {

	RouteItemLongClickListener(RouteActivity routeActivity) {
		this.routeActivity = routeActivity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		(new AlertDialog.Builder(routeActivity))
				.setTitle(
						routeActivity.getResources().getString(
								com.zenlanex.R.string.string_delete_route_title))
				.setMessage(
						routeActivity.getResources().getString(
								com.zenlanex.R.string.string_delete_route_hint))
				.setPositiveButton(
						routeActivity.getResources().getString(
								com.zenlanex.R.string.string_delete_route_message),
						new DeleteRouteClickListener(this, position))
				.setNegativeButton(
						routeActivity.getResources()
								.getString(com.zenlanex.R.string.cancel),
						new CancelDeleteClickListener(this)).show();
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}

	/**
	 * Package-visible because DeleteRouteClickListener reaches the activity through this field.
	 */
	RouteActivity routeActivity;
}
