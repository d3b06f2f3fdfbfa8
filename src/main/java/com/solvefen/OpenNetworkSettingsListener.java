/*
 * Settings button: starts the system wireless settings screen without dismissing the no-network
 * dialog, so that dialog stays up behind it.
 */
package com.solvefen;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 无网络对话框中的“设置”按钮：打开网络设置
 */
final class OpenNetworkSettingsListener implements View.OnClickListener {

	private UpdateCheckActivity activity;

	OpenNetworkSettingsListener(UpdateCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
