/*
 * Reacts to the result of a RouteInfoTask started for LoadingActivity. Code 10002 opens
 * MainActivity and closes the loading screen. Code 10001 shows the error text and starts a fresh
 * RouteInfoTask, up to five retries, before the activity is finished.
 */
package com.zenlanex.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.zenlanex.R;
import com.zenlanex.task.RouteInfoTask;

/**
 * 加载页面的Handler，处理实时数据更新的结果。
 */
final class LoadingHandler extends Handler {

	private LoadingActivity activity;
	/**
	 * A 1-based retry number shown in the status line: failures one to five are retried with
	 * counts 1 to 5 (the counter ends at 6), and the sixth failure finishes the activity.
	 */
	private int retryCount = 1;

	LoadingHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10002:
			LogUtils.v("UPDATE_SUCCESS");
			activity.showStatus(activity.getResources().getString(R.string.load_state_6));
			Intent in = new Intent(activity, MainActivity.class);
			activity.startActivity(in);
			activity.finish();
			break;
		case 10001:
			Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT).show();
			if (retryCount <= 5) {
				// The status reads as the retrying text followed by the attempt number, for
				// example ":3" on the third retry.
				activity.showStatus(activity.getString(R.string.load_state_3) + ":" + retryCount);
				retryCount++;
				RouteInfoTask infoTask = new RouteInfoTask(activity.handler, activity);
				infoTask.start();
			} else {
				Toast.makeText(activity, "LoadingActivity close", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			break;
		}
	}
}
