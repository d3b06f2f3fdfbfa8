/*
 * Screen width in pixels, passed through to DensityUtil.getScreenWidth.
 */
package com.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenCalUtil {

	public static int getScreenWidth(Context context) {
		return DensityUtil.getScreenWidth(context);
	}
}
