/*
 * Dialog handler that terminates the process: it requests garbage collection, then exits with
 * status 0.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class RouteExitListener implements DialogInterface.OnClickListener {

	RouteExitListener(RouteActivity routeActivity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.gc();
		System.exit(0);
	}
}
