/*
 * Adapts one feed item to the shared inline playback scene. It picks the poster image, the
 * playback key and the orientation from the item's video package. It passes the remaining player,
 * pure-mode and layout arguments straight through. It also creates a visibility flag for each item
 * and hands it, together with the live UI state, to the caller's overlay slot.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerPosterConfig
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoInlinePlayerHostLayout
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoPureModeState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoSharedInlinePlaybackScene
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.orientationOf

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun ShortVideoInlinePlaybackPageScene(
    item: VideoViewModel,
    autoPlay: Boolean,
    playerState: VideoPlayerState,
    pureModeState: ShortVideoPureModeState,
    pageKey: String?,
    posterConfig: VideoPlayerPosterConfig,
    startPositionMs: Long,
    onPlaybackHostLayoutChanged: (ShortVideoInlinePlayerHostLayout) -> Unit,
    modifier: Modifier = Modifier,
    overlay: @Composable BoxScope.(
        uiState: VideoPlayerUiState,
        overlayVisibleState: MutableState<Boolean>
    ) -> Unit
) {
    // The flag is keyed on news_id, so moving to a different item starts a fresh hidden flag.
    // Recomposing the same item keeps the current value.
    val overlayVisibleState = remember(item.news_id) { mutableStateOf(false) }
    // A blank or whitespace-only cover falls back to the item's pic. The video URL serves as the
    // playing key, and autoPlay decides whether the scene is active.
    ShortVideoSharedInlinePlaybackScene(
        model = item.videoPackage.cover.ifBlank { item.pic },
        playingKey = item.videoPackage.video.url,
        isActive = autoPlay,
        playerState = playerState,
        pureModeState = pureModeState,
        currentKey = pageKey,
        posterConfig = posterConfig,
        resumePositionMs = startPositionMs,
        onPlaybackHostLayoutChanged = onPlaybackHostLayoutChanged,
        modifier = modifier,
        orientation = orientationOf(
            item.videoPackage.video.width,
            item.videoPackage.video.height
        ),
        content = { currentUiState ->
            overlay(currentUiState, overlayVisibleState)
        }
    )
}
