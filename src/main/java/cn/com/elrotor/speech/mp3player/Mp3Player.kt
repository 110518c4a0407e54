/*
 * Wraps one lazily built ExoPlayer that plays a single audio URL at a time and turns its events
 * into a status, progress values and listener callbacks. Callers get the shared object through
 * getInstance, start audio with playBroadcast, and can then pause, resume, seek, stop or release.
 * Each of these calls acts on the same player field. Player events arrive in onEvents, which
 * refreshes progress, completes pending seeks and recomputes the status through resolveStatus.
 * updatePlaybackStatus then starts or cancels the 250 ms progress loop on the main dispatcher and
 * notifies the listener. Progress is published to a StateFlow and two Compose states together.
 */
package cn.com.elrotor.speech.mp3player

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class Mp3Player : Player.Listener {
    companion object {
        const val TAG = "Mp3Player"
        const val PROGRESS_INTERVAL_MS = 250L

        /**
         * Volatile so the unlocked read in getInstance sees an instance that another thread has
         * published.
         */
        @Volatile
        private var instance: Mp3Player? = null

        @JvmStatic
        fun showResourceLoadError() {
            MyToast.show("资源加载失败，请检查网络连接")
        }

        /**
         * Double-checked locking: once the instance exists, the first read skips the lock. The
         * second check inside synchronized stops two threads that both saw null from each building
         * an instance.
         */
        fun getInstance(): Mp3Player {
            return instance ?: synchronized(this) {
                instance ?: Mp3Player().also {
                    instance = it
                }
            }
        }
    }

    /**
     * initPlayer builds this on the first playBroadcast, and release sets it back to null, so
     * every use goes through a null check.
     */
    private var player: ExoPlayer? = null
    var listener: MediaPlayStateListener? = null
    private var progressJob: Job? = null
    /**
     * Only stopPlayback sets this, so resolveStatus can tell a requested stop from other idle
     * states. Most status transitions clear it again.
     */
    private var stoppedByUser = false
    /**
     * True from seekTo until onEvents sees the next position discontinuity, which then reports
     * onSeekComplete.
     */
    private var seeking = false
    private val progressState = MutableStateFlow(PlaybackProgress())
    val progress: StateFlow<PlaybackProgress> = progressState.asStateFlow()
    val durationState: MutableState<Long> = mutableLongStateOf(0L)
    val positionState: MutableState<Long> = mutableLongStateOf(0L)
    /**
     * Scope for the progress loop on the main dispatcher. With SupervisorJob, a failing child does
     * not cancel the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds the last resolved status. updatePlaybackStatus compares against it so listener
     * callbacks fire only when the status changes.
     */
    @Volatile
    private var status = PlaybackStatus.IDLE

    /**
     * 播放
     */
    fun playBroadcast(model: AiBroadcastViewModel?) {
        // isNullOrEmpty is also true for a null model, which is why the model!! below cannot
        // throw.
        if (model?.audioUrl.isNullOrEmpty()) {
            return
        }
        // initPlayer returns without a player when the application instance is null, and the
        // player?.apply block then does nothing.
        initPlayer()
        stoppedByUser = false
        seeking = false
        // Zeroes progress and cancels the old loop before loading the new item, so observers don't
        // keep the previous item's position.
        resetProgress()
        cancelTimer()
        val mediaItem = MediaItem.fromUri(model!!.audioUrl)
        player?.apply {
            setMediaItem(mediaItem)
            prepare()
            play()
        }
    }

    private fun initPlayer() {
        if (player == null) {
            val context =
                ComposeBaseApplication.instance ?: return
            player = ExoPlayer.Builder(context).build().apply {
                // Passing true lets ExoPlayer handle audio focus. A transient focus loss then
                // shows up as a playback suppression reason, which resolveStatus maps to PAUSED.
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .setUsage(C.USAGE_MEDIA)
                        .build(),
                    true
                )
                // Holds a wake lock while playing so decoding continues with the screen off.
                setWakeMode(C.WAKE_MODE_LOCAL)
                // Registering this object routes player events into onEvents below.
                addListener(this@Mp3Player)
            }
        }
    }

    /**
     * 暂停播放
     */
    fun pausePlayback() {
        // Acts only while playWhenReady is true. The resulting event drives the PAUSED transition
        // and listener.pause().
        player?.takeIf { it.playWhenReady }?.pause()
    }

    /**
     * 恢复播放
     */
    fun resumePlayback() {
        stoppedByUser = false
        player?.takeIf { !it.playWhenReady }?.play()
    }

    /**
     * 停止播放
     */
    fun stopPlayback() {
        // Must be set before stop(). stop() moves the player to STATE_IDLE, and resolveStatus
        // reports STOPPED, and so calls listener.stop(), only when it sees this flag together with
        // that state.
        stoppedByUser = true
        seeking = false
        resetProgress()
        cancelTimer()
        player?.run {
            stop()
            clearMediaItems()
        }
    }

    /**
     * 当前是否在播放
     */
    fun isPlaying(): Boolean {
        return status == PlaybackStatus.PLAYING
    }

    /**
     * 释放资源
     */
    fun release() {
        stoppedByUser = false
        seeking = false
        // Status is reset here directly, without any listener callback.
        status = PlaybackStatus.IDLE
        resetProgress()
        player?.run {
            release()
        }
        player = null
        cancelTimer()
    }

    /**
     * 跳转进度
     */
    fun seekTo(position: Long) {
        val targetPlayer = player ?: return
        seeking = true
        targetPlayer.seekTo(position)
    }

    /**
     * 按比例跳转进度（0f-1f）
     */
    fun seekByFraction(percent: Float){
        // Example: a duration of 200000 ms and a percent of 0.25 give seekTo(50000). Nothing
        // happens while the duration is still 0.
        if (durationState.value > 0) {
            seekTo((durationState.value.toFloat() * percent).toLong())
        }
    }

    /**
     * 按音频服务中的倍速设置播放速度，未设置时为 1.0
     */
    fun updatePlaybackSpeed() {
        val targetPlayer = player ?: return
        // Any null along the chain falls back to 1.0f. Does nothing before initPlayer has built
        // the player.
        val speed = SPIInstance.audioPlayerService?.playbackSpeed?.value ?: 1.0f
        targetPlayer.setPlaybackParameters(PlaybackParameters(speed))
    }

    private fun isPositionChanged(events: Player.Events): Boolean {
        // True for the event kinds that can change the resolved status. onEvents uses this to
        // decide whether to run updatePlaybackStatus again.
        return events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) ||
                events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED) ||
                events.contains(Player.EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED) ||
                events.contains(Player.EVENT_PLAYER_ERROR)
    }

    private fun updatePlaybackStatus(player: Player) {
        val newStatus = resolveStatus(player)
        if (newStatus == status) {
            return
        }
        status = newStatus
        when (newStatus) {
            // PLAYING starts the polling loop, and every other branch cancels it, so ticks run
            // only while playing.
            PlaybackStatus.PLAYING -> {
                stoppedByUser = false
                startTimer()
                listener?.start()
            }
            PlaybackStatus.PAUSED -> {
                stoppedByUser = false
                // Takes a final snapshot so the published position matches where playback halted.
                player.updateProgress()
                cancelTimer()
                listener?.pause()
            }
            PlaybackStatus.ENDED -> {
                stoppedByUser = false
                cancelTimer()
                // isEnded pins the position to the duration, so a progress bar shows full even if
                // the reported position lags behind.
                player.updateProgress(isEnded = true)
                listener?.onComplete()
            }
            PlaybackStatus.STOPPED -> {
                stoppedByUser = false
                cancelTimer()
                listener?.stop()
            }
            PlaybackStatus.ERROR -> {
                stoppedByUser = false
                cancelTimer()
                // Goes through handleError, which also calls listener.stop().
                handleError(player.playerError)
            }

            PlaybackStatus.BUFFERING,
            PlaybackStatus.IDLE -> {
                player.updateProgress()
                cancelTimer()
            }
        }
    }

    /**
     * Earlier checks win. After stopPlayback the player is IDLE with stoppedByUser set, which
     * gives STOPPED, but an error would still give ERROR first. A user pause leaves playWhenReady
     * false in STATE_READY and reaches the second PAUSED rule. A transient focus loss keeps
     * playWhenReady true and is caught by the suppression check.
     */
    private fun resolveStatus(player: Player): PlaybackStatus {
        return when {
            player.playerError != null -> PlaybackStatus.ERROR
            stoppedByUser && player.playbackState == Player.STATE_IDLE -> PlaybackStatus.STOPPED
            player.playbackState == Player.STATE_ENDED -> PlaybackStatus.ENDED
            player.playbackSuppressionReason != Player.PLAYBACK_SUPPRESSION_REASON_NONE -> PlaybackStatus.PAUSED
            player.isPlaying() -> PlaybackStatus.PLAYING
            !player.playWhenReady && player.playbackState != Player.STATE_IDLE -> PlaybackStatus.PAUSED
            player.playbackState == Player.STATE_BUFFERING -> PlaybackStatus.BUFFERING
            else -> PlaybackStatus.IDLE
        }
    }

    /**
     * Posts a Mp3PlayerRunnable to the main looper and then calls listener.stop() right away, so
     * the listener is told before the posted runnable runs.
     */
    private fun handleError(error: PlaybackException?) {
        Handler(Looper.getMainLooper()).post(Mp3PlayerRunnable())
        listener?.stop()
    }

    private fun startTimer() {
        // Cancelling first keeps at most one loop alive when PLAYING is entered again.
        cancelTimer()
        progressJob = scope.launch {
            while (isActive) {
                // If playback halted between status updates, skips the tick instead of ending the
                // loop.
                player?.takeIf { it.isPlaying() }?.updateProgress()
                delay(PROGRESS_INTERVAL_MS)
            }
        }
    }

    private fun cancelTimer() {
        progressJob?.cancel()
        progressJob = null
    }

    private fun resetProgress() {
        publishProgress(position = 0L, duration = 0L)
    }

    private fun Player.updateProgress(isEnded: Boolean = false) {
        // getDuration returns C.TIME_UNSET until the media length is known. In that case the last
        // known durationState value is reused.
        val duration = getDuration()
        if (duration != C.TIME_UNSET) {
            durationState.value = duration
        }

        val safeDuration = duration.takeIf { it != C.TIME_UNSET } ?: durationState.value
        // Example: when ended with a duration of 180000, the position is 180000. When the duration
        // is unknown and durationState is 0, the current position is used.
        val safePosition =
            if (isEnded && safeDuration > 0) safeDuration else getCurrentPosition()
        publishProgress(position = safePosition, duration = safeDuration)
    }

    private fun publishProgress(position: Long, duration: Long) {
        // All three holders are written together so Compose and Flow observers see the same
        // position and duration pair.
        positionState.value = position
        durationState.value = duration
        progressState.value = PlaybackProgress(
            position,
            duration,
        )
    }

    /**
     * The individual callbacks here are empty. All handling is in onEvents, which receives the
     * events of one player iteration as a batch.
     */
    override fun onAvailableCommandsChanged(commands: Player.Commands) {
    }

    override fun onPlaybackStateChanged(index: Int) {
    }

    override fun onPlayWhenReadyChanged(value: Boolean, index: Int) {
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // Refreshing on READY publishes the duration as soon as the media is prepared, before the
        // first playing tick.
        if (events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) && player.playbackState == Player.STATE_READY) {
            player.updateProgress()
        }
        // 跳转完成后刷新进度并通知监听者
        if (events.contains(Player.EVENT_POSITION_DISCONTINUITY) && seeking) {
            // A discontinuity that arrives with no pending seek is ignored here.
            seeking = false
            player.updateProgress()
            listener?.onSeekComplete()
        }
        // Status handling runs after the seek block, so onSeekComplete reaches the listener before
        // any start or pause callback from the same batch.
        if (isPositionChanged(events)) {
            updatePlaybackStatus(player)
        }
    }

    override fun onTimelineChanged(timeline: Timeline, index: Int) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, index: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(index: Int) {
    }

    override fun onRepeatModeChanged(index: Int) {
    }

    override fun onIsPlayingChanged(value: Boolean) {
    }

    override fun onPlayerError(playbackException: PlaybackException) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
    }

    override fun onAudioSessionIdChanged(volume: Int) {
    }

    override fun onShuffleModeEnabledChanged(b: Boolean) {
    }

    override fun onIsLoadingChanged(value: Boolean) {
    }

    override fun onPlayerStateChanged(b: Boolean, i: Int) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    override fun onTracksChanged(tracks: Tracks) {
    }

    override fun onMetadata(metadata: Metadata) {
    }

    override fun onLoadingChanged(value: Boolean) {
    }

    override fun onPositionDiscontinuity(value: Int) {
    }

    override fun onPlayerErrorChanged(playbackException: PlaybackException?) {
    }

    override fun onCues(cueGroup: CueGroup) {
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onSkipSilenceEnabledChanged(value: Boolean) {
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
    }

    override fun onSeekBackIncrementChanged(value: Long) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onVideoSizeChanged(size: VideoSize) {
    }

    override fun onSeekForwardIncrementChanged(value: Long) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onCues(cues: List<Cue>) {
    }

    override fun onMaxSeekToPreviousPositionChanged(value: Long) {
    }
}
