package com.zenlanex.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片异步下载回调接口。
 */
public interface BitmapCallback {

	/**
	 * 图片异步下载完成回调方法
	 */
	void onImageLoaded(Bitmap bitmap, ImageView view);
}
