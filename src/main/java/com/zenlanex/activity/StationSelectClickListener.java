/*
 * Returns the shown station to the caller with result code 113, then closes the screen.
 */
package com.zenlanex.activity;

import android.view.View;

final class StationSelectClickListener implements View.OnClickListener {

	StationSelectClickListener(StationDetailActivity stationDetailActivity) {
		this.stationDetailActivity = stationDetailActivity;
	}

	@Override
	public final void onClick(View view) {
        // The station extra is put on the activity's stored intent, which then serves as the
        // result data.
        stationDetailActivity.setResult(113, stationDetailActivity.intent.putExtra("station",
                stationDetailActivity.station));
        stationDetailActivity.finish();
    }

	private StationDetailActivity stationDetailActivity;
}
