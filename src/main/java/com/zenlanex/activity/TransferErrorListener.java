/*
 * On a failed transfer request, hides the progress indicator on the UI thread and toasts the
 * message with "error" appended; a null message gives "nullerror".
 */
package com.zenlanex.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TransferErrorListener implements Response.ErrorListener {
    private StationTransferActivity activity;

    TransferErrorListener(final StationTransferActivity containingActivity) {
    	activity = containingActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.runOnUiThread(new DismissErrorRunnable(this));
        StationTransferActivity.showToast(activity, String.valueOf(error.getMessage()) + "error");
    }
}
