/*
 * Puts voice recognition results into PoiSearchActivity's search box, replacing its text;
 * recognizer errors are shown as a toast.
 */
package com.zenlanex.activity;

import android.text.TextUtils;

import com.google.utils.CommonUtils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

final class SpeechDialogListener implements RecognizerDialogListener {

	SpeechDialogListener(PoiSearchActivity poiSearchActivity) {
		this.poiSearchActivity = poiSearchActivity;
	}

	@Override
	public final void onError(SpeechError speechError) {
		poiSearchActivity.showToast(speechError.getPlainDescription(true));
	}

	@Override
	public final void onResult(RecognizerResult result, boolean isLast) {
		String text = CommonUtils.parseRecognizerResult(result.getResultString());
		// Each non-empty result replaces the text in the box, so when several results arrive only
		// the last one remains.
		if (!TextUtils.isEmpty(text)) {
			poiSearchActivity.searchInput.setText(text);
		}
	}

	private PoiSearchActivity poiSearchActivity;
}
