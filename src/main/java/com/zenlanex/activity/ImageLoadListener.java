/*
 * Image callback for the congestion screen that puts each loaded bitmap straight into the image
 * view it was loaded for.
 */
package com.zenlanex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenlanex.callback.BitmapCallback;

final class ImageLoadListener implements BitmapCallback {

	ImageLoadListener(CongestionInfoActivity activity){
	}
	
	@Override
	public final void onImageLoaded(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(bitmap);
	}
}
