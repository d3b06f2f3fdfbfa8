/*
 * Click listener that does nothing; its adapter argument is ignored.
 */
package com.zenlanex.adapter;

import android.view.View;

final class NoopClickListener implements View.OnClickListener  {
	NoopClickListener(ExpandableDownloadAdapter adapter) { }
	@Override
	public final void onClick(View v) {
		return;
	}	
}
