/*
 * Sizes and draws the audio turntable within the constraints of its BoxWithConstraints parent,
 * using the current broadcast's pic as its image.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel

internal class TurntableSizedContent(
    private val dimmed: Boolean,
    private val broadcastState: MutableState<AiBroadcastViewModel?>,
    private val isStartedState: MutableState<Boolean>,
) {
    @Composable
    fun BoxWithConstraintsScope.composeTurntable() {
        // Takes the smallest of three limits: 96% of the width, the height times 1156/1210, and
        // widthDpIntToPx(360). For example, with 400 by 300 available, the first two give 384 and
        // about 286.6, so the height limit wins unless the fixed cap is smaller.
        val size = minOf(
            maxWidth * 0.96f,
            maxHeight * 1156f / 1210f,
            widthDpIntToPx(360),
        )
        // isPlaying is true only when dimmed is true and playback has started. A null broadcast
        // passes a null image URL.
        AudioTurntable(
            imageUrl = broadcastState.value?.pic,
            isPlaying = dimmed && isStartedState.value,
            modifier = Modifier.width(size),
        )
    }
}
