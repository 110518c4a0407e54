package cn.com.elrotor.composebase.composables.parentpriorscrollcolumn

import android.content.Context
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The parent column's fling: it decays as usual, and when an upward fling pins the header (the
 * parent reaches the header's height) the speed left is passed on to the child list, which goes
 * on scrolling; a downward fling that the child has nothing left for moves the parent back.
 */
class ExtraParentDownFlingTransferToChildFlingBehavior(
    context: Context,
    private val coroutineScope: CoroutineScope,
    private val parentScrollState: ScrollState,
    private val getHeaderHeight: () -> Int,
    private val getChildLazyListState: () -> LazyListState
) : FlingBehavior {
    private val decay = splineBasedDecay<Float>(Density(context))

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        if (abs(initialVelocity) < 1f) return initialVelocity
        var velocityLeft = initialVelocity
        var lastValue = 0f
        AnimationState(initialValue = 0f, initialVelocity = initialVelocity).animateDecay(decay) {
            val delta = value - lastValue
            val consumed = scrollBy(delta)
            lastValue = value
            velocityLeft = velocity
            if (abs(delta - consumed) > 0.5f) cancelAnimation()
        }
        val headerPinned = parentScrollState.value >= getHeaderHeight()
        if (velocityLeft > 0f && headerPinned) {
            val child = getChildLazyListState()
            val speed = velocityLeft
            coroutineScope.launch {
                child.scroll {
                    var last = 0f
                    AnimationState(initialValue = 0f, initialVelocity = speed).animateDecay(decay) {
                        val consumed = scrollBy(value - last)
                        if (abs(value - last - consumed) > 0.5f) cancelAnimation()
                        last = value
                    }
                }
            }
            return 0f
        }
        return velocityLeft
    }
}
