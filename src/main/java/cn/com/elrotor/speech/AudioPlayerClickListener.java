package cn.com.elrotor.speech;

import android.view.View;

public final class AudioPlayerClickListener implements View.OnClickListener {
    public AudioPlayerClickListener() {
    }

    /**
     * The variant is ignored, and both constructors behave alike.
     */
    public AudioPlayerClickListener(int variant) {
    }

    @Override
    public final void onClick(View view) {
        AudioPlayerService.handleFloatClick(view);
    }
}
