/*
 * Draws an overlay on a list video only when playback has completed. Tapping anywhere on it calls
 * rePlay.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/** Over a list video that played to its end: a dimmed layer whose "重播" starts it again. */
@Composable
fun videoComplete(
    videoViewModel: VideoViewModel,
    playbackState: PlaybackState,
    rePlay: () -> Unit,
) {
    // Every other state draws nothing, so the overlay disappears once playback leaves COMPLETED.
    if (playbackState == PlaybackState.COMPLETED) {
        // Fills the player area; alpha 0x99 is 153 of 255, about 60% black over the last frame.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x99000000))
                .vocClickable(rePlay),
            contentAlignment = Alignment.Center
        ) {
            // The text only marks the action; the click sits on the whole Box.
            VocText(text = "重播", color = Color.White, fontSize = dimenSp(12))
        }
    }
}
