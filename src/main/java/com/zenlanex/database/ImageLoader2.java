/*
 * Shows an image in an ImageView from three sources in turn: bitmapCache, which maps each URL to a
 * soft-referenced bitmap; a file on disk named by StorageUtils.urlToFileName; and a LoadImageTask
 * download. Each bitmap that is shown goes through prepareBitmap, which rounds its corners and can
 * first turn it gray. LoadImageTask reaches saveBitmap, bitmapCache, tasks and loading through
 * package access, so the two classes share that state. Load and save build the folder path the
 * same way, so both must be given the same folder name.
 */
package com.zenlanex.database;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.zenlanex.callback.BitmapCallback;
import com.util.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoader2 {

	/**
	 * Running downloads keyed by URL; display adds an entry when it starts a task, and
	 * LoadImageTask removes it after delivering the bitmap.
	 */
	HashMap<String, LoadImageTask> tasks = new HashMap<String, LoadImageTask>();
	/**
	 * Holds the downloaded bitmaps, keyed by image URL.
	 */
	Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * LoadImageTask passes this to prepareBitmap as the grayscale switch; display sets it to false
	 * before every lookup.
	 */
	boolean loading;

	/**
	 * Uses the external storage root when it is mounted, else the activity's private files
	 * directory, then appends the folder with a leading slash added if it lacks one: "img" gives
	 * root + "/img", while "/img" is kept. Any failure, including a missing file, yields null.
	 */
	private static Bitmap loadBitmapFile(Activity act, String key,
			String folderName) {
		Bitmap bitmap = null;
		try {
			if (key != null) {
				String filePath = StorageUtils.getInstance()
						.isExternalStorageMounted() ? StorageUtils
						.getInstance().getExternalPath()
						+ (folderName == null || !folderName.startsWith("/") ? "/"
								+ folderName
								: folderName)
						: StorageUtils.getFilesPath(act)
								+ (folderName == null
										|| !folderName.startsWith("/") ? "/"
										+ folderName : folderName);
				File aFile = new File(filePath, key);
				if (aFile.exists()) {
					FileInputStream in = new FileInputStream(aFile);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				}
			}
		} catch (Exception e) {
		}

		return bitmap;
	}

	/**
	 * A transparent ARGB_8888 canvas gets an opaque rounded rectangle of radius 10, then SRC_IN
	 * draws the source only where that shape is, which leaves the corners transparent.
	 */
	private static Bitmap roundCorners(Bitmap bitmap, int px) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, 10.0f, 10.0f, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	static boolean saveBitmap(String folderName, Activity act, String key,
			Bitmap value) {
		boolean result = false;
		String filePath = "";
		File f = null;
		FileOutputStream fos = null;
		try {
			filePath = StorageUtils.getInstance().isExternalStorageMounted() ? StorageUtils
					.getInstance().getExternalPath()
					+ (folderName == null || !folderName.startsWith("/") ? "/"
							+ folderName : folderName)
					: StorageUtils.getFilesPath(act)
							+ (folderName == null
									|| !folderName.startsWith("/") ? "/"
									+ folderName : folderName);
			f = new File(filePath + "/");
			boolean isExists = f.exists();
			if (!isExists) {
				new File(filePath + "/").mkdirs();
			}
			f.createNewFile();
			// without external storage the folder is in the app's private files
			fos = new FileOutputStream(f + "/" + key);
			// The format follows the key's extension; PNG is lossless, so the quality of 90 only
			// matters for JPEG.
			if ((key != null) && (key.contains(".JPG") || key.contains(".jpg"))){
				value.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			}else{
				value.compress(Bitmap.CompressFormat.PNG, 90, fos);
			}
			fos.flush();
			if (fos != null) {
				fos.close();
			}
			result = true;
		} catch (Exception e) {
			// Any failure, such as a null bitmap, is logged and returned as false so the caller
			// can delete the partial file.
			XLog.i("main", "写入图片错误---" + e.getMessage());
			result = false;
		}
		return result;
	}

	public final Bitmap prepareBitmap(Bitmap bitmap, boolean loading) {
		if (bitmap != null) {
			if (loading) {
				// draw a grayscale copy before rounding the corners
				int bitmapHeight = bitmap.getHeight();
				// RGB_565 carries no alpha, and setSaturation(0) removes all color before the
				// corners are rounded.
				Bitmap bmpGrayscale = Bitmap.createBitmap(bitmap.getWidth(),
						bitmapHeight, Bitmap.Config.RGB_565);
				Canvas c = new Canvas(bmpGrayscale);
				Paint paint = new Paint();
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
				paint.setColorFilter(f);
				c.drawBitmap(bitmap, 0, 0, paint);

				bitmap = roundCorners(bmpGrayscale, 10);
			} else {
				bitmap = roundCorners(bitmap, 10);
			}
		}
		return bitmap;
	}

	public final void display(String key, ImageView imageView,
			String folderName, Activity act, boolean loading,
			BitmapCallback back) {
		this.loading = false;
		SoftReference<Bitmap> softReference = bitmapCache.get(key);
		Bitmap bitmap = null;
		if (softReference != null) {
			bitmap = softReference.get();
		}

		String fileName = "";
		if (key != null) {
			fileName = StorageUtils.getInstance().urlToFileName(key);
		}
		Bitmap fileBitmap = loadBitmapFile(act, fileName, folderName);
		if ((imageView != null) && (bitmap != null)) {
			 imageView.setImageBitmap(prepareBitmap(bitmap, false));
		} else if ((fileBitmap != null) && (imageView != null)) {
			 imageView.setImageBitmap(prepareBitmap(fileBitmap, false));
		} else {
			if (key != null) {
				boolean startTask = true;
				if (imageView != null) {
					// skip the download if a task for the view's tag is already running
					String tag = (String) imageView.getTag();
					// The tag is cast to String, so it must be a String or null; tasks is keyed by
					// URL, so a download is skipped only when the tag equals a running task's key.
					if (tasks == null || tasks.get(tag) == null) {
						startTask = true;
					} else {
						startTask = false;
					}
				}
				if (startTask) {
					LoadImageTask aLoadImageTask = new LoadImageTask(this, key,
							imageView, folderName, act, back);
					// With a null imageView the task is built but never executed or recorded.
					if (imageView != null) {
						StorageUtils.taskCount++;
						aLoadImageTask.execute(new String[0]);
						tasks.put(key, aLoadImageTask);
					}
				}
			}
		}
	}

}
