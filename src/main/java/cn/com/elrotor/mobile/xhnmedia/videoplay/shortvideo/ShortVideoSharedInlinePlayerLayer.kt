/*
 * Shows one short video's player inside a host layer with a black background, and sets up the
 * shared VideoPlayer for both inline and full-screen use from the VideoViewModel. The cover URL
 * and orientation worked out at the top feed the player's poster, its background colour and its
 * blurred-backdrop slot. The backdrop composable settles orientation again, from the loaded cover
 * image when the video size left it Unknown, and draws only for horizontal content.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.composables.defaultImageLoader
import cn.com.elrotor.mobile.common.views.BlurredCoverBackground
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayer
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerFullScreenInteractionConfig
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerFullScreenTapAction
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerInlineInteractionConfig
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerInlineTapAction
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerPosterConfig
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerStandardInlineControlsConfig
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerStandardVodFullScreenControlsConfig
import coil.compose.rememberAsyncImagePainter
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * interactive gates only the inline tap and inline play/pause control; full-screen interaction is
 * always enabled, and fullScreenTag matters only as null or not null.
 */
@OptIn(UnstableApi::class)
@Composable
fun ShortVideoSharedInlinePlayerLayer(
    viewModel: VideoViewModel?,
    fullScreenTag: String?,
    playerState: VideoPlayerState,
    posterConfig: VideoPlayerPosterConfig,
    layout: ShortVideoInlinePlayerHostLayout?,
    interactive: Boolean,
    autoHideControlsMs: Long,
    speedTextProvider: (Float) -> String,
    onDismissRequest: (() -> Unit)?,
) {
    // Returns before any remember call, so a null model emits nothing at all, not even the black
    // host background.
    if (viewModel == null) return

    // Prefer the video cover and fall back to the item picture
    val coverUrl = remember(viewModel.videoPackage.cover, viewModel.pic) {
        // Blank strings become null here, so a cover of "  " with pic "a.jpg" gives "a.jpg", and
        // two blank values give null.
        viewModel.videoPackage.cover.takeUnless { it.isBlank() }
            ?: viewModel.pic?.takeUnless { it.isBlank() }
    }
    val width = viewModel.videoPackage.video.width
    val height = viewModel.videoPackage.video.height
    // Keyed on the width and height read above, so orientation is recomputed only when the video
    // size changes.
    val orientation = remember(width, height) {
        shortVideoOrientationOf(viewModel.videoPackage.video.width, viewModel.videoPackage.video.height)
    }
    // Only videos that may be horizontal and have a cover get the blurred backdrop
    val shouldUseBlurredBackground =
        orientation != ShortVideoOrientation.NonHorizontal && !coverUrl.isNullOrBlank()
    // Read here so hasRenderedFirstFrame can hold back the inline play/pause control until the
    // first frame is shown.
    val uiState = playerState.uiState.value

    ShortVideoInlinePlayerHostLayer(
        layout = layout,
        modifier = Modifier.background(Color.Black),
    ) {
        // When the backdrop is used, the transparent player background lets the blurredBackground
        // slot show around the ContentScale.Fit frame. For live videos the full-screen seek bar is
        // hidden and onDismissRequest is dropped.
        VideoPlayer(
            playerState = playerState,
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds(),
            url = viewModel.videoPackage.video.url,
            posterOrCoverUrl = coverUrl,
            contentScale = ContentScale.Fit,
            normalizeMp4OnDemand = false,
            isDefaultFullScreen = fullScreenTag != null,
            backgroundColor = if (shouldUseBlurredBackground) Color.Transparent else Color.Black,
            inlineInteractionConfig = VideoPlayerInlineInteractionConfig(
                isEnabled = interactive,
                tapAction = VideoPlayerInlineTapAction.TogglePlayPause,
            ),
            inlineControlsConfig = VideoPlayerStandardInlineControlsConfig(
                showPlayPauseControl = interactive && uiState.hasRenderedFirstFrame,
                showSeekBar = false,
            ),
            fullScreenInteractionConfig = VideoPlayerFullScreenInteractionConfig(
                tapAction = VideoPlayerFullScreenTapAction.ToggleControls,
                isEnabled = true,
                autoHideControlsMs = autoHideControlsMs,
                tapPlayPauseWhenControlsVisible = true,
            ),
            fullScreenControlsConfig = VideoPlayerStandardVodFullScreenControlsConfig(
                showPlayPauseControl = true,
                showSeekBar = !viewModel.isLiveVideo,
                speedTextProvider = speedTextProvider,
                isSpeedEnabled = false,
                onDismissRequest = if (viewModel.isLiveVideo) null else onDismissRequest,
            ),
            posterConfig = posterConfig,
            blurredBackground = {
                if (shouldUseBlurredBackground) {
                    // shouldUseBlurredBackground has already ruled out a null or blank coverUrl
                    // here, yet the callee checks it again.
                    ShortVideoPlaybackBlurredBackground(coverUrl, orientation)
                }
            },
        )
    }
}

@Composable
private fun ShortVideoPlaybackBlurredBackground(
    coverUrl: String?,
    orientation: ShortVideoOrientation,
) {
    if (coverUrl.isNullOrBlank()) return
    // A single painter serves both the orientation check and the backdrop, so the cover is
    // requested through one painter rather than two.
    val painter = rememberAsyncImagePainter(model = coverUrl, imageLoader = defaultImageLoader())
    // Fall back to the loaded cover's own shape when the video size gave no answer
    val resolvedOrientation = if (orientation == ShortVideoOrientation.Unknown) {
        // Only the Unknown case waits on the loaded cover image; Horizontal passes straight
        // through.
        rememberCoverOrientation(painter)
    } else {
        orientation
    }
    // Any result other than Horizontal draws nothing, and the player's transparent background then
    // stays uncovered.
    if (resolvedOrientation != ShortVideoOrientation.Horizontal) return
    BlurredCoverBackground(
        modifier = Modifier.fillMaxSize(),
        painter = painter,
    )
}
