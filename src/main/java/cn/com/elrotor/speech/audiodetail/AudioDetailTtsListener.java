/*
 * Forwards each text-to-speech event it receives, with its name and parameters unchanged, to the
 * static page-event logger of AudioDetailActivity.
 */
package cn.com.elrotor.speech.audiodetail;

import cn.com.elrotor.mobile.common.services.speech.TtsCommonListener;

public final class AudioDetailTtsListener implements TtsCommonListener {

    public AudioDetailTtsListener() {}

    @Override
    public final void onTtsEvent(String eventName, String params) {
        AudioDetailActivity.logPageEvent(eventName, params);
    }

    public AudioDetailTtsListener(int i) {}
}
