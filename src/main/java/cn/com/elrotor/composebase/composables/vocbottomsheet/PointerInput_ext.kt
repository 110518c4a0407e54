/*
 * Reports pointer positions for each touch gesture, from the first down until every pointer lifts.
 * Events are read in the Initial pass, already-consumed downs are accepted and nothing is
 * consumed, so children still receive the touch.
 */
package cn.com.elrotor.composebase.composables.vocbottomsheet

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.coroutineScope

/**
 * 当手指触摸屏幕时坐标位置变化回调，手指离开屏幕时回调onTouchUp
 */
internal fun Modifier.detectPointerPositionChanges(
    key: Any?,
    onTouchDown: ((Offset) -> Unit)? = null,
    onTouchUp: (() -> Unit)? = null,
    onPositionChanged: (Offset) -> Unit
) = pointerInput(key) {
    coroutineScope {
        awaitEachGesture {
            // The down position goes to onPositionChanged before onTouchDown.
            awaitFirstDown(requireUnconsumed = false).also {
                onPositionChanged(it.position)
                onTouchDown?.invoke(it.position)
            }
            while (true) {
                // With several fingers, only the last listed change is reported.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                onPositionChanged(event.changes.last().position)

                // Lifting one of two fingers keeps the loop running.
                if (event.changes.all { it.changedToUp() }) {
                    onTouchUp?.invoke()
                    break
                }
            }
        }

    }

}
