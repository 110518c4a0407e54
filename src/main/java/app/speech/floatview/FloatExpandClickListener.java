/*
 * Stateless click listener that delegates every click to AudioFloatView.onNextClick with the
 * clicked view; the int constructor ignores its argument.
 */
package app.speech.floatview;

import android.view.View;

import cn.com.elrotor.speech.floatview.AudioFloatView;

public final class FloatExpandClickListener implements View.OnClickListener {

    public FloatExpandClickListener() {}

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioFloatView.onNextClick(view);
    }

    public FloatExpandClickListener(int i) {}
}
