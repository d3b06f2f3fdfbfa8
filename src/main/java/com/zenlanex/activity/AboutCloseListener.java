/*
 * Click handler that closes the about screen by finishing the AboutActivity it was built with.
 */
package com.zenlanex.activity;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {

	AboutCloseListener(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public final void onClick(View view) {
		aboutActivity.finish();
	}

	private AboutActivity aboutActivity;
}
