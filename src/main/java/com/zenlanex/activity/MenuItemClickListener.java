/*
 * Handles taps in two menus. Built with a MainViewActivity, it opens a screen from
 * MainViewActivity.menuScreens. Built with a MainActivity, it closes the popup menu and dispatches
 * on the tapped item's "titleName" text. It compares that text with string resources to sort
 * routes, toggle city, or open the offline map, about or feedback screens, or to start a
 * lost-article, news or weather task on the activity's handler behind a progress indicator.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.task.LostArticleTask;
import com.zenlanex.task.TrafficNewsTask;
import com.zenlanex.task.WeatherTask;

import java.util.Map;

final class MenuItemClickListener implements AdapterView.OnItemClickListener
{
	private MainActivity activity;
	private MainViewActivity gridActivity;

	MenuItemClickListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	/** The grid menu's form: a tile opens its screen, in MainViewActivity.menuScreens order. */
	MenuItemClickListener(MainViewActivity gridActivity)
	{
		this.gridActivity = gridActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// gridActivity is set only by the second constructor, so a non-null value selects the grid
		// form; in that form activity is null.
		if (gridActivity != null) {
			gridActivity.startActivity(new Intent(gridActivity, MainViewActivity.menuScreens[position]));
			return;
		}
		activity.menuWindow.dismiss();
		// The popup's adapter must be a SimpleAdapter whose items are maps with a "titleName"
		// entry, or the casts fail.
		SimpleAdapter adapter = (SimpleAdapter) parent.getAdapter();  
		Map<?, ?> map = (Map<?, ?>) adapter.getItem(position);
		String titleName = (String)map.get("titleName");
				
		// Matching uses the displayed text against the current locale's resources, and a title
		// matching none of the branches does nothing.
		if(titleName.equals(activity.getResources().getString(R.string.main_menu_sort)))
		{
			activity.sortRoutes();					
				
		}
        else if(titleName.equals(activity.getResources().getString(R.string.main_menu_toggle)))
        {
        	activity.toggleCity();	
        }
        else if(titleName.equals(activity.getResources().getString(R.string.main_menu_map)))
        {
			//启动离线地图
			Intent intent = new Intent(activity, OfflineMapActivity.class);
			activity.startActivity(intent);
		}
        else if(titleName.equals(activity.getResources().getString(R.string.abourt_name)))
        {
			//启动关于
			Intent intent = new Intent(activity, AboutActivity.class);
			activity.startActivity(intent);			
		}			
		else if(titleName.equals(activity.getResources().getString(R.string.suggest_name)))
		{
			Intent intent = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(intent);		
		}
		 else if(titleName.equals(activity.getResources().getString(R.string.lost_articles)))
		 {
			VolleyUiHelper.showProgress(activity);
			LostArticleTask task = new LostArticleTask(activity.handler,activity);
			task.start();		 
		 }
		 else if(titleName.equals(activity.getResources().getString(R.string.latest_news)))
		 {
			 VolleyUiHelper.showProgress(activity);		 
			 TrafficNewsTask task = new TrafficNewsTask(activity.handler,activity);
			 task.start();		 
		 }
		 else if(titleName.equals(activity.getResources().getString(R.string.weather_info)))
		 {
			 VolleyUiHelper.showProgress(activity);	
			 
			 // The city comes from the "Location" preferences, not the "ServerAddress" ones; a
			 // fixed default name is used when none is stored.
			 SharedPreferences locationPref = activity.getSharedPreferences("Location", Context.MODE_PRIVATE);
			 String cityName = locationPref.getString("CityName", "广州");
			 WeatherTask task = new WeatherTask(activity.handler,activity,cityName);
			 task.start();
		 }
	}
}
