/*
 * Gives Volley's ImageLoader an in-memory bitmap cache keyed by URL, evicting least recently used
 * entries once their total byte size passes the limit.
 */
package app.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public BitmapLruCache(int size) {
        super(size);
    }

    /**
     * Weighs each entry in pixel bytes, so 100 rows of 400 bytes count as 40000.
     */
    protected final int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public final Bitmap getBitmap(String url) {
        return get(url);
    }

    public final void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
