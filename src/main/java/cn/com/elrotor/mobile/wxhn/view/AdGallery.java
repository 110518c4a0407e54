package cn.com.elrotor.mobile.wxhn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The ad banner: a Gallery that turns one picture per fling; the pages advance it with
 * onKeyDown(KEYCODE_DPAD_RIGHT, null).
 */
@SuppressWarnings("deprecation")
public class AdGallery extends Gallery {
    public AdGallery(Context context) {
        super(context);
    }

    public AdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
        return onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
    }
}
