/*
 * Forwards each broadcast it receives, with its Context and Intent unchanged, to
 * UpdateCheckActivity.dealReceive; which broadcasts arrive depends on where it is registered.
 */
package com.solvefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 把收到的广播交给Activity处理
 */
final class UpdateBroadcastReceiver extends BroadcastReceiver {

	private UpdateCheckActivity activity;

	UpdateBroadcastReceiver(UpdateCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.dealReceive(context, intent);
	}
}
