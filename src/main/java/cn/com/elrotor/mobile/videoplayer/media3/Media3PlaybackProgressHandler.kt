/*
 * Decides whether a request's VOD progress is tracked, and loads, saves or removes a saved
 * position in a progress store keyed by the request URL. saveProgressFromPlayer and
 * persistProgressForState both pass through persistProgress, where shouldClearProgress chooses
 * between saving the position and removing the entry. resolveStartPosition reads the stored value
 * back for a new request. Every store access is preceded by a shouldTrackProgress check, so
 * requests that do not opt in never read or write the store.
 */
package cn.com.elrotor.mobile.videoplayer.media3

import cn.com.elrotor.mobile.videoplayer.core.PlaybackRequest
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSnapshot
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSourceType
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.core.PlayerProfile
import cn.com.elrotor.mobile.videoplayer.util.cache.PlaybackProgressStore
import cn.com.elrotor.mobile.videoplayer.util.cache.PlaybackProgressStores

/**
 * 负责 Media3 适配层的播放进度持久化与恢复。
 */
class Media3PlaybackProgressHandler(
    private val profile: PlayerProfile,
    private val progressStore: PlaybackProgressStore = PlaybackProgressStores.defaultStore
) {

    /**
     * 当前请求是否启用了点播进度恢复。
     */
    fun shouldTrackProgress(request: PlaybackRequest?): Boolean {
        // A null request gives false through the == true comparison. Tracking needs the opt-in
        // flag, a VOD source and a profile that supports seeking.
        return request?.let {
            it.resumeFromSavedProgress &&
                it.sourceType == PlaybackSourceType.VOD &&
                profile.supportsSeek()
        } == true
    }

    /**
     * 清空指定请求的进度记录。
     */
    fun clearProgress(request: PlaybackRequest?) {
        val playbackRequest = request ?: return
        if (!shouldTrackProgress(playbackRequest)) {
            return
        }
        // Entries are keyed only by URL, so two requests with the same URL share one saved
        // position.
        progressStore.remove(playbackRequest.url)
    }

    /**
     * 基于播放器采样结果写入当前进度。
     */
    fun saveProgressFromPlayer(
        request: PlaybackRequest?,
        snapshot: PlaybackSnapshot,
        position: Long,
        duration: Long
    ) {
        val playbackRequest = request ?: return
        if (!shouldTrackProgress(playbackRequest)) {
            return
        }
        // A negative position is clamped to 0, and a negative duration falls back to the
        // snapshot's duration. With force=false, a position close to the end still clears the
        // entry instead of saving it.
        persistProgress(
            snapshot = snapshot.copy(
                request = playbackRequest,
                positionMs = position.coerceAtLeast(0L),
                durationMs = duration.resolvePosition(snapshot.durationMs)
            ),
            force = false
        )
    }

    /**
     * 按当前快照保存或清空进度。
     */
    fun persistProgress(snapshot: PlaybackSnapshot, force: Boolean = false) {
        val request = snapshot.request ?: return
        if (!shouldTrackProgress(request)) {
            return
        }
        val durationMs = snapshot.durationMs.coerceAtLeast(0L)
        val positionMs = snapshot.positionMs.coerceAtLeast(0L)
        if (shouldClearProgress(duration = durationMs, position = positionMs, force = force)) {
            progressStore.remove(request.url)
        } else {
            progressStore.save(request.url, positionMs)
        }
    }

    /**
     * 在关键状态变更时持久化当前进度。
     */
    fun persistProgressForState(snapshot: PlaybackSnapshot) {
        when (snapshot.state) {
            PlaybackState.PAUSED,
            PlaybackState.ERROR -> persistProgress(snapshot)
            // Completion always removes the entry, so the next prepare starts from 0 unless the
            // request gives an explicit start.
            PlaybackState.COMPLETED -> persistProgress(snapshot, force = true)
            else -> Unit
        }
    }

    private fun Long.resolvePosition(fallback: Long): Long {
        // Only negative values are replaced by the fallback; zero and positive values are kept.
        return if (this < 0L) fallback else this
    }

    /**
     * 解析准备请求时应该使用的起始位置。
     */
    fun resolveStartPosition(request: PlaybackRequest): Long {
        // An explicit positive start position takes priority over any saved progress.
        if (request.startPositionMs > 0L) {
            return request.startPositionMs
        }
        if (!shouldTrackProgress(request)) {
            return 0L
        }
        val savedPositionMs = progressStore.load(request.url) ?: return 0L
        // Saved positions under SAVE_THRESHOLD_MS are treated as no progress. For example, 800
        // gives 0 and 42_000 gives 42_000.
        return savedPositionMs.takeIf { it >= SAVE_THRESHOLD_MS } ?: 0L
    }

    /**
     * With a duration of 60_000 the threshold is 58_500, so 59_000 clears, 30_000 saves and 800
     * clears. With a duration of 0, only force or a position under one second clears. A clip of
     * 1_000 ms gives a threshold of 0, so every position clears.
     */
    private fun shouldClearProgress(duration: Long, position: Long, force: Boolean): Boolean {
        val completionThresholdMs = (duration - COMPLETION_MARGIN_MS).coerceAtLeast(0L)
        return force ||
            position < SAVE_THRESHOLD_MS ||
            (duration > 0L && position >= completionThresholdMs)
    }

    private companion object {
        /**
         * The smallest position, in milliseconds, that is saved or restored.
         */
        const val SAVE_THRESHOLD_MS = 1_000L
        /**
         * Positions within this many milliseconds of the end count as finished.
         */
        const val COMPLETION_MARGIN_MS = 1_500L
    }
}
