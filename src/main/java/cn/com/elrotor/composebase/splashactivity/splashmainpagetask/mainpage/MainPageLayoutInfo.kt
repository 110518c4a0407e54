/*
 * Holds the sizes that the main page scaffold shares with its children, plus two composition
 * locals that carry those sizes and an optional boolean state down the tree. Readers outside any
 * provider get whatever the default factories produce.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 描述MainPageScaffold中子组件的尺寸
 */

@Immutable
data class MainPageLayoutInfo(
    // 底部导航栏高度
    val bottomBarHeight: Dp = 0.dp,
)

val LocalMainPageLayoutInfo: ProvidableCompositionLocal<MainPageLayoutInfo> =
    compositionLocalOf(defaultFactory = MainPageLayoutInfoProvider(0))

/**
 * The value type is nullable, so consumers must handle the case where no state is provided.
 */
val LocalMainPageState: ProvidableCompositionLocal<MutableState<Boolean>?> =
    compositionLocalOf(defaultFactory = NullMainPageStateProvider(0))

// 默认不提供状态
fun getDefaultState(): MutableState<Boolean>? = null

fun getDefaultLayoutInfo(): MainPageLayoutInfo = MainPageLayoutInfo()
