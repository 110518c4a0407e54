/*
 * Builds the runtime for the muted inline mini-video of one banner page. It combines the user
 * setting, the auto-play policy, the network check, the lifecycle status and visibility into one
 * start decision. A VideoSource is created only when that decision holds and the ad has a miniUrl.
 * The source is bound to a remembered player whose config is fixed to the banner scene. The
 * player's playback and first-frame readings are exposed as derived state in a
 * BannerInlineVideoRuntime.
 */
@file:JvmName("BannerInlineVideoRuntimeKt")

package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.VideoAutoPlayPolicy
import cn.com.elrotor.mobile.videoplayer.core.PlaybackAudioFocusPolicy
import cn.com.elrotor.mobile.videoplayer.core.PlaybackCoordination
import cn.com.elrotor.mobile.videoplayer.core.PlaybackPolicy
import cn.com.elrotor.mobile.videoplayer.core.PlaybackScene
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPlayerState
import com.evnedor.wxhn.newslist.home.views.video.compose_video.isListVideoAutoPlayEnabled

/**
 * Group and tag passed to PlaybackCoordination below; EXCLUSIVE_IN_TAG applies within the banner
 * tag.
 */
internal const val newsFeedTag = "news_feed"
internal const val bannerTag = "banner"

/**
 * Reads the player's uiState, so a read inside derivedStateOf is tracked and recomputed when
 * uiState changes.
 */
private val VideoPlayerState.isFirstFrameRendered: Boolean
    get() = uiState.value.hasRenderedFirstFrame

private val VideoPlayerState.playbackState: PlaybackState
    get() = uiState.value.playbackState

@Composable
internal fun rememberBannerInlineVideoRuntime(
    item: BannerViewModel,
    index: Int,
    currentBannerData: News_ad
): BannerInlineVideoRuntime {
    // Read by delegation from a state, so toggling the setting recomposes this function.
    val isMiniVideoAutoPlayDisabled by SPIInstance.settingService.miniVideoAutoPlayDisabledState()
    val isAutoPlayDisabledByPolicy = VideoAutoPlayPolicy.isAutoPlayDisabled()
    val canAutoPlayInNetwork = isListVideoAutoPlayEnabled()
    // The policy check overrides the network check; for example, a disabling policy gives false
    // even when the network allows auto-play.
    val canVideoPlayOfAutoStrategy = if (isAutoPlayDisabledByPolicy) {
        false
    } else {
        canAutoPlayInNetwork
    }
    val isBannerVisible = item.isVisible.value
    // All five conditions must hold. For example, when the banner scrolls off screen, isVisible
    // becomes false, so this is false and the remembered source below becomes null.
    val isStartAutoVideo = canVideoPlayOfAutoStrategy &&
        item.composableStatus.value == ComposableStatus.ON_RESUMED &&
        isBannerVisible &&
        !item.willRemoveAfterRefreshed &&
        !isMiniVideoAutoPlayDisabled
    // Keyed on the url, the page index, the cover and the start decision, so the source is rebuilt
    // or dropped when any of them changes.
    val videoSource = remember(currentBannerData.miniUrl, index, currentBannerData.ImgUrl, isStartAutoVideo) {
        // A null or blank miniUrl yields no source even when auto-play is allowed.
        if (isStartAutoVideo && !currentBannerData.miniUrl.isNullOrBlank()) {
            VideoSource(
                url = currentBannerData.miniUrl,
                coverUrl = currentBannerData.ImgUrl,
                title = currentBannerData.ADName,
                isLive = false
            )
        } else {
            null
        }
    }
    // Remembered without keys, so the same config instance is reused across recompositions.
    val playerConfig = remember {
        VideoPlayerConfig(
            autoPlay = true,
            resumeProgress = false,
            keepScreenOn = false,
            allowSeek = false,
            allowMute = true,
            allowSpeed = false,
            allowFullScreen = false,
            initialMuted = true,
            scene = PlaybackScene.BANNER,
            coordination = PlaybackCoordination(
                group = newsFeedTag,
                tag = bannerTag,
                policy = PlaybackPolicy.EXCLUSIVE_IN_TAG,
                audioFocusPolicy = PlaybackAudioFocusPolicy.NONE
            )
        )
    }
    val playerState = rememberVideoPlayerState(videoSource, playerConfig)
    // Derived state notifies readers only when the playback state itself changes, not on every
    // other uiState update.
    val playbackStateState = remember(playerState) {
        derivedStateOf { playerState.playbackState }
    }
    val firstFrameRenderedState = remember(playerState) {
        derivedStateOf { playerState.isFirstFrameRendered }
    }
    // Only report the url as playing when the player is actually bound to this source
    val playingUrl = videoSource
        ?.url
        ?.takeIf { _ ->
            playerState.source.value?.url == videoSource?.url
        }

    // autoPlayEnabled reflects only the user setting; the policy, network, lifecycle and
    // visibility checks show up through whether sourceUrl is null.
    return BannerInlineVideoRuntime(
        sourceUrl = videoSource?.url,
        playingUrl = playingUrl,
        playerState = playerState,
        playbackStateState = playbackStateState,
        firstFrameRenderedState = firstFrameRenderedState,
        autoPlayEnabled = !isMiniVideoAutoPlayDisabled
    )
}
