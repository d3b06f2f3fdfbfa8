/*
 * Positive button of the removal dialog: it deletes the long-pressed station by index, then saves
 * and redisplays the shortened history.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class RemoveStationDialogListener implements DialogInterface.OnClickListener {
	private StationLongClickListener listener;
	private final int position;
	RemoveStationDialogListener(StationLongClickListener listener, final int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Removing first means that save and show both get the shortened list.
		listener.activity.currentStations.remove(position);
		listener.activity.saveHistory(listener.activity.currentStations);
		listener.activity.showHistory(listener.activity.currentStations);
	}
}
