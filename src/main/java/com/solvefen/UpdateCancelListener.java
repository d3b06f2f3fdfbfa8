/*
 * Cancel on the update dialog: dismisses it and sends empty message 4 to the activity's handler,
 * the same message the no-network Cancel and Back handlers send.
 */
package com.solvefen;

import android.view.View;

import com.dialog.UpdateMessageDialog;

/**
 * 更新对话框中的“取消”按钮：结束版本检查流程
 */
final class UpdateCancelListener implements View.OnClickListener {

	private final UpdateMessageDialog dialog;
	private UpdateCheckActivity activity;

	UpdateCancelListener(UpdateCheckActivity activity, UpdateMessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.handler.sendEmptyMessage(4);
	}
}
