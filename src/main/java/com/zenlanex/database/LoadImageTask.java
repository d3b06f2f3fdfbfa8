/*
 * ImageLoader2.display creates and executes one task for each image missing from memory and disk.
 * The background step downloads the image, saves it through ImageLoader2.saveBitmap and stores a
 * soft reference in the loader's bitmapCache. The UI-thread step hands the prepared bitmap to the
 * callback and clears the loader's tasks entry.
 */
package com.zenlanex.database;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zenlanex.callback.BitmapCallback;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

/**
 * Downloads one image off the UI thread, saves it to disk, caches it in memory and hands the
 * prepared bitmap to the callback.
 */
public final class LoadImageTask extends AsyncTask {

	public LoadImageTask(ImageLoader2 loader, String url, ImageView view, String subDir, Activity activity, BitmapCallback callback){
		this.loader = loader;
		this.url = url;
		this.view = view;
		this.subDir = subDir;
		this.activity = activity;
		this.callback = callback;
		}
	
	private Bitmap downloadBitmap() {
				
		Bitmap bmp = null;
		if (url != null) {
			try {
				InputStream in = (new URL(url)).openStream();
				bmp = BitmapFactory.decodeStream(in);
				in.close();
				String fileName = StorageUtils.getInstance().urlToFileName(url);				
				boolean saved = ImageLoader2.saveBitmap(subDir, activity, fileName, bmp);
					// If decoding returned null, saveBitmap fails and returns false, so the file
					// it opened is deleted; the path is rebuilt with the same rule saveBitmap
					// uses.
					if(!saved){
						// remove a partly written file
						try{
							File file = new File(
							StorageUtils.getInstance().isExternalStorageMounted()?
							StorageUtils.getInstance().getExternalPath()+
							(subDir==null||!subDir.startsWith("/")?"/"+subDir:subDir):
							StorageUtils.getFilesPath(activity)+
							(subDir==null||!subDir.startsWith("/")?"/"+subDir:subDir),
							fileName);
						file.delete();
						}catch(Exception e){
							
						}
					}
				// The entry is stored even when bmp is null.
				loader.bitmapCache.put(url, new SoftReference<Bitmap>(bmp));
			} catch (Exception e) {
			}
		}
		return bmp;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadBitmap();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// AsyncTask is used raw, so the result arrives as Object and is cast back.
		Bitmap bmp = (Bitmap) result;
		if (callback != null) {
			callback.onImageLoaded(loader.prepareBitmap(bmp, loader.loading), view);
			if ((url != null) && (loader.tasks != null) && (loader.tasks.get(url) != null)){
				loader.tasks.remove(url);
				System.out.println("当前map的大小=="+loader.tasks.size());
			}
		}
	}

	private ImageLoader2 loader;
	private String url;
	private String subDir;
	private ImageView view;
	private Activity activity;
	private BitmapCallback callback;
	
}
