/*
 * A floating audio mini-player that mirrors the shared audio service's state and forwards button
 * taps to it. Construction inflates the binding, sets up a slow endless cover rotation, wires the
 * buttons, syncs from the service, then attaches the content and applies theme colours. Expanding
 * widens the root and reveals the content. A 3.5 s countdown, armed only while the floating window
 * shows and the view is expanded, hides the content and narrows the root 500 ms later. Theme
 * colours and the bordered circular cover are reapplied on attach and on configuration change.
 */
package cn.com.elrotor.speech.floatview

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.util.ViewHideAnimation
import cn.com.elrotor.mobile.base.widget.GlideCircleWithBorder
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.speech.R
import cn.com.elrotor.mobile.speech.databinding.AudioFloatViewBinding
import cn.com.elrotor.speech.floatingx.FloatingX
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker

class AudioFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set true when expanding; cleared only in collapseLayout, 500 ms after hiding starts, so
     * isExpanded still reports true while the content animates out.
     */
    private var expanded= false

    private val binding: AudioFloatViewBinding

    private val rotationAnimator: ObjectAnimator

    // Collapses the expanded view after 3.5 seconds
    private var timer = object : CountDownTimer(3500, 1000) {
        // The 1000 ms ticks are ignored; only completion matters.
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // If the floating window is not showing at that moment, nothing hides and expanded
            // stays true.
            hideWithDelay()
        }
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    init {
        binding = AudioFloatViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        // Created here because it targets the cover view from the freshly inflated binding.
        rotationAnimator = ObjectAnimator.ofFloat(binding.ivCover, "rotation", 0f, 360f)
        setupAnimator()
        setupClickListeners()
        // Runs before addView, so the title, play icon and next-button visibility are set before
        // the content is attached.
        refreshState()

        addView(binding.root)
        applyTheme()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyTheme()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTheme()
    }

    private fun setupAnimator() {
        rotationAnimator.apply {
            // One full 360° turn every 30 s at constant speed, repeating until refreshState ends
            // it.
            duration = 30000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            // The close button is bound to onPreviousClick, which closes the audio service.
            ivClose.setOnClickListener(::onPreviousClick)
            ivPlay.setOnClickListener(::onPlayPauseClick)
            ivNext.setOnClickListener(::onNextClick)
            tvTitle.isSelected = true
        }
    }

    @SuppressLint("CheckResult")
    fun loadCoverAsync(context: Context?, imageview: ImageView?,borderColor:Int) {
        // Posting defers the Glide load to a later main-thread message, even when called from the
        // main thread.
        Handler(Looper.getMainLooper()).post {
            loadCover(borderColor,context, imageview)
        }
    }

    /**
     * Expanding sets the width to x250, reveals the content at height x190 and arms the
     * auto-collapse countdown. Collapsing notifies the service even when hideWithDelay skips the
     * hide because the floating window is not showing.
     */
    fun toggleExpand() {
        if (!expanded) {
            expanded = true
            binding.rootLayout.layoutParams.apply {
                width = resources.getDimensionPixelSize(R.dimen.x250)
                binding.rootLayout.layoutParams = this
            }
            ViewHideAnimation.visible(binding.audioContent, resources.getDimensionPixelSize(R.dimen.x190))

            startRotation()
        } else {
            hideWithDelay()
            SPIInstance.audioService?.onCollapse()
        }
    }

    /**
     * Short-circuit evaluation means control() is queried only after FloatingX reports it is
     * installed.
     */
    private fun isFloatingVisible() = FloatingX.isInstalled() && FloatingX.control().isShowing()

    /**
     * Arms the 3.5 s collapse countdown; it does not touch the cover animator.
     */
    private fun startRotation() {
        if (isFloatingVisible() && expanded) {
            timer.start()
        }
    }

    private fun hideWithDelay() {
        if (isFloatingVisible() ) {
            ViewHideAnimation.gone(binding.audioContent)
            // The width shrinks only after 500 ms, so the content's hide animation starts while
            // the root is still wide.
            Handler(Looper.getMainLooper()).postDelayed(::collapseLayout, 500)
        }
    }

    private fun collapseLayout() {
        binding.rootLayout.layoutParams.apply {
            width = resources.getDimensionPixelSize(R.dimen.x70)
            binding.rootLayout.layoutParams = this
        }
        expanded = false
    }

    private fun cancelTimer() {
        timer.cancel()
    }

    private fun applyTheme() {
        binding.apply {
            val context = rootView.context
            audioBackground.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.audio_float_surface))
            tvTitle.setTextColor(context.getColor(R.color.audio_float_text_primary))
            // In dark mode the next and close icons get an explicit tint. Otherwise a null tint
            // leaves the drawables' own colours in effect. The play icon is never tinted.
            val tintList = if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.themeMode)) {
                ColorStateList.valueOf(context.getColor(R.color.audio_float_icon))
            } else {
                null // DayNight资源
            }
            ivNext.imageTintList = tintList
            ivClose.imageTintList = tintList
            val ivBgColor = context.getColor(R.color.audio_float_cover_border)
            ivCover.backgroundTintList = ColorStateList.valueOf(ivBgColor)
            // The application context is passed, so Glide ties this request to the application's
            // lifecycle rather than this view's.
            loadCoverAsync(ComposeBaseApplication.appContext,ivCover,ivBgColor)
        }
    }

    fun refreshState() {
        // Cancelling first means each refresh restarts the 3.5 s countdown from zero.
        cancelTimer()
        SPIInstance.audioService?.let { service ->
            service.broadcastState()?.apply {
                value?.let { data ->
                    binding.tvTitle.text = data.title
                    // For example, a one-item playlist hides the next button and a two-item
                    // playlist shows it.
                    if (SPIInstance.audioService!!.playlistSize()>1) {
                        binding.ivNext.visibility = VISIBLE
                    } else {
                        binding.ivNext.visibility = GONE
                    }

                    // PAUSED and STOPPED both show the play icon and end the animator. end() jumps
                    // the cover to 360°, which looks the same as 0°.
                    when (SPIInstance.audioService!!.playState().value) {
                        AudioPlayState.STOPPED -> {
                            binding.ivPlay.setImageResource(R.drawable.ic_audio_float_play)
                            rotationAnimator.end()
                        }
                        AudioPlayState.PLAYING -> {
                            binding.ivPlay.setImageResource(R.drawable.ic_audio_float_pause)
                            rotationAnimator.start()
                        }
                        AudioPlayState.PAUSED -> {
                            binding.ivPlay.setImageResource(R.drawable.ic_audio_float_play)
                            rotationAnimator.end()
                        }
                    }
                }
            }
        }
        // Runs even when the service or its broadcast value is null, so the countdown is re-armed
        // with the views left unchanged.
        startRotation()
    }

    companion object {
        @JvmStatic
        @QtDataInstrumented
        fun onPreviousClick(view: View) {
            SPIInstance.audioService?.close()
            ClickTracker.trackViewOnClick(view)
        }

        @JvmStatic
        @QtDataInstrumented
        fun onPlayPauseClick(view: View) {
            // With no service the value is null and falls to else; the click is still tracked.
            when (SPIInstance.audioService?.playState()?.value) {
                AudioPlayState.STOPPED -> {
                    SPIInstance.audioService?.play()
                }
                AudioPlayState.PLAYING -> {
                    SPIInstance.audioService?.pause()
                }
                AudioPlayState.PAUSED -> {
                    SPIInstance.audioService?.resume()
                }
                else -> Unit
            }
            ClickTracker.trackViewOnClick(view)
        }

        @JvmStatic
        @QtDataInstrumented
        fun onNextClick(view: View) {
            SPIInstance.audioService?.next()
            ClickTracker.trackViewOnClick(view)
        }

        private fun loadCover(borderColor:Int,context: Context?, imageview: ImageView?) {
            // The same resource serves as image and placeholder; the transform crops it into a
            // circle with a 1-unit border in borderColor.
            Glide.with(context!!).load(R.mipmap.icon_mp3_cover)
                .placeholder(R.mipmap.icon_mp3_cover)
                .apply(RequestOptions().transform(GlideCircleWithBorder(1,borderColor)))
                .into(imageview!!)
        }
    }
}
