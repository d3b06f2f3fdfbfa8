/*
 * Holds one Volley request queue and at most one progress dialog in static fields, plus a shortcut
 * for showing a toast. init must run before addRequest, because init creates the queue that
 * addRequest adds to.
 */
package com.zenlanex.database;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenlanex.R;

/**
 * Volley包装类，提供对Request队列的管理及基本Ui显示
 */
public class VolleyUiHelper {
	private static RequestQueue requestQueue;
	private static ProgressDialog progressDialog;
	private static Context progressContext;
	
	public static void dismissProgress(){
		// progressContext is set and cleared together with progressDialog, so a non-null context
		// means there is a dialog to dismiss.
		if(progressContext != null){
			progressDialog.dismiss();
			progressDialog = null;
			progressContext = null;
		}
	}
	
	public static void showProgress(Context context){
		// Only one progress is kept: one still up would never be dismissed.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.loading));
		progressDialog.show();
		progressContext = context;
		// Cancelling the dialog only logs a message through ProgressCancelListener; the static
		// fields keep the dialog until dismissProgress or the next showProgress.
		progressDialog.setOnCancelListener(new ProgressCancelListener());
	}
	
	public static void showToast(Context context,String str){
		Toast.makeText(context,str,Toast.LENGTH_SHORT).show();
	}
	
	public static void addRequest(Request<?> request,Object tag){
		if(tag != null){
			request.setTag(tag);
		}
		requestQueue.add(request);
	}
	
	public static void init(Context context){
		requestQueue = Volley.newRequestQueue(context);
		int memClass = ( (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// The bitmap cache gets one eighth of the memory class: a memory class of 64 MB gives
		// 1024*1024*64/8 = 8388608 bytes.
		int cacheSize = 1024 * 1024 * memClass / 8;
		new ImageLoader(requestQueue, new app.network.BitmapLruCache(cacheSize));
	}
	
}
