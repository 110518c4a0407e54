/*
 * A FrameLayout that tells single taps from double taps by timing ACTION_DOWN events against
 * totalTime. When a down comes within 200 ms of the previous one, it adds a tilted heart ImageView
 * at the touch point and calls onLikeListener. Further quick downs keep adding hearts. An
 * ACTION_UP with count at most 1 schedules a delayed check, which posts WitnessLikePlayEvent on
 * RxBus only if no second down arrived in the meantime. Each heart plays a short settle animation,
 * then grows, fades and rises, and is removed when that ends.
 */
package cn.com.elrotor.mobile.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import cn.com.elrotor.mobile.base.R
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.event.WitnessLikePlayEvent
import java.util.Random

class WitnessLikeLayout : FrameLayout {
    /**
     * Downs in the current tap chain. A slow tap resets it to 1, and the delayed single-tap check
     * resets it to 0.
     */
    private var count: Int = 0
    private var firstClick: Long = 0
    private var secondClick: Long = 0
    var onLikeListener: () -> Unit = {}

    /**
     * In milliseconds, this serves as both the double-tap window and the delay before the
     * single-tap check runs.
     */
    private val totalTime: Long = 200

    /**
     * One drawable is shared by every heart, and the !! throws if the resource cannot be loaded.
     */
    private var icon: Drawable

    constructor(context: Context) : super(context) {
        setClipChildren(false)
        icon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_heart)!!
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setClipChildren(false)
        icon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_heart)!!
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setClipChildren(false)
        icon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_heart)!!
    }

    private fun addHeartView(x: Float, y: Float) {
        val lp = LayoutParams(icon.intrinsicWidth, icon.getIntrinsicHeight())
        // Centers the heart on x and puts its bottom edge at y; for example, a 60 px icon tapped
        // at x=300 gets leftMargin 270.
        lp.leftMargin = (x - icon.intrinsicWidth / 2).toInt()
        lp.topMargin = (y - icon.intrinsicHeight).toInt()

        val img = ImageView(context)
        // MATRIX scale type is needed so the rotation set in imageMatrix is applied.
        img.scaleType = ImageView.ScaleType.MATRIX
        val matrix = Matrix()
        matrix.postRotate(getRandomRotate())

        img.imageMatrix = matrix
        img.setImageDrawable(icon)

        img.layoutParams = lp
        addView(img)
        val animator = getShowAnimSet(img)
        val hidAnimator = getHideAnimSet(img)
        animator.start()
        // The show set hands off to the hide set, whose end removes the view so finished hearts do
        // not pile up.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                hidAnimator.start()
            }
        })

        hidAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                removeView(img)
            }
        })
    }


    /**
     * 爱心隐藏动画
     */
    private fun getHideAnimSet(view: ImageView): AnimatorSet {
        val alphaAnimator =
            ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.1f)
        val scaleXAnimator =
            ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 2.0f)
        val scaleYAnimator =
            ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 2.0f)
        val transAnim =
            ObjectAnimator.ofFloat(view, "translationY", 0f, -150f)
        val set = AnimatorSet()
        set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator, transAnim)
        // Applies to all four animators played together.
        set.duration = 500
        return set
    }

    private fun getRandomRotate(): Float {
        val random = Random()
        // Gives a whole-degree tilt from -10 to 9.
        return (random.nextInt(20) - 10).toFloat()
    }

    /**
     * 爱心弹簧效果,
     */
    private fun getShowAnimSet(view: ImageView): AnimatorSet {
        val scaleXAnimator = ObjectAnimator.ofFloat(
            view, "scaleX", 1.2f, 1.0f
        )
        val scaleYAnimator = ObjectAnimator.ofFloat(
            view, "scaleY", 1.2f, 1.0f
        )

        val set = AnimatorSet()
        set.playTogether(scaleXAnimator, scaleYAnimator)
        set.duration = 100
        return set
    }

    /**
     * 单击时通知播放
     */
    private fun sendWitnessPlayEvent() {
        // Handler() uses the Looper of the calling thread.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // A second down during the delay raises count to 2 or more, which skips the play
                // event.
                if (count < 2) {
                    count = 0
                    RxBus.getDefault().post(WitnessLikePlayEvent())
                }
            }
        }, totalTime)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            count++
            if (count == 1) {
                firstClick = System.currentTimeMillis()
            } else if (count >= 2) {
                secondClick = System.currentTimeMillis()
                //两次点击间隔小于totalTime,认为是双击
                if (secondClick - firstClick < totalTime) {
                    addHeartView(event.x, event.y)
                    onLikeListener()
                    // Moving the reference forward lets a third down within 200 ms of the second
                    // add another heart.
                    firstClick = secondClick
                    return true
                } else {
                    //两次点击间隔不小于totalTime，第二次点击做为第一次点击
                    count = 1
                    firstClick = secondClick
                }
            }
        } else if (MotionEvent.ACTION_UP == event.action) {
            // After a double tap count stays at 2 or more, so lifting that finger sends no play
            // event.
            if (count <= 1) {
                sendWitnessPlayEvent()
            }
        }
        // Consuming ACTION_DOWN is what makes this view receive the matching ACTION_UP.
        return true
    }
}
