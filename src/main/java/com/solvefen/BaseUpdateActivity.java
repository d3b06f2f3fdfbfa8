/*
 * Base Activity giving the update screens a network check, a short toast and a one-button
 * no-network dialog; both static helpers need only a Context.
 */
package com.solvefen;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dialog.OkDialog;
import com.google.utils.CommonUtils;

/**
 * 版本检查Activity的基类：网络检测、提示
 */
public class BaseUpdateActivity extends Activity {

	public static boolean isNetworkAvailable(Context context) {
		return CommonUtils.isNetworkAvailable(context);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 无可用网络时的提示对话框，确定后关闭
	 */
	public void showNetworkWarning(Context context, int iconRes) {
		final OkDialog dialog = new OkDialog(context, "温馨提示", "暂无可用网络连接，请先设置好网络后再试", "确定");
		dialog.setImageBitmap(iconRes);
		// The dialog is final so the lambda can capture it, and its one button dismisses only this
		// dialog.
		dialog.setButtonListener(v -> dialog.dismiss()).show();
	}
}
