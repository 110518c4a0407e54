/*
 * Both show paths and both hide paths lead to animateHeight, which sets the view's LayoutParams
 * height on every frame of a 300 ms ValueAnimator. RUNNING keeps one animator per view and cancels
 * the previous one first. Without that, a show started during a hide would leave two animators
 * writing the same height.
 */
package cn.com.elrotor.mobile.base.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a view by growing its height from 0 to a given height, and hides it by shrinking it to
 * 0 and then making it gone.
 */
public class ViewVisibleGoneAnimation {
    private static final long DURATION = 300;
    private static final Map<View, ValueAnimator> RUNNING = new WeakHashMap<>();

    public static void visible(final View view, int height) {
        animateVisible(view, height);
    }

    public static void gone(final View view) {
        animateGone(view);
    }

    public static void animateVisible(final View view, int height) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Always grows from 0, even if the view is already fully shown, so a second call replays
        // the grow.
        animateHeight(view, 0, height, false);
    }

    public static void animateGone(final View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        // Shrinks from the current laid-out height. A view that was never laid out has height 0,
        // so it does not shrink and only turns gone when the animation ends.
        animateHeight(view, view.getHeight(), 0, true);
    }

    private static void animateHeight(final View view, int from, int to, final boolean goneAtEnd) {
        ValueAnimator previous = RUNNING.remove(view);
        if (previous != null) {
            // A cancelled animator sends no more updates, so a hide that a show cuts off never
            // sets the view to gone.
            previous.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
            if (goneAtEnd && animation.getAnimatedFraction() >= 1f) {
                view.setVisibility(View.GONE);
            }
            // The entry is removed only if it still belongs to this animator, so a finished older
            // animator cannot drop a newer one's entry.
            if (animation.getAnimatedFraction() >= 1f && RUNNING.get(view) == animation) {
                RUNNING.remove(view);
            }
        });
        RUNNING.put(view, animator);
        animator.start();
    }
}
