/*
 * Static reads of the app's own package: manifest meta-data, version code and name, icon and
 * label, each looked up through the PackageManager by the context's package name.
 */
package com.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * 应用信息工具：manifest 中的 meta-data、版本等。
 */
public class App {

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// String.valueOf turns any meta-data type into text, so an integer value 5 comes back
			// as "5"; null means there is no meta-data block or no such key.
			return metaData == null || !metaData.containsKey(key) ? null : String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The package queried is this app's own; a lookup failure is raised as an unchecked
			// IllegalStateException, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	public static int getVersionCode(Context context) {
		return packageInfo(context).versionCode;
	}

	public static String getVersionName(Context context) {
		return packageInfo(context).versionName;
	}

	public static Drawable getAppIcon(Context context) {
		return context.getApplicationInfo().loadIcon(context.getPackageManager());
	}

	public static Bitmap getAppIconBitmap(Context context) {
		Drawable icon = getAppIcon(context);
		// The icon is rendered at its intrinsic width and height through BitmapUtil's Drawable
		// overload.
		return BitmapUtil.resizedBitmap(context, icon, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
	}

	public static String getApplicationName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
