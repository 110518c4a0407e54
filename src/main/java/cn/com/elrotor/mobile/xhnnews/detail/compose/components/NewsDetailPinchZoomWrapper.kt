/*
 * Wraps content in a box that scales and shifts it by a two-finger pinch. The scale and offset are
 * remembered state: the pointer handler writes them and the graphics layer reads them when
 * drawing. A gesture lasts from the first down until every pointer lifts. Only events with two or
 * more pressed pointers change zoom and pan and consume the moves, so other events pass through to
 * the content.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged

/**
 * Lets the reader zoom the article with two fingers (1x to 3x, moved with the fingers while
 * zoomed); one finger still scrolls the page, because single-finger moves are left unconsumed.
 */
@Composable
fun NewsDetailPinchZoomWrapper(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    Box(
        modifier = modifier
            .pointerInput(Unit) {
                awaitEachGesture {
                    // With requireUnconsumed false, a gesture starts even when a scrolling child
                    // has already taken the down.
                    awaitFirstDown(requireUnconsumed = false)
                    do {
                        val event = awaitPointerEvent()
                        val pressed = event.changes.count { it.pressed }
                        if (pressed >= 2) {
                            // The zoom factor multiplies the current scale and is then clamped: at
                            // 2.5, a 1.5x pinch gives 3.75, which is held at 3.
                            val newScale = (scale * event.calculateZoom()).coerceIn(MIN_SCALE, MAX_SCALE)
                            // Zooming back to 1x drops any pan so the content snaps back into
                            // place; above 1x the pan keeps adding up.
                            offset = if (newScale == MIN_SCALE) Offset.Zero else offset + event.calculatePan()
                            scale = newScale
                            event.changes.forEach { if (it.positionChanged()) it.consume() }
                        }
                    } while (event.changes.any { it.pressed })
                }
            }
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            }
    ) {
        content()
    }
}

private const val MIN_SCALE = 1f
private const val MAX_SCALE = 3f
