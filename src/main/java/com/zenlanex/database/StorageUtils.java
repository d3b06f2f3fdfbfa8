/*
 * Resolves where the image cache lives: the external storage root when it is mounted, else an
 * activity's private files directory. It also hashes URLs into file names.
 */
package com.zenlanex.database;

import android.app.Activity;
import android.os.Environment;

import com.google.utils.CommonUtils;

public final class StorageUtils {
	
	private static StorageUtils instance;
	
	private StorageUtils(){		
	}
	
	public static StorageUtils getInstance(){
		if(instance==null){
			instance = new StorageUtils();
		}
		return instance;
	}
	
	public final String getExternalPath(){
		// Returns an empty string when external storage is not mounted.
		return isExternalStorageMounted()?Environment.getExternalStorageDirectory().getPath():"";
	}
	
	public static boolean isExternalStorageMounted(){
		return "mounted".equals(Environment.getExternalStorageState());
	}	
	
	public static String getFilesPath(Activity act){
		return act.getFilesDir().toString();
	}
	
	public static String urlToFileName(String key){
		// A null key maps to an empty string; other keys go through CommonUtils.md5.
		return key!=null?CommonUtils.md5(key):"";
	}
	
	/**
	 * Incremented by ImageLoader2.display for each started download.
	 */
	public static int taskCount = 0;
}
