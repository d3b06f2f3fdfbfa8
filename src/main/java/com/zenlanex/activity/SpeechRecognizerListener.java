/*
 * Feeds speech dialog results into the station search box. Errors appear as a tip, and each
 * recognized piece of text is appended to the input.
 */
package com.zenlanex.activity;

import android.text.TextUtils;

import com.google.utils.CommonUtils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

final class SpeechRecognizerListener implements RecognizerDialogListener {
    private StationActivity activity;

    SpeechRecognizerListener(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(SpeechError error) {
        activity.showTip(error.getPlainDescription(true));
    }

    @Override
    public final void onResult(RecognizerResult results, boolean isLast) {
        // CommonUtils.parseRecognizerResult turns the raw result string into text. An empty result leaves the input as it is.
        String text = CommonUtils.parseRecognizerResult(results.getResultString());
        if (!TextUtils.isEmpty(text)) {
            activity.searchInput.append(text);
            // Moves the cursor to the end, so the next appended result follows the text just
            // added.
            activity.searchInput.setSelection(activity.searchInput.length());
        }
    }

}
