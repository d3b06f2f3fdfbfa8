/*
 * Cancel button of the no-network dialog: dismisses it, then sends empty message 4 to the
 * activity's handler, as the Back key listener does.
 */
package com.solvefen;

import android.view.View;

import com.dialog.OkCancleDialog;

/**
 * 无网络对话框中的“取消”按钮：结束版本检查流程
 */
final class CancelNetworkListener implements View.OnClickListener {

	private final OkCancleDialog dialog;
	private UpdateCheckActivity activity;

	CancelNetworkListener(UpdateCheckActivity activity, OkCancleDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.handler.sendEmptyMessage(4);
	}
}
