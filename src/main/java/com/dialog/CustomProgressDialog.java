/*
 * A ProgressDialog subtype that adds no behaviour; its constructor only passes the context up.
 */
package com.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待进度框（ProgressDialogUtil 使用）
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}
}
