// Stand-in for the iFlytek speech SDK's set-up: it keeps the parameters and does nothing else.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static String params;

    public static SpeechUtility createUtility(Context context, String params) {
        SpeechUtility.params = params;
        return new SpeechUtility();
    }
}
