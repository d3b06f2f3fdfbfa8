/*
 * Dialog button handler with an empty onClick; the constructor ignores its activity.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class RouteDialogNoopListener implements DialogInterface.OnClickListener {
    RouteDialogNoopListener(RouteActivity activity) { }
    @Override
    public final void onClick(DialogInterface dialog, int which) { }
}
