/*
 * Applies a city picked from the dialog. The clicked index, which, selects both the server address
 * and the label from MainActivity's parallel cityAddresses and cityNames arrays. Location is then
 * turned off and data reloaded.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class CityPickDialogListener implements DialogInterface.OnClickListener
{
	CityPickDialogListener(MainActivity activity) 
	{
		super();
		this.activity = activity;
	}

	private MainActivity activity;

	@Override
	public final void onClick (DialogInterface dialog, int which) 
	{
		//选择你要切换的城市的IP地址
		GPSApplication.serverAddress = MainActivity.cityAddresses[which];
		String cityName = MainActivity.cityNames[which];
		activity.cityText.setText(cityName);			
		activity.setLocationEnabled(false);
		activity.reloadData();							
	}
}
