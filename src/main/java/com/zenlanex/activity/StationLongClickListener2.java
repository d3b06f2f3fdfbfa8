/*
 * Long-pressing a transfer-history row opens a confirm dialog; its positive button removes that
 * row through RemoveStationClickListener, and its negative button does nothing.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class StationLongClickListener2 implements AdapterView.OnItemLongClickListener {
    /**
     * Package-visible so RemoveStationClickListener can reach the activity's history list and its
     * save and show methods.
     */
    StationTransferActivity activity;

    StationLongClickListener2(final StationTransferActivity containingActivity) {
        activity = containingActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.delete_title))
                .setMessage(activity.getResources().getString(R.string.delete_transfer_message))
                .setPositiveButton(activity.getResources().getString(R.string.delete_confirm), new RemoveStationClickListener(this, position))
                .setNegativeButton(activity.getResources().getString(R.string.delete_cancel), new CancelDialogListener(this));
        alertDialog.show();
        // Returning true consumes the long click, so no normal item click follows it.
        return true;
    }
}
