/*
 * Closes the congestion info screen when the bound view is clicked, by finishing the activity
 * given to the constructor.
 */
package com.zenlanex.activity;

import android.view.View;

final class CongestionButtonListener implements View.OnClickListener {
    private CongestionInfoActivity activity;

    CongestionButtonListener(CongestionInfoActivity containingActivity){
    	activity = containingActivity;
    }

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
