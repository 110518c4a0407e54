package cn.com.elrotor.composebase.composables.vocbottomsheet

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/** Where the sheet rests: out of sight, showing its peek height, or fully open. */
enum class BottomSheetValue { Hidden, Peeked, Expanded }

/** How much of the sheet shows when peeked: a height, or a fraction of the screen's height. */
sealed class PeekHeight {
    data class Dp(val value: androidx.compose.ui.unit.Dp) : PeekHeight()
    data class Fraction(val value: Float) : PeekHeight()
}

/**
 * The state of a [VocBottomSheet]: the value it rests at ([currentValue]) and how far it is
 * dragged from there ([offset], in pixels, downwards positive). The sheet tells the state where
 * the top of the sheet lies for each value ([updateAnchors]); a drag moves it between the open
 * and the hidden position, and [settle] takes it to the nearest resting place.
 */
class BottomSheetState(
    initialValue: BottomSheetValue,
    private val confirmValueChange: (BottomSheetValue) -> Boolean = defaultConfirm()
) {
    var currentValue by mutableStateOf(initialValue)
        private set

    var offset by mutableFloatStateOf(0f)
        private set

    var isAnimationRunning by mutableStateOf(false)
        private set

    val isVisible: Boolean get() = currentValue != BottomSheetValue.Hidden

    private var anchors: Map<BottomSheetValue, Float> = emptyMap()

    internal fun updateAnchors(newAnchors: Map<BottomSheetValue, Float>) {
        anchors = newAnchors
    }

    /** The top of the sheet now, in pixels from the top of the window. */
    internal fun currentTop(): Float = (anchors[currentValue] ?: 0f) + offset

    /** Moves the sheet by [delta] pixels, no higher than open and no lower than hidden. */
    suspend fun dragBy(delta: Float) {
        val base = anchors[currentValue] ?: return
        val top = (anchors[BottomSheetValue.Expanded] ?: base)
        val bottom = (anchors[BottomSheetValue.Hidden] ?: base)
        offset = (base + offset + delta).coerceIn(top, bottom) - base
    }

    /** Takes the sheet to the resting place nearest to where it was let go. */
    suspend fun settle() {
        val position = currentTop()
        val target = anchors.entries
            .filter { it.key == currentValue || confirmValueChange(it.key) }
            .minByOrNull { kotlin.math.abs(it.value - position) }?.key ?: currentValue
        animateTo(target)
    }

    suspend fun hide() = animateTo(BottomSheetValue.Hidden)

    /** Animates the sheet to [target] (when the change is allowed) and rests it there. */
    suspend fun animateTo(target: BottomSheetValue) {
        if (target != currentValue && !confirmValueChange(target)) {
            animateOffsetTo(0f)
            return
        }
        val from = anchors[currentValue]
        val to = anchors[target]
        if (from != null && to != null) animateOffsetTo(to - from)
        currentValue = target
        offset = 0f
    }

    private suspend fun animateOffsetTo(value: Float) {
        isAnimationRunning = true
        try {
            val animatable = Animatable(offset)
            animatable.animateTo(value) { offset = this.value }
        } finally {
            isAnimationRunning = false
        }
    }

    companion object {
        /** Every value may be taken. */
        @JvmStatic
        fun checkValue(value: BottomSheetValue) {
            require(value in BottomSheetValue.entries)
        }

        @Suppress("UNCHECKED_CAST")
        private fun defaultConfirm(): (BottomSheetValue) -> Boolean =
            ValueChangeCallback() as (BottomSheetValue) -> Boolean

        /** Keeps the value the sheet rests at across configuration changes. */
        @Suppress("UNCHECKED_CAST")
        val Saver: Saver<BottomSheetState, Any> = Saver(
            save = SaveBottomSheetState() as SaverScope.(BottomSheetState) -> Any?,
            restore = RestoreBottomSheetState() as (Any) -> BottomSheetState?
        )
    }
}

fun saveState(scope: SaverScope, state: BottomSheetState): Any = state.currentValue.name

fun restoreState(saved: Any): BottomSheetState = BottomSheetState(BottomSheetValue.valueOf(saved as String))

@Composable
fun rememberBottomSheetState(initialValue: BottomSheetValue = BottomSheetValue.Hidden): BottomSheetState =
    rememberSaveable(saver = BottomSheetState.Saver) { BottomSheetState(initialValue) }
