package cn.com.elrotor.speech.floatingx.assist

import android.animation.Animator
import android.widget.FrameLayout

/** The floating view's enter ([fromAnimator]) and exit ([toAnimator]) animations; null: none. */
abstract class FxAnimation {
    abstract fun fromAnimator(view: FrameLayout?): Animator?

    abstract fun toAnimator(view: FrameLayout?): Animator?
}
