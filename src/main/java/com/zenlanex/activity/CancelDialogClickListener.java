/*
 * Dialog click handler that ignores the click; the PoiSearchActivity passed in is not stored.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {

	CancelDialogClickListener(PoiSearchActivity poiSearchActivity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
