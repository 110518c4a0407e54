/*
 * Click listener that forwards the clicked view to AudioFloatView.onPlayPauseClick; it holds no
 * state, so one instance can serve several views.
 */
package app.speech.floatview;

import android.view.View;

import cn.com.elrotor.speech.floatview.AudioFloatView;

public final class FloatCloseClickListener implements View.OnClickListener {

    public FloatCloseClickListener() {}

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AudioFloatView.onPlayPauseClick(v);
    }

    public FloatCloseClickListener(int i) {}
}
