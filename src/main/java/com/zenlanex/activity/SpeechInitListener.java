/*
 * Logs the speech recognizer's init code and enables the search button only on ErrorCode.SUCCESS.
 * Any other code leaves the button in whatever state it already had.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

final class SpeechInitListener implements InitListener {

    private Activity activity;

    SpeechInitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int code) {
        Log.d(StationActivity.TAG, "SpeechRecognizer init() code = " + code);
        if (code == ErrorCode.SUCCESS) {
            activity.findViewById(R.id.imageBtnSearch).setEnabled(true);
        }
    }
}
