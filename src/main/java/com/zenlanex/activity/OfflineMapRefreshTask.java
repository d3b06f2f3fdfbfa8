package com.zenlanex.activity;

/**
 * Reloads the city list and the hot-city list. Message 10 is sent only once per set of
 * initialized, because the flag is cleared after sending.
 */
final class OfflineMapRefreshTask implements Runnable {
	private OfflineMapActivity activity;
	OfflineMapRefreshTask(OfflineMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.reloadAllCities();
		activity.reloadHotCities();
		if (activity.initialized) {
		    activity.handler.sendEmptyMessage(10);
            activity.initialized = false;				
		}
	}
}
