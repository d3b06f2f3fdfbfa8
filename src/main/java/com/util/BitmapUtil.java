/*
 * Makes bitmaps of a given size from a resource, a bitmap or a drawable, and decodes Base64 image
 * text with the platform android.util.Base64, not com.util.Base64.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

/**
 * 位图缩放、解码
 */
public class BitmapUtil {

	public static Bitmap resizedBitmap(Context context, int resId, int width, int height) {
		return resizedBitmap(context, context.getResources().getDrawable(resId), width, height);
	}

	public static Bitmap resizedBitmap(Context context, Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap resizedBitmap(Context context, Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The bounds fill the whole target, so the aspect ratio is not kept: a 100×50 drawable
		// asked for at 64×64 is stretched to a square.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Base64 编码的图片数据解码为位图
	 */
	public static Bitmap fromBase64(String data) {
		byte[] bytes = Base64.decode(data, Base64.DEFAULT);
		// decodeByteArray gives null when the bytes are not an image the platform can read.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
