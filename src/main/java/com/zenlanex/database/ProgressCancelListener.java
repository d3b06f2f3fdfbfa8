/*
 * Logs a success message when a progress dialog is cancelled, and does nothing else.
 */
package com.zenlanex.database;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 自定义ProcessDialog取消监听
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener{

	@Override
	public void onCancel(DialogInterface dialog) {
		Log.i("输出信息", "成功取消");
	}

}
