/*
 * Writes info-level messages through android.util.Log, only while the static enabled flag is true.
 */
package com.zenlanex.database;

import android.util.Log;

import com.util.XLog;

public final class DebugLog extends XLog{
	
	public static void log(String tag, String message){
		if(enabled){
			Log.i(tag, message);
		}
	}
	
	private static boolean enabled = true;
}
