/*
 * Forwards each received broadcast to the station activity's handler as message 4, carrying the
 * intent's extras as the message's data bundle.
 */
package com.zenlanex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

    final class LocationBroadcastReceiver extends BroadcastReceiver {

        private StationActivity activity;

        LocationBroadcastReceiver(StationActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            Message msg = activity.handler.obtainMessage();
            // The extras may be null; the handler's case 4 checks for a null bundle.
            msg.setData(intent.getExtras());
            msg.what = 4;
            activity.handler.sendMessage(msg);
        }
    }
