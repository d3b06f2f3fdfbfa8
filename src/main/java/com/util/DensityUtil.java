/*
 * Converts dp and sp to whole pixels from the display metrics, and reads the screen width in
 * pixels.
 */
package com.util;

import android.content.Context;

/**
 * dp/sp 与像素换算、屏幕宽度
 */
public class DensityUtil {

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
