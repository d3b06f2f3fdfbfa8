/*
 * Relays two broadcasts to StationTransferActivity. A location-found broadcast is forwarded to its
 * handler as message 4, carrying the intent extras. A district change clears the tags on the start
 * and end inputs.
 */
package com.zenlanex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class TransferLocationReceiver extends BroadcastReceiver {

	TransferLocationReceiver(StationTransferActivity stationTransferActivity) {
		transferActivity = stationTransferActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.zenlanex.activity.GPSApplication.LOCATION_FOUNT_ACTION")) {
			Message message = transferActivity.handler.obtainMessage();
			message.setData(intent.getExtras());
			message.what = 4;
			transferActivity.handler.sendMessage(message);
		} else if (intent.getAction().equals("com.zenlanex.activity.GPSApplication.DISTRICT_CHANGE_ACTION")) {
			// The tags on both inputs are cleared, so neither keeps data set before the district
			// changed.
			transferActivity.startInput.setTag(null);
			transferActivity.endInput.setTag(null);
		}
	}

	private StationTransferActivity transferActivity;
}
