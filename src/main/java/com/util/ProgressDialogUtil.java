/*
 * Keeps one shared progress dialog in a static field and shows it with a spinner. Each
 * showProgress variant builds the dialog only when none exists, then calls show; endProgress
 * dismisses it and clears the field so the next call builds a fresh one. Two variants attach a key
 * listener only after a 3000 ms delay.
 */
package com.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

import com.dialog.CustomProgressDialog;

/**
 * 进度框的工具类
 * 
 */
public class ProgressDialogUtil {
	/**
	 * Null means no dialog is active; every show method tests this before building one.
	 */
	static CustomProgressDialog mProgress;

	public static void endProgress() {

		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}

	/**
	 * Needs mProgress to be non-null, which each caller ensures first; isShowing keeps repeated
	 * calls from showing it twice.
	 */
	protected static void show() {
		// 判断获取是否显示 如果已显示则不需要显示
		if (!mProgress.isShowing()) {
			mProgress.show(); // 显示等待进度框
		}

	}

	/**
	 * 带进度的显示动画 带取消键
	 * 
	 * @param context
	 * @param msg
	 * @param listener 3秒后设置的按键监听
	 */

	public static void showProgress(Context context, String msg,
			final DialogInterface.OnKeyListener listener) {
		// An existing dialog is reused as is, so a later call's context, message and listener are
		// ignored until endProgress runs.
		if (mProgress == null) {
			mProgress = new CustomProgressDialog(context);
			if (msg != null)
				mProgress.setMessage(msg);
			else {
				mProgress.setMessage("正在努力加载中,请稍候...");
			}

			mProgress.setCancelable(false);
			mProgress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
			// new Handler() binds to the calling thread's Looper, so the caller needs one; the
			// null check skips attaching if the dialog ended during the delay.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (mProgress != null)
						// 处理取消事件
						mProgress.setOnKeyListener(listener);

				}
			}, 3000);
			

		}
		show();

	}

	/**
	 * 带进度的显示动画
	 * 
	 * @param context
	 * @param msg
	 * @param cancelable
	 */
	public static void showProgress(Context context, String msg,
			boolean cancelable) {
		if (mProgress == null) {
			mProgress = new CustomProgressDialog(context);
			if (msg != null)
				mProgress.setMessage(msg);

			mProgress.setCancelable(cancelable);
			// 设置进度条风格，风格为圆形，旋转的
			mProgress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		}
		show();

	}

	/**
	 * 显示动画 并且3秒后可以按返回键取消
	 * 
	 * @param context
	 * @param msg
	 */
	static public void showProgressIFCancel(Context context, String msg) {
		if (mProgress == null) {
			mProgress = new CustomProgressDialog(context);
			if (msg != null)
				mProgress.setMessage(msg);
			else {
				mProgress.setMessage("正在努力加载中,请稍候...");
			}

			mProgress.setCancelable(false);
			// 设置进度条风格，风格为圆形，旋转的
			mProgress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
			// 等待三秒后可以取消显示等待动画
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (mProgress != null)
						mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									// With the dialog set not cancelable, this call is what closes
									// it on back; returning false lets its own key handling go on.
									endProgress();
								}
								return false;
							}

						});

				}
			}, 3000);
			

		}
		show();
	}
}
