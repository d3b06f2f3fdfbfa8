/*
 * On click, requests a garbage collection and then ends the whole process with status zero, not
 * just one activity.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    ExitClickListener(final StationTransferActivity containingActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        System.gc();
        System.exit(0);
    }
}
