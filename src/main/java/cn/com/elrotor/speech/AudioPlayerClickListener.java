/*
 * Forwards every click to the audio player service held in SPIInstance, cast to
 * AudioPlayerService, by calling its onFloatClick with the clicked view.
 */
package cn.com.elrotor.speech;

import android.view.View;

import cn.com.elrotor.mobile.common.services.SPIInstance;

public final class AudioPlayerClickListener implements View.OnClickListener {
    public AudioPlayerClickListener() {
    }

    public AudioPlayerClickListener(int variant) {
    }

    @Override
    public final void onClick(View view) {
        ((AudioPlayerService) SPIInstance.audioPlayerService).onFloatClick(view);
    }
}
