/*
 * Builds a two-slot pooled player bundle for a short-video feed. It resolves playback URLs for the
 * current and preview view models, turns them into video sources carrying tracking metadata cached
 * per news id and URL, and gives both to a pool coordinator that places them on two remembered
 * player states. The active slot plays only while isPlaying is true and it has a source, and the
 * idle slot is paused after every composition. Cache keys that are no longer current are dropped
 * after each composition.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPlayerState
import cn.com.elrotor.mobile.xhnmedia.videoplay.VideoViewModelUnifiedPlayerBundle
import cn.com.elrotor.mobile.xhnmedia.videoplay.toVideoSource
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun rememberShortVideoPooledUnifiedPlayerBundle(
    model: VideoViewModel?,
    previewModel: VideoViewModel?,
    isPlaying: Boolean,
    muted: Boolean = !isPlaying,
    startPositionMs: Long = 0L,
    resumeFromMs: Long = 0L,
    resumeProgress: Boolean = false,
    keepScreenOn: Boolean = true,
    allowSeek: Boolean = true,
    allowMute: Boolean = true,
    allowSpeed: Boolean = true,
    allowFullScreen: Boolean = true,
    allowBackgroundPlayback: Boolean = true,
    onPlayStart: ((VideoViewModel) -> Unit)? = null,
    trackingMetadataProvider: ((VideoViewModel) -> ManuscriptPlaybackTrackingMetadata?)? = null,
): VideoViewModelUnifiedPlayerBundle {
    val primarySourceUrl = rememberResolvedPlaybackSourceUrl(model)
    val previewSourceUrl = rememberResolvedPlaybackSourceUrl(previewModel)
    // Keyed on the provider instance, so passing a new lambda on each recomposition would create a
    // new, empty cache each time.
    val cycleCache = remember(trackingMetadataProvider) {
        ShortVideoPlaybackCycleCache<ManuscriptPlaybackTrackingMetadata?>()
    }
    val primaryCycleKey = rememberPlaybackCycleKey(
        viewModel = model,
        sourceUrl = primarySourceUrl,
    )
    val previewCycleKey = rememberPlaybackCycleKey(
        viewModel = previewModel,
        sourceUrl = previewSourceUrl,
    )
    // The cycle key is built from the same news id and URL, so these remember keys also cover
    // primaryCycleKey. The metadata lambda yields null unless both the provider and the model are
    // present.
    val primarySource = remember(model?.news_id, primarySourceUrl, cycleCache) {
        val baseSource = toVideoSource(model)
        baseSource?.copy(
            manuscriptTrackingMetadata = cycleCache.getOrCreate(primaryCycleKey) {
                if (trackingMetadataProvider != null && model != null) trackingMetadataProvider(model) else null
            },
        )
    }
    val previewSource = remember(previewModel?.news_id, previewSourceUrl, cycleCache) {
        val basePreviewSource = toVideoSource(previewModel)
        basePreviewSource?.copy(
            manuscriptTrackingMetadata = cycleCache.getOrCreate(previewCycleKey) {
                if (trackingMetadataProvider != null && previewModel != null) trackingMetadataProvider(previewModel) else null
            },
        )
    }
    // Runs after every successful composition. setOfNotNull drops absent keys, so when neither
    // model has a usable URL an empty set is passed.
    SideEffect {
        cycleCache.retainKeys(
            keys = setOfNotNull(primaryCycleKey, previewCycleKey),
        )
    }
    val config = remember(
        resumeProgress,
        keepScreenOn,
        allowSeek,
        allowMute,
        allowSpeed,
        allowFullScreen,
        allowBackgroundPlayback,
    ) {
        // autoPlay is off because play and pause are driven explicitly by the effects below.
        VideoPlayerConfig(
            autoPlay = false,
            resumeProgress = resumeProgress,
            keepScreenOn = keepScreenOn,
            allowSeek = allowSeek,
            allowMute = allowMute,
            allowSpeed = allowSpeed,
            allowFullScreen = allowFullScreen,
            allowBackgroundPlayback = allowBackgroundPlayback,
        )
    }
    val resolvedPosterConfig = remember(muted, startPositionMs, resumeFromMs) {
        createPosterConfig(
            enabled = muted,
            showDelayMs = startPositionMs,
            fadeDurationMs = resumeFromMs,
        )
    }
    // Remembered without keys, so the same coordinator receives every assign call for the life of
    // this composable.
    val poolCoordinator = remember {
        ShortVideoPlayerPoolCoordinator<VideoSource>()
    }
    // Called on every recomposition. The keys are either a non-blank source URL or null.
    val poolSnapshot = poolCoordinator.assign(
        currentPlayer = primarySource,
        currentKey = primarySource.resolveSourceUrl(),
        previousPlayer = previewSource,
        previousKey = previewSource.resolveSourceUrl(),
    )
    // Both slot states are always created and share one config, even when a slot has no source.
    val slotZeroState = rememberVideoPlayerState(
        source = poolSnapshot.firstSlotSource,
        config = config,
    )
    val slotOneState = rememberVideoPlayerState(
        source = poolSnapshot.secondSlotSource,
        config = config,
    )
    // Slot 0 is active only when activeSlot equals 0; any other value makes slot 1 active.
    val activePlayerState = if (poolSnapshot.activeSlot == 0) slotZeroState else slotOneState
    val idlePlayerState = if (poolSnapshot.activeSlot == 0) slotOneState else slotZeroState
    SideEffect {
        // 空闲槽位主动暂停。
        idlePlayerState.controller.pause()
    }
    // Restarts whenever the active key, the active state or isPlaying changes. For example,
    // isPlaying going from false to true with the same key plays again and calls onPlayStart
    // again. The callback always receives the primary model, never the preview.
    LaunchedEffect(poolSnapshot.activeKey, activePlayerState, isPlaying) {
        // 仅当存在激活源且处于播放状态时播放激活槽位，否则暂停。
        if (poolSnapshot.activeSource != null && isPlaying) {
            activePlayerState.controller.play()
            model?.let { playingModel ->
                onPlayStart?.invoke(playingModel)
            }
            return@LaunchedEffect
        }
        activePlayerState.controller.pause()
    }
    // Keeps the same bundle instance until the active source, config, poster config or active
    // state changes.
    return remember(poolSnapshot.activeSource, config, resolvedPosterConfig, activePlayerState) {
        VideoViewModelUnifiedPlayerBundle(
            source = poolSnapshot.activeSource,
            config = config,
            posterConfig = resolvedPosterConfig,
            playerState = activePlayerState,
        )
    }
}

// 返回非空白的播放源地址，否则为 null。
private fun VideoSource?.resolveSourceUrl(): String? =
    this?.url?.takeIf { it.isNotBlank() }

// 直播优先取直播地址，其次取视频地址，最后取稿件地址。
private fun rememberResolvedPlaybackSourceUrl(viewModel: VideoViewModel?): String? {
    // A missing model has no source.
    if (viewModel == null) {
        return null
    }
    // The live URL wins only when it is non-blank. For example, a live item with a blank live URL
    // and a non-blank video URL returns the video URL.
    if (viewModel.isLiveVideo()) {
        val liveUrl = viewModel.livePackage.url
        if (liveUrl.isNotBlank()) {
            return viewModel.livePackage.url
        }
    }
    return when {
        viewModel.videoPackage.video.url.isNotBlank() -> viewModel.videoPackage.video.url
        viewModel.url.isNotBlank() -> viewModel.url
        else -> null
    }
}

/**
 * Returns null for a missing model or a null or blank URL. Otherwise it pairs the model's news_id
 * with the URL, so the same story with a new URL gets a new key.
 */
private fun rememberPlaybackCycleKey(
    viewModel: VideoViewModel?,
    sourceUrl: String?,
): ShortVideoPlaybackCycleKey? {
    if (viewModel == null) {
        return null
    }
    val url = sourceUrl?.takeIf { it.isNotBlank() } ?: return null
    return ShortVideoPlaybackCycleKey(viewModel.news_id, url)
}
