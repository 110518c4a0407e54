package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import cn.com.elrotor.composebase.newslist.CollapsibleHeaderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Drives animated hide/show of NewsTabRow.
 *
 * Hidden: offset = -height
 * Shown : offset = 0
 * Velocity threshold: fling below -threshold → hide, fling above threshold → show.
 */
@Stable
class NewsTabRowScrollState(
    height: Float,
    private val threshold: Float,
    coroutineScope: CoroutineScope
) : CollapsibleHeaderState {
    private val scope = coroutineScope

    // Always negative
    private val minOffset = -height.coerceAtLeast(1f)

    val offsetState = mutableFloatStateOf(0f)
    override val offset: Float get() = offsetState.value

    /**
     * This is not clamped, unlike drag.
     */
    fun setOffset(value: Float) {
        offsetState.value = value
    }

    private var settleJob: Job? = null

    /** Stops any in-progress animation and moves back to fully shown */
    override fun reset() {
        settleJob?.cancel()
        setOffset(0f)
    }

    /** Applies a drag delta instantly and returns the part that was consumed */
    override fun drag(delta: Float): Float {
        // A new drag takes over from any running settle animation.
        settleJob?.cancel()
        val old = offsetState.value
        setOffset((offsetState.value + delta).coerceIn(minOffset, 0f))
        // Example: offset -40, minOffset -100, delta -80 clamps to -100 and returns -60.
        return offsetState.value - old
    }

    /**
     * Decides hide or show then animates there.
     *
     * Order matters: velocity check first (flicking must hide/show regardless of position),
     * then position check to snap back to whichever state is closer.
     */
    override fun settle(velocity: Float) {
        // Velocity exactly at ±threshold falls through to the position check. With height 100, -49
        // shows and -50 hides.
        val target = when {
            velocity > threshold -> 0f           // fast fling → force show
            velocity < -threshold -> minOffset   // fast fling the other way → force hide
            offsetState.value > minOffset / 2f -> 0f  // less than half hidden → show
            else -> minOffset                    // at least half hidden → complete the hide
        }
        settleJob?.cancel()
        settleJob = null
        // When already at the target, no animation is launched and settleJob stays null.
        if (target == offsetState.value) return

        settleJob = scope.launch {
            animate(
                initialValue = offsetState.value,
                targetValue = target,
                animationSpec = tween(
                    durationMillis = 180,
                    easing = FastOutSlowInEasing
                ),
                block = { v, _ ->
                    setOffset(v)
                }
            )
        }
    }
}
