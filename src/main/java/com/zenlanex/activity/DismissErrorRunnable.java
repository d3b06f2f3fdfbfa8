/*
 * Task that TransferErrorListener runs on the UI thread after a failed request to hide the shared
 * progress indicator.
 */
package com.zenlanex.activity;

import com.zenlanex.database.VolleyUiHelper;

final class DismissErrorRunnable implements Runnable {

	DismissErrorRunnable(TransferErrorListener listener){
	}
	
	@Override
	public final void run() {
        VolleyUiHelper.dismissProgress();
	}
}
