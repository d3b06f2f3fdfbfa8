/*
 * Hands the transfer reply, cast to String, to the activity's handler as message 7, where it is
 * parsed on the handler's own thread.
 */
package com.zenlanex.activity;

import com.android.volley.Response;

final class TransferResponseListener implements Response.Listener {
    private StationTransferActivity activity;

    TransferResponseListener(final StationTransferActivity containingActivity) {
    	activity = containingActivity;
    }

    @Override
    public final void onResponse(Object object) {
        String content = (String)object;
        activity.handler.sendMessage(activity.handler.obtainMessage(7, content));
    }
}
