/*
 * Handles the retry button of the check-error dialog by starting a new check or, without a
 * network, asking the user to set one up.
 */
package com.solvefen;

import android.view.View;

import com.dialog.OkCancleDialog;

/**
 * 当检查错误时执行：网络可用则重新检查更新，否则提示设置网络
 */
final class RetryCheckListener implements View.OnClickListener {
	private final OkCancleDialog dialog;

	private UpdateCheckCallback owner;

	RetryCheckListener(UpdateCheckCallback owner, OkCancleDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog goes away first, and the network state is read at click time, not when the
		// dialog appeared.
		dialog.dismiss();
		if (UpdateCheckActivity.isNetworkAvailable(owner.activity)) {
			owner.activity.checkUpdate();
		} else {
			owner.activity.showNoNetworkDialog();
		}
	}
}
