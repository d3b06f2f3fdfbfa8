/*
 * Logs the speech recognizer's init code and enables the speechSecondStation view only when that
 * code equals ErrorCode.SUCCESS; for any other code the view keeps its current enabled state.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

final class SpeechInitListener3 implements InitListener {
    private StationTransferActivity activity;

    SpeechInitListener3(final StationTransferActivity containingActivity){
    	activity = containingActivity;
    }
    
	@Override
	public final void onInit(int code) {
        Log.d(StationTransferActivity.TAG, "SpeechRecognizer init() code = " + code);
        if (code == ErrorCode.SUCCESS) {
            activity.findViewById(R.id.speechSecondStation).setEnabled(true);
        }
	}
}
