/*
 * Feeds voice recognition results into RouteActivity's search box, appending each recognized piece
 * instead of replacing the text.
 */
package com.zenlanex.activity;

import android.text.TextUtils;

import com.google.utils.CommonUtils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

final class RouteSpeechDialogListener implements RecognizerDialogListener {

	RouteSpeechDialogListener(RouteActivity routeActivity) {
		this.routeActivity = routeActivity;
	}

	@Override
	public final void onError(SpeechError speechError) {
		// Errors are shown to the user as the recognizer's plain description.
		RouteActivity.showMessage(routeActivity, speechError.getPlainDescription(true));
	}

	@Override
	public final void onResult(RecognizerResult result, boolean isLast) {
		String text = CommonUtils.parseRecognizerResult(result.getResultString());
		// Empty parses are skipped; after a piece is appended, the cursor moves to the end of the
		// text.
		if (!TextUtils.isEmpty(text)) {
			routeActivity.searchInput.append(text);
			routeActivity.searchInput.setSelection(routeActivity.searchInput.length());
		}
	}

	private RouteActivity routeActivity;
}
