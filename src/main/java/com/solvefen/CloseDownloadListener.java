/*
 * Closes the download-error dialog and ends the version check flow by posting message 4, so the
 * handler saves any version change and runs the post-check hook instead of retrying.
 */
package com.solvefen;

import android.view.View;

import com.dialog.OkCancleDialog;

/**
 * 监听下载出错对话框中的关闭按钮
 * <p>
 * <ul>
 * <li>参与对象为OkCancleDialog</li>
 * <li>选择“关闭”按钮后执行，结束版本检查流程</li>
 * </ul>
 */
final class CloseDownloadListener implements android.view.View.OnClickListener {

	private final OkCancleDialog dialog;
	private UpdateCheckCallback owner;
	
	CloseDownloadListener(UpdateCheckCallback owner,OkCancleDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.activity.handler.sendEmptyMessage(4);
	}
}
