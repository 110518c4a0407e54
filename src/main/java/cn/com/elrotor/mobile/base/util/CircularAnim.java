/*
 * Runs a circular reveal before a page opens. FullActivityBuilder collects a duration, 618 ms by
 * default, and a colour or image resource, white by default. go() then adds a full-window
 * ImageView to the decor view and grows it as a circle from the trigger view's centre. When the
 * circle is done it calls the listener and removes the cover a second later. If the reveal throws
 * IllegalStateException, the listener runs at once and the page opens without the animation.
 */
package cn.com.elrotor.mobile.base.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The reveal before a page opens: a circle of a colour (or image) grows from the touched view
 * until it covers the activity, then the listener starts the page and the cover is taken away.
 */
public class CircularAnim {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static FullActivityBuilder fullActivity(Activity activity, View triggerView) {
        return new FullActivityBuilder(activity, triggerView);
    }

    public static class FullActivityBuilder {
        private final Activity activity;
        private final View triggerView;
        /**
         * Milliseconds, handed to Animator.setDuration.
         */
        private long duration = 618;
        /**
         * Passed to setImageResource, so either a colour resource or a drawable fills the cover.
         */
        private int colorOrImageRes = android.R.color.white;

        FullActivityBuilder(Activity activity, View triggerView) {
            this.activity = activity;
            this.triggerView = triggerView;
        }

        public FullActivityBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public FullActivityBuilder colorOrImageRes(int colorOrImageRes) {
            this.colorOrImageRes = colorOrImageRes;
            return this;
        }

        public void go(final OnAnimationEndListener listener) {
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // Added last, so it sits above all of the decor view's other children and hides the
            // current page.
            final ImageView cover = new ImageView(activity);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setImageResource(colorOrImageRes);
            decor.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            int[] location = new int[2];
            triggerView.getLocationInWindow(location);
            // The centre of the trigger view in window coordinates, which is where the circle
            // starts.
            int cx = location[0] + triggerView.getWidth() / 2;
            int cy = location[1] + triggerView.getHeight() / 2;
            // The floor of 1 keeps the radius finite when the decor view has not been laid out yet
            // and reports 0.
            int w = Math.max(decor.getWidth(), 1);
            int h = Math.max(decor.getHeight(), 1);
            // The distance to the farthest window corner, so the circle ends up covering
            // everything. In a 1080x1920 window with the centre at (200,300), the radius is
            // hypot(880,1620), about 1843.6.
            float radius = (float) Math.hypot(Math.max(cx, w - cx), Math.max(cy, h - cy));
            // Shared by the animation's end and the failure path, so both start the page and
            // remove the cover the same way.
            final Runnable finish = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    // The cover stays a moment so the new page opens over it.
                    decor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            decor.removeView(cover);
                        }
                    }, 1000);
                }
            };
            try {
                Animator anim = ViewAnimationUtils.createCircularReveal(cover, cx, cy, 0, radius);
                anim.setDuration(duration);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish.run();
                    }
                });
                anim.start();
            } catch (IllegalStateException e) {
                // The cover is not attached yet: open the page at once.
                finish.run();
            }
        }
    }
}
