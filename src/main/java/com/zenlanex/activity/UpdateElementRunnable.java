/*
 * Runnable that first refreshes OfflineMapActivity's download list and then updates the view for
 * the given UpdateElement.
 */
package com.zenlanex.activity;

import com.zenlanex.entity.UpdateElement;

final class UpdateElementRunnable implements Runnable {

	UpdateElementRunnable(OfflineMapActivity offlineMapActivity,
			UpdateElement updateElement) {
		this.offlineMapActivity = offlineMapActivity;
		element = updateElement;
	}

	@Override
	public final void run() {
		offlineMapActivity.refreshDownloadList();
		offlineMapActivity.updateView(element);
	}

	private OfflineMapActivity offlineMapActivity;
	private final UpdateElement element;
}
