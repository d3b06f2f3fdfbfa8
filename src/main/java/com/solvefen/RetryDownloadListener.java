/*
 * Handles the retry button of the download-error dialog by closing it and posting message 7, so
 * the update dialog appears again.
 */
package com.solvefen;

import android.view.View;

import com.dialog.OkCancleDialog;

/**
 * 监听对话框中的重新下载按钮
 * <p>
 * <ul>
 * <li>参与对象为OkCancleDialog</li>
 * <li>选择“重新下载”按钮后执行，重新显示更新对话框</li>
 * </ul>
 */
final class RetryDownloadListener implements android.view.View.OnClickListener {

	private final OkCancleDialog dialog;
	private UpdateCheckCallback owner;
	
	/**
	 * 构造函数
	 * @param owner
	 * @param dialog
	 */
	RetryDownloadListener(UpdateCheckCallback owner,OkCancleDialog dialog) {
		this.owner=owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Message 7 carries no object here, so the handler keeps the update info stored from the
		// earlier check.
		owner.activity.handler.sendEmptyMessage(7);
	}
}
