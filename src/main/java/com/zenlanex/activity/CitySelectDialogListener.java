/*
 * Saves the chosen city's name and server address to the "ServerAddress" preferences and shows the
 * short form of the name. It then starts a RouteInfoTask with the activity's handler, behind a
 * progress dialog.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zenlanex.task.RouteInfoTask;
import com.util.ProgressDialogUtil;

final class CitySelectDialogListener implements DialogInterface.OnClickListener
{
	private MainActivity activity;

	CitySelectDialogListener(MainActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		SharedPreferences preference = activity.getSharedPreferences("ServerAddress", Context.MODE_PRIVATE);
		
		//保存选择的城市名称
		preference.edit().putString("CityName", activity.cities[which][0]).commit();
		preference.edit().putString("ServerAddress", activity.cities[which][1]).commit();
		
		String cityFullName = preference.getString("CityName", "");
		String cityName = cityFullName;		
		// Keeps only the text inside the parentheses, so "Foo(Bar)" becomes "Bar". A name without
		// "(" is shown whole.
		if(cityFullName.contains("("))
		{
			int index = cityFullName.indexOf("(") + 1;
			int index2 = cityFullName.indexOf(")");				
			cityName = cityFullName.substring(index, index2);
		}
		
		activity.cityText.setText(cityName);
		
		ProgressDialogUtil.showProgress(activity, activity.getString(R.string.data_loading), false);		
		new RouteInfoTask(activity.handler, activity).start();	
		
	}

}
