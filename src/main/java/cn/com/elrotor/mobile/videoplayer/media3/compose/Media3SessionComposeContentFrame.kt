/*
 * Draws a playback session's video in Compose by looking up the session's current player and
 * handing it, with the other arguments unchanged, to the media3-ui-compose ContentFrame; when
 * there is no player, only the shutter content is drawn.
 */
package cn.com.elrotor.mobile.videoplayer.media3.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW
import cn.com.elrotor.mobile.videoplayer.media3.Media3PlaybackSession

// Kotlin source of Media3SessionComposeContentFrameKt.java and ComposeContentFrameLambda.java
// (their Compose-compiler output), which stay out of the build as a second copy.

@UnstableApi
@Composable
fun ContentFrame(
    session: Media3PlaybackSession?,
    modifier: Modifier = Modifier,
    surfaceType: Int = SURFACE_TYPE_TEXTURE_VIEW,
    contentScale: ContentScale = ContentScale.Fit,
    keepContentOnReset: Boolean = true,
    shutter: @Composable () -> Unit = { Box(Modifier.fillMaxSize().background(Color.Black)) },
) {
    // A null session, holder or player all end as null here.
    val player = session?.playerHolder?.player
    if (player == null) {
        shutter()
        // Return early so the library frame is never composed without a player.
        return
    }
    // The qualified name picks the library composable over this same-named function.
    androidx.media3.ui.compose.ContentFrame(player, modifier, surfaceType, contentScale, keepContentOnReset, shutter)
}
