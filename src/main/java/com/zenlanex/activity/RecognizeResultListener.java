/*
 * Turns a finished speech recognition into text for RoutePlanActivity: a non-empty parsed result
 * goes to onMessage, and a recognizer error is shown through postMessage.
 */
package com.zenlanex.activity;

import com.google.utils.CommonUtils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

/**
 * Puts what RoutePlanActivity's speech dialog heard into the focused field.
 */
final class RecognizeResultListener implements RecognizerDialogListener {
    private RoutePlanActivity activity;

    RecognizeResultListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(RecognizerResult result, boolean isLast) {
        String text = CommonUtils.parseRecognizerResult(result.getResultString());
        // Null or empty parses are dropped, so a result with no words leaves the fields alone;
        // isLast is not checked, so each result with text is passed on.
        if (text != null && text.length() > 0) {
            activity.onMessage(text);
        }
    }

    @Override
    public final void onError(SpeechError error) {
        RoutePlanActivity.postMessage(activity, error.getPlainDescription(true));
    }
}
