package com.zenlanex.activity;

import android.content.DialogInterface;

/**
 * Confirms clearing ChangecarActivity's history: every saved pair goes and the list empties.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private ChangecarActivity activity;

    ConfirmDialogListener(ChangecarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is not checked, so this listener should be attached only to the confirming button.
        activity.removeChange("change", null);
        // The list is refreshed after removal so it shows the emptied history.
        activity.refreshList();
    }
}
