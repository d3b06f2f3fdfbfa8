/*
 * On a long press, asks whether to remove the station from history. The positive button removes
 * the pressed position, and the negative button does nothing.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class StationLongClickListener implements AdapterView.OnItemLongClickListener {
	/**
	 * Package-visible so that RemoveStationDialogListener can reach the activity's list and its
	 * save and show methods.
	 */
	StationActivity activity;

	StationLongClickListener(StationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is captured now and used later, when the dialog's positive button is
		// pressed.
		new AlertDialog.Builder(activity)
			.setTitle(activity.getResources().getString(R.string.query_stations_remove))
			.setMessage(activity.getResources().getString(R.string.question_station_history_remove))
			.setPositiveButton(activity.getResources().getString(R.string.remove_station_history),
					new RemoveStationDialogListener(this, position))
			.setNegativeButton(activity.getResources().getString(R.string.history_cancel),
					new CancelRemoveDialogListener(this))
			.show();
		// Returns true, so the long press is consumed and no normal item click follows it.
		return true;
	}
}
