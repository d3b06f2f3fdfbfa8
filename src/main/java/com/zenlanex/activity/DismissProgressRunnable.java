/*
 * Task the transfer handler runs on the UI thread to hide the shared progress indicator after a
 * reply is processed.
 */
package com.zenlanex.activity;

import com.zenlanex.database.VolleyUiHelper;

final class DismissProgressRunnable implements Runnable {

	DismissProgressRunnable(StationTransferHandler handler){
	}
	
	@Override
	public final void run() {
        VolleyUiHelper.dismissProgress();
	}
}
