/*
 * On click, clears the activity's history, then reloads it from storage and shows it, so the list
 * reflects what remains after clearing.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    private StationTransferActivity activity;

    RetryClickListener(final StationTransferActivity containingActivity) {
    	activity = containingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	activity.clearHistory();
        activity.showTransferHistory(activity.loadTransferHistory());
    }
}
