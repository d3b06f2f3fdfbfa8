/*
 * Handles a pick from a station list dialog by applying the chosen SearchStation to the transfer
 * screen.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

import com.zenlanex.entity.SearchStation;

import java.util.ArrayList;

final class TransferStationClickListener implements DialogInterface.OnClickListener {

	TransferStationClickListener(StationTransferActivity stationTransferActivity,
			ArrayList<SearchStation> stations) {
		transferActivity = stationTransferActivity;
		this.stations = stations;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes stations directly, so the dialog must list the stations in the same order.
		transferActivity.applyStation((SearchStation) stations.get(which));
	}

	private StationTransferActivity transferActivity;
	private final ArrayList stations;
}
