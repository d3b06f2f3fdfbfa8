/*
 * When the city chooser is cancelled, falls back to entry 1 of MainActivity's city tables: it sets
 * the global server address and the city label, turns location off, and reloads data.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class CityCancelDialogListener implements DialogInterface.OnCancelListener
{
	private MainActivity activity;

	CityCancelDialogListener(MainActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onCancel (DialogInterface dialog) 
	{
		//取消选择时使用默认城市
		GPSApplication.serverAddress = MainActivity.cityAddresses[1];
		String cityName = MainActivity.cityNames[1];
		activity.cityText.setText(cityName);			
		activity.setLocationEnabled(false);
		activity.reloadData();				
	}
}
