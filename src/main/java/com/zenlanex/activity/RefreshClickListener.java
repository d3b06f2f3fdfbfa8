/*
 * Forwards a click on its view to refresh() on the MainActivity it was built with.
 */
package com.zenlanex.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	private MainActivity activity;

	RefreshClickListener(MainActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) 
	{
		activity.refresh();		
	}
}
