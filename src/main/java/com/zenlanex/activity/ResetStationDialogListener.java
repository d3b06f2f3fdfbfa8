/*
 * Clears the stored station history, then reloads it and shows the result, so the list reflects
 * whatever loadHistory returns after clearing.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class ResetStationDialogListener implements DialogInterface.OnClickListener {
    private StationActivity activity;
    ResetStationDialogListener(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.clearHistory();
        activity.showHistory(activity.loadHistory());
    }
}
