/*
 * Forwards a click on its view to reset() on the MainActivity passed to the constructor.
 */
package com.zenlanex.activity;

import android.view.View;

final class ResetClickListener implements View.OnClickListener
{
	ResetClickListener(MainActivity activity) 
	{
		super();
		this.activity = activity;
	}

	private MainActivity activity;

	@Override
	public final void onClick (View view) 
	{
		activity.reset();
	}
}
