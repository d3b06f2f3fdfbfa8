/*
 * Dialog button handler that ends the whole process: it requests garbage collection, then calls
 * System.exit with status 0.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class ExitAppDialogListener implements DialogInterface.OnClickListener {

    ExitAppDialogListener(StationActivity activity) { }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        System.gc();
        System.exit(0);
    }

}
