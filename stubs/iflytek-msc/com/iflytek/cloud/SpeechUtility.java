// Stand-in for iFlytek MSC (com.iflytek.cloud), not served here: the SDK set-up with the
// app's parameters. The speech here is Android's own TextToSpeech, which needs no set-up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
