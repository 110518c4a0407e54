/*
 * Adapts a set of caller-supplied lambdas into a VideoPlayerController. Each control method simply
 * invokes its matching action, so all real playback behaviour and state live with whoever builds
 * the instance. Its only logic of its own is the full-screen toggle, which reads the state
 * provider and then routes through enterFullScreen or exitFullScreen.
 */
package cn.com.elrotor.mobile.videoplayer.unified.core

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController

/**
 * [VideoPlayerController] 的轻量实现。
 *
 * 它把控制意图转发给上层传入的动作，自身不持有播放器引擎。
 */
internal class DefaultVideoPlayerController(
    private val playAction: () -> Unit,
    private val togglePlayPauseAction: () -> Unit,
    private val pauseAction: () -> Unit,
    private val seekAction: (Long) -> Unit,
    private val setMutedAction: (Boolean) -> Unit,
    private val toggleMuteAction: () -> Unit,
    private val setSpeedAction: (Float) -> Unit,
    private val enterFullScreenAction: () -> Unit,
    private val exitFullScreenAction: () -> Unit,
    private val isFullScreenProvider: () -> Boolean,
    private val releaseAction: () -> Unit,
) : VideoPlayerController {

    override fun play() {
        playAction()
    }

    override fun togglePlayPause() {
        togglePlayPauseAction()
    }

    override fun pause() {
        pauseAction()
    }

    override fun seek(positionMs: Long) {
        // The position is passed through unchanged, with no clamping or validation here.
        seekAction(positionMs)
    }

    override fun setMuted(muted: Boolean) {
        setMutedAction(muted)
    }

    override fun toggleMute() {
        toggleMuteAction()
    }

    override fun setSpeed(speed: Float) {
        setSpeedAction(speed)
    }

    override fun enterFullScreen() {
        enterFullScreenAction()
    }

    override fun exitFullScreen() {
        exitFullScreenAction()
    }

    override fun toggleFullScreen() {
        // The provider is read on every call, so the branch follows the caller's current state.
        // For example, true leads to exitFullScreenAction.
        if (isFullScreenProvider()) {
            exitFullScreen()
        } else {
            enterFullScreen()
        }
    }

    override fun release() {
        releaseAction()
    }
}
