/*
 * Dialog button handler whose onClick does nothing; its constructor ignores the activity.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class StationCancelDialogListener implements DialogInterface.OnClickListener {
	StationCancelDialogListener(StationActivity activity) {}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}

}
