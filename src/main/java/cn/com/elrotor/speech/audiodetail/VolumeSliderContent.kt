/*
 * Draws only the track of the volume slider from a Material 3 SliderState. The active part uses
 * the primary text colour and the rest uses the secondary text colour at 30% opacity, and the
 * track height is widthDpIntToPx(3).
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors

/**
 * The opt-in is required because SliderState and SliderDefaults.Track are experimental Material 3
 * API.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class VolumeSliderContent(
    private val colors: XhnSemanticColors,
) {
    @Composable
    fun composeVolumeSlider(sliderState: SliderState) {
        // With no stop indicator and a zero thumb gap, the active and inactive parts meet with no
        // break where the thumb would sit.
        SliderDefaults.Track(
            sliderState = sliderState,
            modifier = Modifier
                .height(widthDpIntToPx(3)),
            colors = SliderDefaults.colors(
                activeTrackColor = colors.textPrimary,
                inactiveTrackColor = colors.textSecondary.copy(alpha = 0.3f),
            ),
            drawStopIndicator = null,
            thumbTrackGapSize = widthDpIntToPx(0),
        )
    }
}
