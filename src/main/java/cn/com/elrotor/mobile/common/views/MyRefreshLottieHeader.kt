/*
 * Pull-to-refresh header for SmartRefreshLayout that shows one image at a time from the app
 * config's refresh image list, which is read once when the view is built. startSwitching posts a
 * single delayed call to switchToNextImage on a main-thread handler, and that call loads the
 * current image and advances the index with wraparound. A switch is scheduled when the view is
 * built and again after each finished refresh, and a pending one is dropped when the view leaves
 * the window; the drag and state callbacks are empty.
 */
package cn.com.elrotor.mobile.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import cn.com.elrotor.mobile.base.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

@SuppressLint("RestrictedApi")
class MyRefreshLottieHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    companion object {
        /**
         * Milliseconds between a startSwitching call and the image switch it schedules.
         */
        const val switchInterval = 500L
    }

    /**
     * Uses the main looper so the switch runs on the UI thread that owns the ImageView.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val switchRunnable = object : Runnable {
        override fun run() {
            switchToNextImage()
        }
    }

    // 轮播图列表
    private val bgImages = AppConfigInstance.appConfigData?.refreshBgImage ?: listOf()

    // 当前显示图片的索引
    private var currentIndex = 0

    // 布局中的ImageView用于显示图片
    private val bgImageView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.loading_lottie, this, true)
        bgImageView = findViewById<ImageView>(R.id.iv_bg)!!

        startSwitching()
    }

    fun switchToNextImage() {
        // An empty list makes both this method and startSwitching return early, so the modulo
        // below never divides by zero.
        if (bgImages.isEmpty()) return

        // With three images, index 2 shows the third image and the index then wraps to 0.
        val imageBean = bgImages[currentIndex]
        val imageUrl = imageBean.imageUrl ?: ""

        // 更新索引，循环展示
        currentIndex = (currentIndex + 1) % bgImages.size

        // An empty or missing URL still advances the index but loads nothing.
        if (imageUrl.isNotEmpty()) {
            CommonTools.loadImage(context, imageUrl, bgImageView, 0, 0, false, false, 0)
        }
    }

    fun startSwitching() {
        if (bgImages.isEmpty()) return
        // Cancelling first keeps at most one switch pending, so repeated calls restart the delay
        // rather than stacking switches.
        handler.removeCallbacks(switchRunnable)
        handler.postDelayed(switchRunnable, switchInterval)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(switchRunnable)
        super.onDetachedFromWindow()
    }


    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Returning 0 asks the layout for no extra delay before it closes the header.
        startSwitching()
        return 0
    }

    @SuppressLint("RestrictedApi")
    fun setAnimationViewJson(anim: Animation) {
    }

    fun setAnimationViewJson(animName: String) {
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun getView(): View {
        return this
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(dragRate: Float, width: Int, height: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(isDragging: Boolean, dragRate: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {

    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

}
