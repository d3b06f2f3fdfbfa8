package com.zenlanex.activity;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

/**
 * Turns on the voice input button only when the speech recognizer reports init code 0.
 */
final class RouteSpeechInitListener implements InitListener {

	RouteSpeechInitListener(RouteActivity routeActivity) {
		this.routeActivity = routeActivity;
	}

	@Override
	public final void onInit(int code) {
		Log.d(RouteActivity.TAG, (new StringBuilder("SpeechRecognizer init() code = "))
				.append(code).toString());
		if (code == ErrorCode.SUCCESS) {
			routeActivity.findViewById(com.zenlanex.R.id.btnVoice).setEnabled(true);
		}
	}

	private RouteActivity routeActivity;
}
