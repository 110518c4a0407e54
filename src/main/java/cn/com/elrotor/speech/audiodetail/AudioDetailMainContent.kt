/*
 * Draws the audio detail screen's base layout in three stacked layers: a full-screen background
 * image cropped to fill, an optional near-opaque black layer when dimmed, and a column that holds
 * the activity's ActionBar and Content composables. The Box draws its children in declaration
 * order, so each later layer covers the earlier ones.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.speech.R

internal class AudioDetailMainContent(
    private val dimmed: Boolean,
    private val activity: AudioDetailActivity,
) {
    @Composable
    fun composeMainLayout() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            AudioResourceImage(
                id = R.mipmap.ic_audio_bg,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // At 0.92 alpha this layer hides almost all of the background image; when dimmed is
            // false nothing is drawn between the image and the column.
            if (dimmed) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.92f)),
                )
            }
            // The column first keeps clear of system bars and cutouts, then adds a bottom inset of
            // widthDpIntToPx(41) so the content stops above it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .safeDrawingPadding()
                    .padding(bottom = widthDpIntToPx(41)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // ActionBar and Content are members of the activity and are reached through its
                // scope; the column stacks them top to bottom in that order.
                with(activity) {
                    ActionBar()
                    Content()
                }
            }
        }
    }
}
