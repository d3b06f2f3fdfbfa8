/*
 * Dialog button handler for the station transfer screen whose click does nothing; only the
 * dialog's own button dismissal takes effect.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(final StationTransferActivity containingActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
