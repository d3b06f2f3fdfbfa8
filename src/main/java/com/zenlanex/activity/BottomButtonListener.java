package com.zenlanex.activity;

import android.view.View;

import com.zenlanex.R;

/**
 * The offline map's title bar buttons: the left one leaves the screen, the right one opens the
 * city search popup.
 */
final class BottomButtonListener implements View.OnClickListener {
	private OfflineMapActivity activity;

	BottomButtonListener(OfflineMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Clicks from any other view are ignored.
		if (v.getId() == R.id.actionbar_left_button) {
			activity.finish();
		} else if (v.getId() == R.id.actionbar_right_button) {
			OfflineMapActivity.showSearchPopup(activity);
		}
	}
}
