/*
 * Manages one FxContainer frame that wraps helper.layoutView and is added to a parent ViewGroup at
 * WRAP_CONTENT size with the helper's gravity and margins. attachTo reuses or creates the
 * container (one per Context), moves the layout view into it, and fires the viewLifecycle hooks
 * and the enter animation. hide plays the exit animation before detaching, while cancel detaches
 * at once and forgets the container. hideAnimator links these calls: attachTo cancels a pending
 * hide, and an ended hide detaches only if it is still the current one. Drags move the container
 * by translation rather than layout, so the position can be copied when the container is swapped.
 */
package cn.com.elrotor.speech.floatingx.impl.control

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.com.elrotor.speech.floatingx.assist.helper.AppHelper
import kotlin.math.abs

/**
 * Shows the floating view in a container laid over a parent (an activity's content), lets it be
 * dragged and tapped, and hides or removes it.
 */
open class FxBasisControlImpl(protected val helper: AppHelper) {
    private var container: FxContainer? = null
    private var hideAnimator: Animator? = null

    /** The app's floating view (the helper's layout view). */
    val view: View?
        get() = helper.layoutView

    /**
     * No container yet, or one that is detached or not VISIBLE, gives false.
     */
    fun isShow(): Boolean = container?.let { it.parent != null && it.visibility == View.VISIBLE } == true

    fun isShowing(): Boolean = isShow()

    /** Hides the view (with the exit animation, if any) and takes it off its parent. */
    fun hide() {
        val box = container ?: return
        // Already detached, so there is nothing to hide and no exit animation runs.
        if (box.parent == null) return
        val out = helper.animation?.toAnimator(box)
        if (out == null) {
            detach(box)
        } else {
            hideAnimator = out
            out.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // attachTo clears hideAnimator before cancelling it, and a cancelled Animator
                    // still calls onAnimationEnd. This identity check is what stops a view that is
                    // shown again from being detached.
                    if (hideAnimator !== animation) return
                    hideAnimator = null
                    detach(box)
                }
            })
            out.start()
        }
    }

    /** Takes the view off its parent at once and drops the container. */
    fun cancel() {
        container?.let { detach(it) }
        container = null
    }

    protected fun attachTo(parent: ViewGroup) {
        // Recorded before clearing, so a re-show on the same parent can replay the enter animation
        // over a half-finished fade-out.
        val wasHiding = hideAnimator != null
        hideAnimator?.let {
            hideAnimator = null
            it.cancel()
        }
        // A container is reused only for the same Context, that is, the same activity. A View is
        // bound to the Context it was built with, so another activity gets a new container.
        val box = container?.takeIf { it.context === parent.context } ?: FxContainer(parent.context).also {
            val old = container
            old?.let { prev ->
                detach(prev)
                // The new container keeps the place the user dragged the view to.
                it.translationX = prev.translationX
                it.translationY = prev.translationY
            }
            container = it
            // initView runs only for the first container, or for the first one after cancel
            // dropped it, not on each change of activity.
            if (old == null) helper.viewLifecycle?.initView(helper.layoutView)
        }
        box.visibility = View.VISIBLE
        // Already on this parent: there is no re-adding and no attach hooks; only an interrupted
        // hide needs the enter animation again.
        if (box.parent === parent) {
            if (wasHiding) helper.animation?.fromAnimator(box)?.start()
            return
        }
        (box.parent as? ViewGroup)?.let { detach(box) }
        (helper.layoutView.parent as? ViewGroup)?.removeView(helper.layoutView)
        // detach removes only the container, so the layout view is first taken from its old parent
        // and then added once.
        if (helper.layoutView.parent == null) box.addView(helper.layoutView)
        helper.viewLifecycle?.attach()
        // The float px margins are truncated to ints. For example, with START|BOTTOM gravity,
        // marginLeft 16.7 and marginBottom 40.2 put the view 16 px from the left and 40 px above
        // the bottom.
        parent.addView(box, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, helper.gravity.value
        ).apply {
            topMargin = helper.marginTop.toInt()
            leftMargin = helper.marginLeft.toInt()
            bottomMargin = helper.marginBottom.toInt()
            rightMargin = helper.marginRight.toInt()
        })
        helper.viewLifecycle?.postAttach()
        helper.animation?.fromAnimator(box)?.start()
    }

    /**
     * Without a parent this returns before the detached hooks, so those hooks fire only for a real
     * removal.
     */
    private fun detach(box: FxContainer) {
        val parent = box.parent as? ViewGroup ?: return
        helper.viewLifecycle?.detached()
        parent.removeView(box)
        helper.viewLifecycle?.postDetached()
    }

    /** Holds the floating view: a short touch is a click, a longer one drags it. */
    @SuppressLint("ViewConstructor")
    private inner class FxContainer(context: Context) : FrameLayout(context) {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var startX = 0f
        private var startY = 0f
        private var dragging = false

        /**
         * DOWN is recorded but not intercepted, so children still get taps. Once a MOVE passes
         * touch slop, the gesture is taken over and the rest goes to onTouchEvent.
         */
        override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                start(event)
                return false
            }
            return event.actionMasked == MotionEvent.ACTION_MOVE && moved(event)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> start(event)
                MotionEvent.ACTION_MOVE -> if (dragging || moved(event)) drag(event)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // up fires on both UP and CANCEL. A click needs an UP with no drag, so a
                    // cancelled gesture never clicks.
                    helper.scrollListener?.up()
                    if (dragging) {
                        if (helper.edgeAdsorption) adsorb()
                    } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                        helper.clickListener?.invoke(helper.layoutView)
                    }
                    dragging = false
                }
            }
            return true
        }

        private fun start(event: MotionEvent) {
            downX = event.rawX
            downY = event.rawY
            // The start translation is saved so the drag is relative. For example, with startX 0,
            // downX 300 and rawX 340, tx becomes 40.
            startX = translationX
            startY = translationY
            dragging = false
            helper.scrollListener?.down()
        }

        private fun moved(event: MotionEvent): Boolean {
            // Once past slop, dragging stays true until start resets it. Raw screen coordinates
            // are used, so the moving view does not skew the deltas.
            dragging = dragging || abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop
            return dragging
        }

        private fun drag(event: MotionEvent) {
            var tx = startX + event.rawX - downX
            var ty = startY + event.rawY - downY
            if (helper.keepInBorder) {
                val parent = parent as? View
                if (parent != null) {
                    // The bounds turn the margins into translation limits. For example, with left
                    // 0, right 100, a parent 1080 wide and margins of 16, tx is kept within
                    // 16..964.
                    tx = tx.coerceIn(helper.marginLeft - left, parent.width - helper.marginRight - right)
                    ty = ty.coerceIn(helper.marginTop - top, parent.height - helper.marginBottom - bottom)
                }
            }
            translationX = tx
            translationY = ty
            helper.scrollListener?.dragIng(event, tx, ty)
        }

        /** Moves to the nearer of the left and right borders. */
        private fun adsorb() {
            val parent = parent as? View ?: return
            // Uses the current centre in parent coordinates. For example, left 0, translationX 500
            // and width 100 give 550, which is past 540 in a parent 1080 wide, so the view goes
            // right.
            val center = left + translationX + width / 2f
            val target = if (center < parent.width / 2f) helper.marginLeft - left
            else parent.width - helper.marginRight - right
            // Only X is animated, over 200 ms; Y keeps the place where the drag left it.
            animate().translationX(target).setDuration(200).start()
        }

        override fun onWindowVisibilityChanged(visibility: Int) {
            super.onWindowVisibilityChanged(visibility)
            helper.viewLifecycle?.windowsVisibility(visibility)
        }
    }
}
