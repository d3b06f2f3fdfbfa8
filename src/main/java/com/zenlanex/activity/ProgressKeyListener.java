/*
 * Key listener for a progress dialog that ends the progress when Back is pressed.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.util.ProgressDialogUtil;

final class ProgressKeyListener implements DialogInterface.OnKeyListener {

	ProgressKeyListener(AboutActivity aboutActivity) {
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ProgressDialogUtil.endProgress();
		}
		// Returning false leaves the key event to default handling, so Back still reaches the
		// dialog.
		return false;
	}
}
