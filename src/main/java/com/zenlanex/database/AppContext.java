package com.zenlanex.database;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the activities added through addActivity, weakly, so a finished activity can be freed.
 */
public final class AppContext extends Application{
	
	private static AppContext instance;
	
	private AppContext(){
		activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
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
		// Skips duplicates; a null activity is kept too.
		if(activity!=null&&activities.size()>0){
			if(!activities.contains(activity)){
				activities.add(activity);
			}
		}else{
			activities.add(activity);	
		}
	}
	
	private Set<Activity> activities = null;
}
