/*
 * Enables PoiSearchActivity's title search button only when the speech recognizer reports a
 * successful init; the code is logged either way.
 */
package com.zenlanex.activity;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

final class SpeechInitListener2 implements InitListener {

	SpeechInitListener2(PoiSearchActivity poiSearchActivity) {
		this.poiSearchActivity = poiSearchActivity;
	}

	@Override
	public final void onInit(int code) {
		Log.d("PoiSearchActivity", "SpeechRecognizer init() code = " + code);
		// On any other code the button is left as it was.
		if (code == ErrorCode.SUCCESS) {
			poiSearchActivity.findViewById(com.zenlanex.R.id.title_search_btn).setEnabled(true);
		}
	}

	private PoiSearchActivity poiSearchActivity;
}
