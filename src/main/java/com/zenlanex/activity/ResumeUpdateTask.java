package com.zenlanex.activity;

import com.zenlanex.entity.UpdateElement;

import java.util.TimerTask;

/**
 * Timer task for message 1: despite its name it PAUSES the city's download, then leaves the
 * activity's startTasks.
 */
final class ResumeUpdateTask extends TimerTask {
	private OfflineMapActivity activity;
	private final UpdateElement element;

	ResumeUpdateTask(OfflineMapActivity activity, UpdateElement element) {
		this.activity = activity;
		this.element = element;
	}

	@Override
	public final void run() {
		// This runs on the Timer's thread. Leaving the list means startTasks holds only tasks that
		// have not run yet.
		activity.offlineMap.pause(element.cityID);
		activity.startTasks.remove(this);
	}
}
