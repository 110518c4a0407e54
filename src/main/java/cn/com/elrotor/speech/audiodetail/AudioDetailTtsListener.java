package cn.com.elrotor.speech.audiodetail;

import cn.com.elrotor.mobile.common.services.speech.TtsCommonListener;

public final class AudioDetailTtsListener implements TtsCommonListener {

    public AudioDetailTtsListener() {}

    @Override
    public final void onTtsEvent(String str, String str2) {
        AudioDetailActivity.logPageEvent(str, str2);
    }

    public AudioDetailTtsListener(int i) {}
}
