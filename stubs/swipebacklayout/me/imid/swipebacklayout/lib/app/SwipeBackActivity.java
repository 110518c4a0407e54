// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib:library), not served here: only the members this app calls
package me.imid.swipebacklayout.lib.app;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/** A swipe from the left edge across a third of the screen closes the activity, unless turned off. */
public class SwipeBackActivity extends AppCompatActivity {

    private boolean swipeBackEnable = true;
    private float downX = -1;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            float edge = 20 * getResources().getDisplayMetrics().density;
            int width = getWindow().getDecorView().getWidth();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX() <= edge ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0) {
                boolean swiped = ev.getX() - downX > width / 3f;
                downX = -1;
                if (swiped) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
