/*
 * Negative-button handler of the station removal dialog; its onClick does nothing, and its
 * constructor argument is ignored.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class CancelRemoveDialogListener implements DialogInterface.OnClickListener {

	CancelRemoveDialogListener(StationLongClickListener listener) {}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}
}
