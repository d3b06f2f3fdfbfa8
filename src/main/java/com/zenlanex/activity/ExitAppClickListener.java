/*
 * Dialog handler that ends the whole process, requesting garbage collection and then exiting with
 * status 0.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class ExitAppClickListener implements DialogInterface.OnClickListener {

	ExitAppClickListener(PoiSearchActivity poiSearchActivity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.gc();
		System.exit(0);
	}
}
