/*
 * Upgrade button: swaps the update dialog for a download progress dialog sized from UpdateInfo,
 * then asks the activity's UpdateManager to fetch the package in the background.
 */
package com.solvefen;

import android.view.View;

import com.dialog.DownLoadProgressDialog;
import com.dialog.UpdateMessageDialog;
import com.entity.UpdateInfo;

/**
 * 更新对话框中的“升级”按钮：显示下载进度并开始下载
 */
final class UpdateConfirmListener implements View.OnClickListener {

	private final UpdateMessageDialog dialog;
	private UpdateCheckActivity activity;
	private UpdateInfo info;

	UpdateConfirmListener(UpdateCheckActivity activity, UpdateInfo info, UpdateMessageDialog dialog) {
		this.activity = activity;
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// set before the download starts: the download callbacks use it
		activity.downloadDialog = new DownLoadProgressDialog(activity, activity.isChinese() ? "正在下载…" : "Downloading…");
		// The total byte count comes from the version-check reply, not from the download's
		// Content-Length.
		activity.downloadDialog.setFileSize(info.getSize());
		activity.downloadDialog.show();
		activity.updateManager.downloadPackage();
	}
}
