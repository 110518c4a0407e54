/*
 * Lets the news tab row slide up out of view and works out how tall it should be. The layout
 * modifier reads the offset held in a NewsTabRowScrollState, moves the measured row up by that
 * offset and shrinks its reported height, while the clip hides the part that slid out. The row
 * height grows with the system font scale. The scroll state is remembered per threshold,
 * density-derived offset and coroutine scope.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.textUnitSize
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import kotlin.math.roundToInt

internal const val compactRowHeight = 30
internal const val regularRowHeight = 38

internal const val indicatorOffset = 20
internal const val tabMaxWidth = 180
internal const val scrollMinWidth = 125
internal val scrollFraction = 0.5.dp

internal fun Modifier.newsTabRowScrollModifier(state: NewsTabRowScrollState): Modifier {
    return clipToBounds().layout { measurable, looseIntrinsicHeightConstraints ->
        measureScrolledTabRow(
            state,
            measurable,
            looseIntrinsicHeightConstraints
        )
    }
}

private fun MeasureScope.measureScrolledTabRow(
    state: NewsTabRowScrollState,
    measurable: Measurable,
    constraints: Constraints
): MeasureResult {
    // minHeight is dropped so the row measures at its own height even when the parent forces a
    // taller minimum.
    val placeable = measurable.measure(constraints.copy(minHeight = 0))
    // The offset is clamped to the range from minus the height up to 0. With height 100, an offset
    // of -130 becomes -100 and the row is fully hidden; any positive offset becomes 0.
    val currentOffset = state.offsetState.value.roundToInt().coerceIn(-placeable.height, 0)
    val heightPlusOffset = (placeable.height + currentOffset).coerceAtLeast(0)
    // With height 100 and offset -30, this reports a height of 70 and places the row at y = -30,
    // so its top 30 px lie outside the clipped bounds.
    return layout(placeable.width, heightPlusOffset) {
        placeable.place(x = 0, y = currentOffset)
    }
}

@Composable
internal fun rememberNewsTabRowHeight(compact: Boolean): Float {
    val density = LocalDensity.current
    val currentTabHeight = if (compact) {
        compactRowHeight.widthDpIntToPx()
    } else {
        regularRowHeight.widthDpIntToPx()
    }
    val textUnitSize = textUnitSize(indicatorOffset)
    /**
     * 此处需要重复计算，因为字体缩放不影响布局中的dp，但是系统字体缩放需要重新计算
     */
    val tabHeight = remember(density, currentTabHeight, textUnitSize) {
        // This is the size converted with a font scale of 1, which ignores the system font scale.
        val systemFontRatio = density.run {
            Density(density.density, 1f).run {
                // 不考虑系统字体缩放时 fontSize的值
                textUnitSize.toDp().value
            }
        }
        // 系统字体缩放后 系统字体缩放比例 与不考虑缩放系数的差值
        val systemFontRatioOffset = density.run {
            // 考虑系统字体缩放时 fontSize的值
            textUnitSize.toDp().value - systemFontRatio
        }

        // The clamp keeps a font scale below 1 from shrinking the row. At scale 1.3, a size of 20
        // at scale 1 becomes 26, so the row grows by 6.
        val fontOffset = Dp(systemFontRatioOffset).coerceAtLeast(0.dp)

        Dp(currentTabHeight.value + fontOffset.value)
    }

    return tabHeight.value
}

@Composable
internal fun rememberNewsTabRowScrollState(threshold: Float): NewsTabRowScrollState {
    val density = LocalDensity.current
    val thresholdPx = density.run { threshold.dp.toPx() }
    // scrollMinWidth is taken as pixels here and turned into a dp value.
    val offsetPx = density.run { scrollMinWidth.toDp().value }
    val coroutineScope = rememberCoroutineScope()
    // Because of these keys, a change in density or in the coroutine scope builds a fresh state.
    return remember(thresholdPx, offsetPx, coroutineScope) {
        NewsTabRowScrollState(thresholdPx, offsetPx, coroutineScope)
    }
}
