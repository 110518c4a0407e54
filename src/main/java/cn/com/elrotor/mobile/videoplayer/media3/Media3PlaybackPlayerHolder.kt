/*
 * Owns one ExoPlayer built from a PlayerProfile, with the data source factory from
 * Media3CacheManager and the caller's listener attached at construction. prepareForPlayback
 * reloads the same player for each new request. stopPlayback only halts it, while release detaches
 * the listener and frees the player. Live streams on the slow-live host that end in .m3u8 use a
 * dedicated HLS factory, other live streams use the default factory, and on-demand items go
 * through the builder's factory.
 */
package cn.com.elrotor.mobile.videoplayer.media3

import android.content.Context
import android.net.Uri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import cn.com.elrotor.mobile.videoplayer.core.PlaybackRequest
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSourceType
import cn.com.elrotor.mobile.videoplayer.core.PlayerProfile
import cn.com.elrotor.mobile.videoplayer.util.cache.Media3CacheManager

/**
 * Media3 Session 内部持有的重型播放器资源。
 *
 * holder 负责 ExoPlayer、MediaSourceFactory、app context 和 Player.Listener 的组合，
 * 释放时解绑 listener 再释放 player。
 */
@UnstableApi
internal class Media3PlaybackPlayerHolder(
    context: Context,
    private val profile: PlayerProfile,
    private val listener: Player.Listener,
) {

    private val appContext = context.applicationContext
    private val dataSourceFactory = Media3CacheManager.createDataSourceFactory(appContext)
    private val mediaSourceFactory =
        DefaultMediaSourceFactory(dataSourceFactory)
    private val hlsMediaSourceFactory =
        HlsMediaSource.Factory(dataSourceFactory).setExtractorFactory(
            // TS payload reader flags = FLAG_OVERRIDE_CAPTION_DESCRIPTORS，不暴露缺失声明的 CEA-608 字幕轨。
            DefaultHlsExtractorFactory(
                DefaultTsPayloadReaderFactory.FLAG_OVERRIDE_CAPTION_DESCRIPTORS,
                false
            )
        )
    /**
     * 内部 ExoPlayer 实例。
     */
    val player: ExoPlayer

    init {
        val builder = ExoPlayer.Builder(appContext)
            .setMediaSourceFactory(Media3CacheManager.createMediaSourceFactory(appContext))
        // Starts paused with repeat off. Per-request settings are applied later in
        // prepareForPlayback.
        player = builder.build().apply {
            addListener(listener)
            setRepeatMode(Player.REPEAT_MODE_OFF)
            setPlayWhenReady(false)
            if (profile.handleAudioFocus) {
                // The true argument lets the player manage audio focus itself, pausing and
                // resuming as focus changes.
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                        .build(),
                    true
                )
            }
        }
    }

    /**
     * 重置底层 ExoPlayer 播放状态，并按 [PlaybackRequest]
     * 重新设置 repeat/volume/speed/mediaItem/startPosition。
     */
    fun prepareForPlayback(request: PlaybackRequest) {
        // Clearing the old items first keeps a previous request's playlist or position from
        // carrying over into this one.
        player.resetPlayer()
        player.setRepeatMode(requestRepeatMode(request))
        player.setPlaybackParameters(PlaybackParameters(request.initialSpeed))
        player.setVolume(requestVolume(request))

        val mediaItem = Media3MediaItemFactory.buildMediaItem(appContext, request)
        // Live items are wrapped into a MediaSource here and bypass the factory set on the
        // builder. On-demand items use that builder factory.
        if (request.sourceType == PlaybackSourceType.LIVE) {
            // 慢直播 HLS 走独立 HLS factory，其余直播走默认 factory。
            val factory: MediaSource.Factory =
                if (isSlowLiveHls(request)) hlsMediaSourceFactory else mediaSourceFactory
            player.setMediaSource(factory.createMediaSource(mediaItem))
        } else {
            player.setMediaItem(mediaItem)
        }

        // Values of 0 or below leave the default start position.
        if (request.startPositionMs > 0L) {
            player.seekTo(request.startPositionMs)
        }
    }

    /**
     * 不解绑 listener，也不释放 player。
     */
    fun stopPlayback() {
        // The listener stays attached, so state changes caused by stopping still reach it.
        player.stop()
    }

    /**
     * 解绑 listener 并释放底层 ExoPlayer。
     */
    fun release() {
        // The listener is removed first so it receives no callbacks during or after the release.
        player.removeListener(listener)
        player.release()
    }

    private fun requestRepeatMode(request: PlaybackRequest): Int =
        if (request.looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF

    private fun requestVolume(request: PlaybackRequest): Float = if (request.initialMuted) 0f else 1f

}

/** 只有直播且 host/path 命中时才使用 HLS。 */
internal fun isSlowLiveRequest(request: PlaybackRequest): Boolean = isSlowLiveHls(request)

/** 只有直播且 host/path 命中时才使用 HLS。 */
internal fun isSlowLiveHls(request: PlaybackRequest): Boolean =
    request.sourceType == PlaybackSourceType.LIVE &&
        Uri.parse(request.url).let { uri ->
            uri.host.equals(LIVE_SLOW_HOST, ignoreCase = true) &&
                uri.lastPathSegment?.endsWith(".m3u8", ignoreCase = true) == true
        }

/** 停止播放并重置播放器状态。 */
internal fun Player.resetPlayer() {
    // Play-when-ready is turned off before stopping so the emptied player does not start by itself
    // when new items are prepared.
    setPlayWhenReady(false)
    stop()
    clearMediaItems()
}

private const val LIVE_SLOW_HOST = "slow-live.example"
