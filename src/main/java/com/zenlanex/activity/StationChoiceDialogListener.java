/*
 * Opens the detail of the station picked in a choice dialog, using the clicked index to read the
 * list the dialog was built from.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

import com.zenlanex.entity.SearchStation;

import java.util.ArrayList;

final class StationChoiceDialogListener implements DialogInterface.OnClickListener {

    private StationActivity activity;

    private final ArrayList stations;

    StationChoiceDialogListener(StationActivity activity, final ArrayList stations) {
        this.activity = activity;
        this.stations = stations;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into stations, and each element must be a SearchStation, or
        // the cast fails.
        activity.openStationDetail((SearchStation)stations.get(which));
    }

}
