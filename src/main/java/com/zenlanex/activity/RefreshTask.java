/*
 * Runnable that calls refresh() on the MainActivity reached through
 * item.callback.mainHandler.activity.
 */
package com.zenlanex.activity;

final class RefreshTask implements Runnable
{
	private RouteSelectRunnable item ;

	RefreshTask(RouteSelectRunnable item) 
	{
		super();
		this.item = item;
	}

	@Override
	public final void run() 
	{
		item.callback.mainHandler.activity.refresh();
	}
}
