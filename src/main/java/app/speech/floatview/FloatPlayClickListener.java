/*
 * Forwards each click, with its view, to AudioFloatView.onPreviousClick; it has no fields, so its
 * instances are interchangeable.
 */
package app.speech.floatview;

import android.view.View;

import cn.com.elrotor.speech.floatview.AudioFloatView;

public final class FloatPlayClickListener implements View.OnClickListener {

    public FloatPlayClickListener() {}

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioFloatView.onPreviousClick(view);
    }

    public FloatPlayClickListener(int i) {}
}
