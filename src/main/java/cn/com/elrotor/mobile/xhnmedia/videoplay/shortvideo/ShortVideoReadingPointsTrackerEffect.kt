/*
 * Connects a VideoPlayerState to the points tracker inside Compose. An observer turns each
 * playback state transition and its request into a signal and a target, and the current state is
 * pushed once right after registering. When playerState changes or the composable leaves, the
 * observer is removed and the tracker is reset, which cancels any pending countdown.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import cn.com.elrotor.mobile.videoplayer.core.PlaybackObserver
import cn.com.elrotor.mobile.videoplayer.core.PlaybackRequest
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSnapshot
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSourceType
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource

// Compose 副作用处理器, 注册 PlaybackObserver 监听器, 在播放状态变更时触发信号
@Composable
internal fun ShortVideoReadingPointsTrackerEffect(playerState: VideoPlayerState) {
    // Kept across recompositions so a running countdown survives them; only the DisposableEffect
    // disposal resets it.
    val tracker = remember { ShortVideoReadingPointsTracker() }
    DisposableEffect(playerState) {
        registerPlaybackObserver(playerState, tracker)
    }
}

/**
 * 注册播放状态监听器，状态变更时触发 tracker 信号
 * DisposableEffect 的生命周期回调，在 playerState 变化时重新注册
 */
private fun DisposableEffectScope.registerPlaybackObserver(
    playerState: VideoPlayerState,
    tracker: ShortVideoReadingPointsTracker
): DisposableEffectResult {
    // 播放状态变更时更新 tracker，用于跟踪播放状态变化
    val observer = object : PlaybackObserver {
        override fun onStateChanged(
            oldState: PlaybackState,
            newState: PlaybackState,
            snapshot: PlaybackSnapshot
        ) {
            // 将播放状态转换为播放信号
            tracker.onSignal(
                signal = signalForTransition(oldState, newState),
                target = targetFromRequest(snapshot.request)
            )
        }
    }

    // Registered before the one-off sync below. That sync uses IDLE as the old state, so a video
    // that is already playing produces START_PLAYING.
    playerState.addObserver(observer)
    // 立即同步一次当前播放状态
    tracker.onSignal(
        signal = signalForTransition(
            oldState = PlaybackState.IDLE,
            newState = playerState.uiState.value.playbackState
        ),
        target = targetFromSource(playerState.source.value)
    )

    return object : DisposableEffectResult {
        override fun dispose() {
            playerState.removeObserver(observer)
            tracker.reset()
        }
    }
}

/**
 * 将播放状态的迁移转换为积分信号
 */
private fun signalForTransition(
    oldState: PlaybackState?,
    newState: PlaybackState
): ShortVideoReadingPointsSignal = when (newState) {
    // PLAYING to PLAYING gives NO_OP, so a repeated report does not restart the 10-second
    // countdown; PAUSED to PLAYING gives START_PLAYING.
    PlaybackState.PLAYING -> if (oldState == PlaybackState.PLAYING) {
        ShortVideoReadingPointsSignal.NO_OP
    } else {
        ShortVideoReadingPointsSignal.START_PLAYING
    }

    PlaybackState.IDLE,
    PlaybackState.PAUSED,
    PlaybackState.COMPLETED,
    PlaybackState.ERROR,
    PlaybackState.RELEASED -> ShortVideoReadingPointsSignal.STOP

    // Preparing and buffering leave a running countdown untouched, so buffering time counts toward
    // the 10 seconds.
    PlaybackState.PREPARING,
    PlaybackState.PREPARED,
    PlaybackState.BUFFERING -> ShortVideoReadingPointsSignal.NO_OP
}

// 从播放请求提取目标信息
private fun targetFromRequest(request: PlaybackRequest?): ShortVideoReadingPointsTarget? {
    if (request == null) return null
    // Live and other non-VOD requests produce no target. Its null key cancels any countdown, and
    // START_PLAYING is then ignored.
    if (request.sourceType != PlaybackSourceType.VOD) return null
    return ShortVideoReadingPointsTarget(
        url = request.url,
        cacheKey = request.cacheKey,
        newsId = request.extras["media_compose_history_news_id"],
        classId = request.extras["media_compose_history_class_id"]
    )
}

private fun targetFromSource(source: VideoSource?): ShortVideoReadingPointsTarget? {
    val value = source ?: return null
    // Live sources produce no target, matching the non-VOD rule for requests; a target built here
    // carries no cacheKey.
    if (value.isLive) return null

    val metadata = value.historyMetadata
    return ShortVideoReadingPointsTarget(
        url = value.url,
        newsId = metadata?.newsId,
        classId = metadata?.classId
    )
}
