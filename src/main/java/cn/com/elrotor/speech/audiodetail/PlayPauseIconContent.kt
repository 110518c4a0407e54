/*
 * Draws a single icon that fills its parent and is tinted by the caller's filter. It shows the
 * pause image while isPlaying is true and the play image otherwise.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import cn.com.elrotor.mobile.speech.R

internal class PlayPauseIconContent(
    private val isPlaying: Boolean,
    private val filter: ColorFilter,
) {
    @Composable
    fun composePlayPauseIcon() {
        // The image and its content description switch on the same flag, so what accessibility
        // services announce always matches the icon shown.
        AudioResourceImage(
            id = if (isPlaying) R.mipmap.ic_audio_pause else R.mipmap.ic_audio_play,
            contentDescription = if (isPlaying) "暂停" else "播放",
            modifier = Modifier
                .fillMaxSize(),
            colorFilter = filter,
        )
    }
}
