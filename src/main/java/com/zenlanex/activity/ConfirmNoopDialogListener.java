/*
 * Dialog button handler whose onClick does nothing; the activity passed to its constructor is not
 * kept.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class ConfirmNoopDialogListener implements DialogInterface.OnClickListener {
    ConfirmNoopDialogListener(StationActivity activity) { }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        return;
    }
}
