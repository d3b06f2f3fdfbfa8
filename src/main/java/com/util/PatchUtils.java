/*
 * Loads the native apkpatch library at class init and exposes its patch function.
 */
package com.util;

public class PatchUtils {
	public native static int patch(String oldApk,String newApk,String patchFile);
	static{
		System.loadLibrary("apkpatch");
	}
}
