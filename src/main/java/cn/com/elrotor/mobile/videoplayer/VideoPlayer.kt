package cn.com.elrotor.mobile.videoplayer

import cn.com.elrotor.mobile.videoplayer.view.floatview.JumpNewsBean

/**
 * The app-wide handle on video playback that pages use without holding a player (through the
 * players on screen, GlobalPlaybackHandleRegistry): pause what plays, whether anything plays, and
 * back taking a full-screen player out of full screen. The floating window keeps the article it
 * would jump back to; nothing hands the playing session over to the floating window
 * (FloatVideoManager) yet, so it does not show.
 */
class VideoPlayer private constructor() {
    private var floatVertical = false
    private var floatJumpNews: JumpNewsBean? = null

    companion object {
        private val player by lazy { VideoPlayer() }

        @JvmStatic
        fun getInstance(): VideoPlayer = player
    }

    fun setFloatWindowData(isVertical: Boolean, jumpNews: JumpNewsBean) {
        floatVertical = isVertical
        floatJumpNews = jumpNews
    }

    fun showFloatWindow() {
    }

    fun isFloatWindowShowing(): Boolean = false

    fun isPlaying(): Boolean = GlobalPlaybackHandleRegistry.isAnyPlaying()

    fun pause() = GlobalPlaybackHandleRegistry.pauseAll()

    /** The registered players resume with their own pages' lifecycle; nothing to do here. */
    fun resume() {
    }

    /** True when back was used up by leaving full screen. */
    fun handleBackPressed(): Boolean = GlobalPlaybackHandleRegistry.exitFullScreenIfAny()
}
