package com.zenlanex.activity;

import android.view.View;

/**
 * Runs OfflineMapActivity.handleBottomButton on a background thread with the clicked view's id.
 */
final class ViewClickThread extends Thread {
	private final View view;
	private OfflineMapActivity activity;

	ViewClickThread(OfflineMapActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void run() {
		super.run();
		OfflineMapActivity.handleBottomButton(activity, view.getId());
	}
}
