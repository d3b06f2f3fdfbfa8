/*
 * Positive-button handler of the transfer-history delete dialog: drops the pair at the
 * long-pressed position, saves the shortened history and redraws it.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class RemoveStationClickListener implements DialogInterface.OnClickListener {

    private StationLongClickListener2 owner;
    private final int position;

    RemoveStationClickListener(StationLongClickListener2 listener, int position) {
        owner = listener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.transferHistory.remove(position);
        // Saved before redrawing, so stored and shown history match after the removal.
        owner.activity.saveTransferHistory(owner.activity.transferHistory);
        owner.activity.showTransferHistory(owner.activity.transferHistory);
    }
}
