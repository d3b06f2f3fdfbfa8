// Stand-in for the iFlytek speech SDK's recognizer: it keeps the parameters it is given and
// reports a successful set-up at once.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> parameters = new HashMap<String, String>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }
}
