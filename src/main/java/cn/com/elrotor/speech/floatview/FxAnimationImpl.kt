/*
 * Supplies the enter and exit Animators that FxBasisControlImpl starts on its container. Both
 * return null for a null view, which that code treats as no animation.
 */
package cn.com.elrotor.speech.floatview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.widget.FrameLayout
import cn.com.elrotor.speech.floatingx.assist.FxAnimation

/** The audio float fades and grows in when shown, and fades out when hidden. */
class FxAnimationImpl : FxAnimation() {
    override fun fromAnimator(view: FrameLayout?): Animator? {
        view ?: return null
        // The view fades from 0 to 1 alpha while scaling from 80% to full size, both over
        // DURATION.
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f),
        ).setDuration(DURATION)
    }

    override fun toAnimator(view: FrameLayout?): Animator? {
        view ?: return null
        // The exit animation only fades; the scale is left as it is.
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(DURATION)
    }

    companion object {
        const val DURATION = 200L
    }
}
