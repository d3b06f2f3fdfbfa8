package com.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog; ProgressDialogUtil uses only what ProgressDialog offers.
 */
public class CustomProgressDialog extends ProgressDialog {
	public CustomProgressDialog(Context context) {
		super(context);
	}
}
