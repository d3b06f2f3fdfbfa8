/*
 * Negative-button handler for the route delete dialog; its click does nothing, so the route is
 * kept.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class CancelDeleteClickListener implements DialogInterface.OnClickListener {

	CancelDeleteClickListener(RouteItemLongClickListener routeItemLongClickListener) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
