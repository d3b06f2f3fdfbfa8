/*
 * Dialog button handler accepted from any activity; its click does nothing, leaving only the
 * dialog's own dismissal.
 */
package com.zenlanex.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
    ExitCancelListener(final Activity containingActivity) {
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
