/*
 * Composes an inline short-video page as one clipped full-size box. In host mode it holds a
 * player-host box that carries the poster layer; otherwise it holds only a poster layer on black;
 * caller overlay content is drawn on top in both cases. Poster visibility, spinner and play button
 * come from rememberVideoPosterPresentationState only in host mode, while the plain poster always
 * shows with no controls. Inside the poster layer, resolvePosterModel and the cover orientation
 * decide whether BlurCoverComposable is drawn behind the image. Taps go to
 * controller.togglePlayPause on the host box, if enabled, and to controller.play on the poster and
 * its play button.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import cn.com.elrotor.composebase.composables.getImageLoader
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.dimen.adaptedDp
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.views.BlurCoverComposable
import cn.com.elrotor.mobile.video.R
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerPosterConfig
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPosterPresentationState

/**
 * Inline short video playback page. When [showInlinePlaybackHost] is set the player host is laid out
 * with the poster layer above it, otherwise only the poster is shown. [overlayContent] is drawn last.
 */
@Composable
@Suppress("FunctionNaming", "FunctionParameterNaming", "FunctionName", "LongParameterList")
fun ShortVideoSharedInlinePlaybackPage(
    posterModel: Any?,
    showInlinePlaybackHost: Boolean,
    videoTitle: String?,
    playbackState: PlaybackState,
    requestedRenderState: Boolean = false,
    controller: VideoPlayerController,
    posterConfig: VideoPlayerPosterConfig,
    currentPlaybackHostGeneration: Long,
    onPlaybackHostLayoutChanged: (ShortVideoInlinePlayerHostLayout) -> Unit,
    togglePlayPauseOnTap: Boolean = false,
    inlineOrientation: ShortVideoOrientation = ShortVideoOrientation.Unknown,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    overlayContent: @Composable BoxScope.() -> Unit = {}
) {
    // Elvis only checks for null, so an empty or blank title still wins over the poster model
    // here.
    val presentationModel = videoTitle ?: posterModel
    // The second argument is true only in host mode with a non-blank title, so a blank title
    // passes false even when the host is shown.
    val posterPresentationState = rememberVideoPosterPresentationState(
        presentationModel,
        showInlinePlaybackHost && !videoTitle.isNullOrBlank(),
        playbackState,
        requestedRenderState,
        posterConfig
    )
    // Without the host, the poster is forced visible whatever the presentation state says.
    val posterVisible = if (showInlinePlaybackHost) posterPresentationState.showPoster else true
    // Receives the final posterVisible, so outside host mode it sees the forced true value.
    ShortVideoPlaybackTraceEffect(
        showInlinePlaybackHost,
        videoTitle,
        playbackState,
        requestedRenderState,
        posterVisible
    )
    // Black shows behind the poster only when there is no host; in host mode the background stays
    // transparent.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clipToBounds()
            .background(if (showInlinePlaybackHost) Color.Transparent else Color.Black)
    ) {
        if (showInlinePlaybackHost) {
            // With togglePlayPauseOnTap, the whole host area becomes a tap target; the poster box
            // inside it adds its own click only while the play button shows.
            val hostModifier = Modifier
                .fillMaxSize()
                .clipToBounds()
                .let { if (togglePlayPauseOnTap) it.noRippleClickable(controller::togglePlayPause) else it }
            // The host generation and the layout callback go to inlinePlayerHost together, on the
            // same box that holds the poster layer.
            Box(
                modifier = hostModifier.inlinePlayerHost(
                    currentPlaybackHostGeneration,
                    onPlaybackHostLayoutChanged
                )
            ) {
                ShortVideoInlinePosterLayer(
                    model = posterModel,
                    visible = posterVisible,
                    showLoading = posterPresentationState.showLoading,
                    showPlayButton = posterPresentationState.showIdleControls,
                    onPlay = controller::play,
                    resolvedInlineOrientation = inlineOrientation,
                    contentScale = contentScale
                )
            }
        } else {
            // This branch passes fixed flags, so the poster never shows a spinner or play button
            // and never becomes clickable.
            ShortVideoInlinePosterLayer(
                model = posterModel,
                visible = true,
                showLoading = false,
                showPlayButton = false,
                onPlay = controller::play,
                resolvedInlineOrientation = inlineOrientation,
                contentScale = contentScale,
                modifier = Modifier
                    .fillMaxSize()
                    .clipToBounds()
            )
        }
        // Composed last in the outer Box, so it sits above both the host and the poster.
        overlayContent()
    }
}

/**
 * Draws the cover on black, an optional backdrop behind it, and at most one centred control,
 * either the spinner or the play button.
 */
@Composable
@Suppress("FunctionNaming", "FunctionParameterNaming", "LongParameterList")
private fun ShortVideoInlinePosterLayer(
    model: Any?,
    visible: Boolean,
    showLoading: Boolean,
    showPlayButton: Boolean,
    onPlay: () -> Unit,
    resolvedInlineOrientation: ShortVideoOrientation,
    contentScale: ContentScale,
    modifier: Modifier = Modifier.fillMaxSize()
) {
    // An early return composes nothing, so whatever lies beneath the layer shows through.
    if (!visible) return

    // While the play button shows, a tap anywhere on the poster calls onPlay, not just a tap on
    // the button.
    Box(
        modifier = modifier
            .background(Color.Black)
            .let { if (showPlayButton) it.noRippleClickable(onPlay) else it }
    ) {
        // Null for NonHorizontal or a blank string; the painter is still created with that null
        // model.
        val backdropModel = resolvePosterModel(model, resolvedInlineOrientation)
        val painter = rememberAsyncImagePainter(
            model = backdropModel,
            imageLoader = getImageLoader()
        )
        // Read every time but used only when the passed orientation is Unknown.
        val loadedCoverOrientation = currentShortVideoCoverOrientation(painter)
        // An explicit orientation wins over the one read from the loaded cover.
        val coverOrientation = if (resolvedInlineOrientation != ShortVideoOrientation.Unknown) {
            resolvedInlineOrientation
        } else {
            loadedCoverOrientation
        }
        // Landscape covers get a full-size backdrop behind the poster image.
        if (backdropModel != null && coverOrientation == ShortVideoOrientation.Horizontal) {
            // A Horizontal orientation with a blank-string poster draws no backdrop, because
            // backdropModel is null.
            BlurCoverComposable(
                Modifier.fillMaxSize(),
                painter
            )
        }
        // Uses the raw model rather than backdropModel, so a NonHorizontal poster still draws its
        // image.
        VocAsyncImage(
            model = model,
            modifier = Modifier.fillMaxSize(),
            contentScale = contentScale
        )

        // showLoading is checked first, so when both flags are true only the spinner appears.
        when {
            showLoading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }

            showPlayButton -> {
                ShortVideoPosterPlayButton(
                    modifier = Modifier.align(Alignment.Center),
                    onClick = onPlay
                )
            }
        }
    }
}

/**
 * Circular play control of 35 adapted dp with a 15 adapted dp icon; it uses plain clickable,
 * unlike the noRippleClickable boxes around it.
 */
@Composable
@Suppress("FunctionNaming", "FunctionParameterNaming", "FunctionName")
private fun ShortVideoPosterPlayButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .size(adaptedDp(35))
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.6f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        VocAsyncImage(
            model = R.mipmap.ic_video_play_button,
            modifier = Modifier.size(adaptedDp(15)),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Returns null for a NonHorizontal orientation or a blank String. For example, a blank string with
 * Horizontal gives null, and a non-blank string with Unknown is returned unchanged.
 */
private fun resolvePosterModel(
    posterModel: Any?,
    currentInlineOrientation: ShortVideoOrientation
): Any? {
    if (currentInlineOrientation == ShortVideoOrientation.NonHorizontal) {
        return null
    }
    return if (posterModel is String && posterModel.isBlank()) null else posterModel
}
