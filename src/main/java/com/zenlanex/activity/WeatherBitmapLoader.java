/*
 * Bitmap callback that puts each loaded image into the ImageView it was requested for; the
 * activity passed in is not kept.
 */
package com.zenlanex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenlanex.callback.BitmapCallback;

final class WeatherBitmapLoader implements BitmapCallback {

	WeatherBitmapLoader(WeatherActivity weatherActivity) {
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, ImageView imageView) {
		imageView.setImageBitmap(bitmap);
	}
}
