package com.zenlanex.activity;

import com.zenlanex.entity.UpdateElement;

import java.util.TimerTask;

/**
 * Timer task for message 2: despite its name it STARTS (resumes) the city's download, then leaves
 * the activity's stopTasks.
 */
final class PauseUpdateTask extends TimerTask {
	private OfflineMapActivity activity;
	private final UpdateElement element;

	PauseUpdateTask(OfflineMapActivity activity, UpdateElement element) {
		this.activity = activity;
		this.element = element;
	}

	@Override
	public final void run() {
		activity.offlineMap.start(element.cityID);
		// This runs on the Timer's thread. Leaving the list means stopTasks holds only tasks that
		// have not run yet.
		activity.stopTasks.remove(this);
	}
}
