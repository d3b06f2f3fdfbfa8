/*
 * Starts a bus search for the station shown in StationDetailActivity. With no station nothing
 * happens. With no network the progress is dismissed and an error toast is shown. Otherwise a
 * StationBusSearchTask thread runs and reports to the activity's handler.
 */
package com.zenlanex.activity;

import android.view.View;

import com.google.utils.CommonUtils;
import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.task.StationBusSearchTask;

final class StationQueryClickListener implements View.OnClickListener {

	StationQueryClickListener(StationDetailActivity stationdetailactivity) {
		stationDetailActivity = stationdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		if (stationDetailActivity.station != null) {
			// Progress is shown before the network check; the offline path ends it at once.
			VolleyUiHelper.showProgress(stationDetailActivity);
			if (!CommonUtils.isNetworkAvailable(stationDetailActivity.getApplicationContext())) {
				// This dismissal closes the progress shown above; the task path leaves the
				// progress open while the task runs.
				VolleyUiHelper.dismissProgress();
				VolleyUiHelper.showToast(
						stationDetailActivity.getApplicationContext(),
						stationDetailActivity.getResources()
								.getString(com.zenlanex.R.string.error_non_network));
			} else {
				(new StationBusSearchTask(stationDetailActivity.handler,
						stationDetailActivity, stationDetailActivity.station))
						.start();
			}
		}
	}

	private StationDetailActivity stationDetailActivity;
}
