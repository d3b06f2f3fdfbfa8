/*
 * Dialog button handler usable from any activity: it requests garbage collection, then terminates
 * the whole process with exit status zero.
 */
package com.zenlanex.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    ExitConfirmListener(final Activity containingActivity) {
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        System.gc();
        System.exit(0);
	}
}
