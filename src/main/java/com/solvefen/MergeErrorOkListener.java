/*
 * Closes the merge-error dialog and then the download progress dialog before sending message 4;
 * downloadDialog must already exist, as UpdateConfirmListener creates it when the download starts.
 */
package com.solvefen;

import android.view.View;

import com.dialog.OkDialog;

/**
 * 合并出错对话框中的“确定”按钮：关闭下载进度并结束版本检查流程
 */
final class MergeErrorOkListener implements View.OnClickListener {

	private final OkDialog dialog;
	private UpdateCheckCallback owner;

	MergeErrorOkListener(UpdateCheckCallback owner, OkDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.activity.downloadDialog.dismiss();
		owner.activity.handler.sendEmptyMessage(4);
	}
}
