/*
 * Draws a player's video inside a box that fills the available space with a background colour.
 * Only a SessionBackedVideoPlayerState with a non-null session gets a ContentFrame. Any other
 * state, or a missing session, yields a plain box with the same modifier, so the layout size stays
 * the same either way.
 */
package cn.com.elrotor.mobile.videoplayer.unified.compose

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.media3.common.util.UnstableApi

import cn.com.elrotor.mobile.videoplayer.media3.compose.ContentFrame
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.internal.SessionBackedVideoPlayerState

@OptIn(UnstableApi::class)
@Composable
fun VideoSurface(
    state: VideoPlayerState,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Crop,
    clip: Boolean = false,
    backgroundColor: Color = Color.Black,
) {
    // Other VideoPlayerState implementations become null here and end up with the empty box.
    val current = state as? SessionBackedVideoPlayerState
    val session = current?.session?.value
    // Clipping comes before the background, so the background and everything drawn inside it are
    // cut to the box's bounds.
    val decoratedModifier = modifier
        .fillMaxSize()
        .let { base -> if (clip) base.clip(RectangleShape) else base }
        .background(backgroundColor)

    // The same decorated box is kept without a session, so the area stays filled with the
    // background colour.
    if (session == null) {
        Box(modifier = decoratedModifier)
        return
    }

    // The shutter shown before the first frame uses the same background color.
    ContentFrame(
        session,
        decoratedModifier,
        contentScale = scale,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
        )
    }
}
