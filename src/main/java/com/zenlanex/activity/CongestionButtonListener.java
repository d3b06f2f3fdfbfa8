package com.zenlanex.activity;

import android.view.View;

/**
 * Closes the congestion info screen by finishing its activity.
 */
final class CongestionButtonListener implements View.OnClickListener {
    private CongestionInfoActivity activity;

    CongestionButtonListener(CongestionInfoActivity Activity){
    	activity = Activity;
    }

	@Override
	public final void onClick(View p1) {
		activity.finish();
	}
}
