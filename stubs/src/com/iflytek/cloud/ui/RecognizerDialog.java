// Stand-in for the iFlytek speech SDK's listening dialog. There is no microphone: show() "hears"
// the utterance in the system property "bus.speech", set by the run or the test, and hands it to
// the listener on the main looper in the SDK's result JSON; without it the listener gets onError.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {
    private RecognizerDialogListener listener;

    /**
     * The set-up listener is ignored and never called here, while the SDK reports the dialog's
     * set-up through it.
     */
    public RecognizerDialog(Context context, InitListener initListener) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final String utterance = System.getProperty("bus.speech");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (utterance == null || utterance.length() == 0) {
                    listener.onError(new SpeechError("没有听到声音"));
                    return;
                }
                JsonObject w = new JsonObject();
                w.addProperty("w", utterance);
                JsonArray cw = new JsonArray();
                cw.add(w);
                JsonObject word = new JsonObject();
                word.add("cw", cw);
                JsonArray ws = new JsonArray();
                ws.add(word);
                JsonObject result = new JsonObject();
                result.add("ws", ws);
                listener.onResult(new RecognizerResult(result.toString()), true);
            }
        });
    }
}
