/*
 * Back on the no-network dialog does what the Cancel button in CancelNetworkListener does:
 * dismiss, then message 4; other keys are ignored.
 */
package com.solvefen;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dialog.OkCancleDialog;

/**
 * 无网络对话框中按返回键：同“取消”，结束版本检查流程
 */
final class NetworkDialogKeyListener implements DialogInterface.OnKeyListener {

	private final OkCancleDialog dialog;
	private UpdateCheckActivity activity;

	NetworkDialogKeyListener(UpdateCheckActivity activity, OkCancleDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.handler.sendEmptyMessage(4);
		}
		// Returning false leaves every key unconsumed, so the dialog's own key handling still
		// runs.
		return false;
	}
}
