/*
 * Forwards the index the user picks in the line chooser dialog to openRouteDetail, which uses it
 * to look up the adapter's lineIds.
 */
package com.zenlanex.adapter;

import android.content.DialogInterface;

final class TransferDialogClickListener implements DialogInterface.OnClickListener {

    private TransferResultAdapter adapter;

    TransferDialogClickListener(TransferResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.adapter.openRouteDetail(which);
    }

}
