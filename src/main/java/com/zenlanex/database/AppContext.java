package com.zenlanex.database;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the list of activities added through addActivity.
 */
public final class AppContext extends Application{
	
	private static AppContext instance;
	
	private AppContext(){
		activities = new LinkedList<Activity>();
	}
	
	/**
	 * Lazily creates the instance with the private constructor; it is not synchronized.
	 */
	public static AppContext getInstance(){
		if(instance == null){
			instance = new AppContext();
		}
		return instance;
	}
	
	public final void addActivity(Activity activity){
		// Skips duplicates only when the list is not empty; null activities are added too.
		if(activity!=null&&activities.size()>0){
			if(!activities.contains(activity)){
				activities.add(activity);
			}
		}else{
			activities.add(activity);	
		}
	}
	
	private List<Activity> activities = null;
}
