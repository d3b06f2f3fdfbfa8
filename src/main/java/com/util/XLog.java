package com.util;

import android.util.Log;

/**
 * Wraps android.util.Log level calls so a null tag or message is reported as an error under tag
 * "XLOG", and real output goes out only while TEST_MODE is true.
 */
public class XLog {

	/**
	 * Public and mutable, so any caller can switch output off at runtime; null-argument reports
	 * still go out.
	 */
	public static boolean TEST_MODE = true;
	
	// debug stage message out
	public static void d(final String tag, final String msg) {
		if(tag == null) {
			Log.e("XLOG", "NULL ERROR");
		} else if(msg == null) {
			Log.e("XLOG", "tag=" + tag + " NULL ERROR");
		} else {
			if(TEST_MODE) {
				Log.d(tag, msg);
			}
		}
	}
	
	 // error message out
	public static void e(final String tag, final String msg) {
		if(tag == null) {
			Log.e("XLOG", "NULL ERROR");
		} else if(msg == null) {
			Log.e("XLOG", "tag=" + tag + " NULL ERROR");
		} else {
			if(TEST_MODE) {
				Log.e(tag, msg);
			}
		}
	}
	
	 // information message out
	public static void i(final String tag, final String msg) {
		if(tag == null) {
			Log.e("XLOG", "NULL ERROR");
		} else if(msg == null) {
			Log.e("XLOG", "tag=" + tag + " NULL ERROR");
		} else {
			if(TEST_MODE) {
				Log.i(tag, msg);
			}
		}
	}
	
	// verbose message out
	public static void v(final String tag, final String msg) {
		if(tag == null) {
			Log.e("XLOG", "NULL ERROR");
		} else if(msg == null) {
			Log.e("XLOG", "tag=" + tag + " NULL ERROR");
		} else {
			if(TEST_MODE) {
				// Same pattern as d, e and i; only the Log level differs.
				Log.v(tag, msg);
			}
		}
	}
}
