/*
 * Lists the routes saved as favourites for the current server address and lets the user clear
 * them. onResume reads the address from the "ServerAddress" preferences, gets the RouteDataStore
 * singleton and calls loadFavourites, so the list is rebuilt each time the screen returns to the
 * front. routes, serverAddress and dbHelper are package-visible. deleteFavourites removes every
 * route in the currently loaded list, and showClearDialog asks for confirmation with
 * ClearConfirmListener and ClearCancelListener. Back opens a confirm dialog with
 * ExitConfirmListener and ExitCancelListener instead of closing.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zenlanex.adapter.RouteSearchAdapter;
import com.zenlanex.database.AppContext;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.entity.SearchRouteWithStations;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FavouriteActivity extends Activity
{	
	@Override
	public void onBackPressed() 
	{
		new AlertDialog.Builder(this)  
        .setTitle(getResources().getString(R.string.quit_title))  
        .setMessage(getResources().getString(R.string.quit_confirm))
        .setPositiveButton(getResources().getString(R.string.button_confirm), new ExitConfirmListener(this))  
        .setNegativeButton(getResources().getString(R.string.button_cancel), new ExitCancelListener(this))  
        .show(); 
		
	}
	
	protected final void deleteFavourites() 
	{
		// Deletes by routeId from the store for serverAddress. It relies on loadFavourites having
		// filled routes; an empty list deletes nothing.
		for (SearchRouteWithStations route : routes) dbHelper.deleteRoute(serverAddress, route.routeId);
	}

	private ListView listView;
	private Button clearButton;
	private RouteSearchAdapter adapter;
	/**
	 * Both listeners are created during field initialization with this activity, before onCreate
	 * runs.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new FavouriteItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new FavouriteItemLongClickListener(this);
	ArrayList<SearchRouteWithStations> routes;

	public final void loadFavourites()
	{
		try
	    {
			routes = dbHelper.getRouteFavorites(serverAddress);

			// An empty result still gets a toast and then a new adapter below, so the list is
			// shown empty rather than left stale.
			if(routes.size() == 0)
			{
				VolleyUiHelper.showToast(this.getApplicationContext(), getResources().getString(R.string.favourites_empty));
			}
			
			adapter = new RouteSearchAdapter(this, routes);
			
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			listView.setOnItemLongClickListener(itemLongClickListener);
			
	    }
		catch(Exception error)
		{
			error.printStackTrace();
			VolleyUiHelper.showToast(this.getApplicationContext(), error.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourites);
		
		AppContext.getInstance().addActivity(this);
		
		listView = (ListView)findViewById(R.id.listview_favorites);
		clearButton = (Button)findViewById(R.id.button_close);
		clearButton.setOnClickListener(new FavouriteBackListener(this));
	}
	
	public final void showClearDialog() 
	{
		new AlertDialog.Builder(this)       
        .setTitle(getResources().getString(R.string.favourites_button_clear))
        .setMessage(getResources().getString(R.string.button_delete_history_tips))   
        .setPositiveButton(getResources().getString(R.string.button_confirm), new ClearConfirmListener(this))  
        .setNegativeButton(getResources().getString(R.string.button_cancel), new ClearCancelListener(this))  
        .show(); 
	}

	String serverAddress;
	RouteDataStore dbHelper;
	
	@Override	 
    protected void onResume() 
    {
		//读取数据库存储路线,地址请根据选择所在市级别表
		dbHelper = RouteDataStore.getInstance(this);
		
		SharedPreferences preference = getSharedPreferences("ServerAddress", MODE_PRIVATE);		
		serverAddress = preference.getString("ServerAddress", "");
		
		loadFavourites();
		
	    super.onResume();
	    MobclickAgent.onResume(this);
    }
	
    @Override
	public void onPause() 
    {
    	super.onPause();
		MobclickAgent.onPause(this); 
	}	
}
