/*
 * Draws a short-video progress bar on a Canvas, with a rounded track, a filled part and a
 * pill-shaped thumb. The composable animates three Dp sizes over the same 120 ms tween: the track
 * height, the thumb width and the thumb height. Each switches between a thin idle look and a
 * thicker look when isActive is true. It passes them, with the progress state, to drawProgress.
 * The progress state is read inside the draw block, so a progress change only re-runs drawing.
 * Both the progress and the sizes are clamped before any pixel positions are computed.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx

/**
 * Shared duration in milliseconds for all three size animations, so the track and thumb grow and
 * shrink together.
 */
private const val animDurationMillis = 120

@Composable
fun ShortVideoAdaptiveProgressBar(
    progress: FloatState,
    isActive: Boolean,
    modifier: Modifier = Modifier
) {
    val trackHeight by animateDpAsState(
        targetValue = if (isActive) widthDpIntToPx(8) else widthDpIntToPx(2),
        animationSpec = tween(durationMillis = animDurationMillis),
        label = "shortVideoProgressTrackHeight"
    )
    val indicatorWidth by animateDpAsState(
        targetValue = if (isActive) widthDpDoubleToPx(4.5) else widthDpIntToPx(3),
        animationSpec = tween(durationMillis = animDurationMillis),
        label = "shortVideoProgressIndicatorWidth"
    )
    val indicatorHeight by animateDpAsState(
        targetValue = if (isActive) widthDpIntToPx(11) else widthDpIntToPx(3),
        animationSpec = tween(durationMillis = animDurationMillis),
        label = "shortVideoProgressIndicatorHeight"
    )

    // The fixed canvas height is the vertical room the active thumb grows into; drawProgress
    // clamps the animated heights to it.
    Canvas(modifier = modifier.height(widthDpIntToPx(18))) {
        drawProgress(
            progress = progress,
            trackHeight = trackHeight,
            indicatorWidth = indicatorWidth,
            indicatorHeight = indicatorHeight
        )
    }
}

private fun DrawScope.drawProgress(
    progress: FloatState,
    trackHeight: Dp,
    indicatorWidth: Dp,
    indicatorHeight: Dp
) {
    // Clamping keeps the thumb and fill inside the track even if the state holds a value outside
    // 0..1.
    val progressValue = progress.floatValue.coerceIn(0f, 1f)
    val widthPx = size.width
    val heightPx = size.height
    val trackHeightPx = trackHeight.toPx().coerceAtMost(heightPx)
    val indicatorWidthPx = indicatorWidth.toPx().coerceAtMost(widthPx)
    val indicatorHeightPx = indicatorHeight.toPx().coerceAtMost(heightPx)
    // The thumb centre moves over the width minus one thumb width, so the thumb never overhangs
    // either end. For example, with width 300 and thumb 10: progress 0 gives 5 (left edge 0), 0.5
    // gives 150, and 1 gives 295 (right edge 300).
    val indicatorCenterX =
        if (widthPx <= indicatorWidthPx) {
            widthPx / 2f
        } else {
            indicatorWidthPx / 2f + (widthPx - indicatorWidthPx) * progressValue
        }
    // Places the shared vertical centre so that the thumb's bottom edge rests on the canvas
    // bottom. The track is centred on the same line, so it stays bottom-aligned while the thumb
    // grows upward.
    val baselineY = heightPx - indicatorHeightPx / 2f
    val trackTopY = baselineY - trackHeightPx / 2f
    val indicatorTopY = baselineY - indicatorHeightPx / 2f
    val indicatorLeft = indicatorCenterX - indicatorWidthPx / 2f

    // A corner radius of half the height gives the track rounded, pill-shaped ends.
    drawRoundRect(
        color = trackColor,
        topLeft = Offset(0f, trackTopY),
        size = Size(widthPx, trackHeightPx),
        cornerRadius = CornerRadius(trackHeightPx / 2f)
    )

    // The fill runs from the left edge to the thumb centre; it is skipped when that length is
    // zero.
    if (indicatorCenterX > 0f) {
        drawRoundRect(
            color = progressColor,
            topLeft = Offset(0f, trackTopY),
            size = Size(indicatorCenterX, trackHeightPx),
            cornerRadius = CornerRadius(trackHeightPx / 2f)
        )
    }

    drawRoundRect(
        color = thumbColor,
        topLeft = Offset(indicatorLeft, indicatorTopY),
        size = Size(indicatorWidthPx, indicatorHeightPx),
        cornerRadius = CornerRadius(indicatorWidthPx / 2f)
    )
}

/**
 * A light fill, a dark track and the lightest colour for the thumb, so the thumb stands out from
 * both.
 */
private val progressColor = Color(0xFFD9D9D9) // #D9D9D9
private val trackColor = Color(0xFF292929) // #292929
private val thumbColor = Color(0xFFF5F5F5) // #F5F5F5
