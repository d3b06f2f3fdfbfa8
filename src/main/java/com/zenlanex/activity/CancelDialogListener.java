/*
 * Negative-button handler of the transfer-history delete dialog; clicking it does nothing, so the
 * history entry is kept.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(final StationLongClickListener2 listener) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
