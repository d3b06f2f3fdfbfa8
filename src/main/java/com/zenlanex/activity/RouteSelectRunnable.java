/*
 * Applies a company lookup result on the UI thread. It closes the progress dialog, then either
 * switches to the company whose id equals the result or, on an empty result, runs RefreshTask.
 */
package com.zenlanex.activity;

import android.text.TextUtils;

import com.zenlanex.database.VolleyUiHelper;

/**
 * 切换并加载相应的线路
 */
final class RouteSelectRunnable implements Runnable {
	final UiStringCallback callback;
	private final String selectedName;

	RouteSelectRunnable(final UiStringCallback stringCallback, final String name) {
		callback = stringCallback;
		selectedName = name;
	}

	@Override
	public final void run() {
		VolleyUiHelper.dismissProgress();

		if (!TextUtils.isEmpty(selectedName)) {
			// companyIds and companyNames are read at the same index, so a matching id at i gives
			// the label at i; with no match, nothing changes.
			for (int i = 0; i < MainActivity.companyIds.length; i++) {
				if (MainActivity.companyIds[i].equals(selectedName)) {
					// GPSApplication.serverAddress holds the company id here, and the search tasks
					// send it as the companyId tag.
					GPSApplication.serverAddress = selectedName;
					callback.mainHandler.activity.companyView.setText(MainActivity.companyNames[i]);
					MainActivity.refreshRoutes(callback.mainHandler.activity, false);
					break;
				}
			}
		} else {
			callback.mainHandler.activity.runOnUiThread(new com.zenlanex.activity.RefreshTask(this));
		}
	}
}
