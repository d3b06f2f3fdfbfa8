/*
 * Dialog button handler for the station transfer screen; its click does nothing, so only the
 * dialog's own dismissal happens.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(final StationTransferActivity containingActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
