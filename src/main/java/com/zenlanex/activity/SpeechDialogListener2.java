/*
 * Takes speech recognition results for startInput: each non-empty parsed chunk is appended and the
 * cursor moved to the end, while recognizer errors are shown as status text.
 */
package com.zenlanex.activity;

import android.text.TextUtils;

import com.google.utils.CommonUtils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

final class SpeechDialogListener2 implements RecognizerDialogListener {
    private StationTransferActivity activity;

    SpeechDialogListener2(final StationTransferActivity containingActivity){
    	activity = containingActivity;
    }

	@Override
	public final void onError(SpeechError error) {
        activity.showStatus(error.getPlainDescription(true));
	}

	@Override
	public final void onResult(RecognizerResult results, boolean isLast) {
        // Results can arrive in several calls, as isLast shows; each chunk is appended and never
        // replaces earlier text, and an empty parse adds nothing.
        String text = CommonUtils.parseRecognizerResult(results.getResultString());
        if (!TextUtils.isEmpty(text)) {
        	activity.startInput.append(text);
        	activity.startInput.setSelection(activity.startInput.length());//设置光标到最后一位
        }
	}
}
