/*
 * Clicking the submit view only finishes the feedback activity; nothing in this handler sends or
 * stores the feedback.
 */
package com.zenlanex.activity;

import android.view.View;

final class FeedbackSubmitListener implements View.OnClickListener {
    private FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity containingActivity) {
    	activity = containingActivity;
    }
    
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
