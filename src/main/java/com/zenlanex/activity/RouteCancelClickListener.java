/*
 * Dialog click handler for RouteActivity whose click is ignored; the activity passed in is not
 * kept.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class RouteCancelClickListener implements DialogInterface.OnClickListener {

	RouteCancelClickListener(RouteActivity routeActivity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
