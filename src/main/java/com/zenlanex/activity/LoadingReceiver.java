/*
 * Starts the realtime data update when LoadingActivity's broadcast arrives, writing status strings
 * on the way; the task reports its result to activity.handler.
 */
package com.zenlanex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanex.R;
import com.zenlanex.task.RouteInfoTask;

/**
 * LoadingActivity的广播接收器，收到广播后开始更新实时数据。
 */
final class LoadingReceiver extends BroadcastReceiver {
	private RouteInfoTask updateTask;
	private LoadingActivity activity;

	LoadingReceiver(LoadingActivity loadingActivity) {
		activity = loadingActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.showStatus(activity.getResources().getString(R.string.load_state_0));
		activity.showStatus(activity.getResources().getString(R.string.load_state_6));
		activity.clearStatus();
		activity.showStatus(activity.getString(R.string.load_state_3));
		// Only the first broadcast starts a task; later ones just repeat the status lines, and any
		// retries are started by LoadingHandler.
		if (updateTask == null) {
			updateTask = new RouteInfoTask(activity.handler, activity);
			updateTask.start();
		}
	}
}
