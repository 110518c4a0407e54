/*
 * Draws a full-width Material 3 timeline slider with a circular white thumb and a thin two-color
 * track. Every drag change and the end of the drag are passed to the caller.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ShortVideoTimelineSlider(
    value: Float,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
) {
    // Sizes come from widthDpIntToPx and widthDpDoubleToPx and go straight into Dp-taking
    // modifiers: 18 for the slider height, 2.5 for the track and 11 for the thumb width.
    val sliderHeight = 18.widthDpIntToPx()
    val trackHeight = (2.5).widthDpDoubleToPx()
    val thumbWidth = 11.widthDpIntToPx()

    // The slider works in the range 0 to 1000, so value and onValueChange use that scale rather
    // than a 0 to 1 fraction.
    val thumbRange = (0f .. 1000f)
    // The disabled colors repeat the enabled ones, so a disabled slider keeps its track look while
    // ignoring input. A null drawStopIndicator removes the end marker, and a zero
    // thumbTrackGapSize lets the track run under the thumb with no gap.
    Slider(
        value = value,
        onValueChange = onValueChange,
        onValueChangeFinished = onValueChangeFinished,
        enabled = enabled,
        valueRange = thumbRange,
        modifier = Modifier
            .fillMaxWidth()
            .height(height = sliderHeight),
        thumb = {
            Box(
                modifier = Modifier
                    .offset(y = 1.widthDpIntToPx())
                    .width(width = thumbWidth)
                    .shadow(elevation = 3.widthDpIntToPx() , shape = CircleShape)
                    .clip(shape = CircleShape)
                    .background(Color.White, shape = CircleShape)
            )
        },
        track = { sliderState ->
            SliderDefaults.Track(
                sliderState = sliderState,
                modifier = Modifier.height(height = trackHeight),
                colors = SliderDefaults.colors(
                    inactiveTrackColor = Color(0xFFD0D0D0),
                    activeTrackColor = Color(0xFFFF2F1F),
                    disabledInactiveTrackColor = Color(0xFFD0D0D0),
                    disabledActiveTrackColor = Color(0xFFFF2F1F),
                ),
                drawStopIndicator = null,
                thumbTrackGapSize = 0.dp,
            )
        },
    )
}
