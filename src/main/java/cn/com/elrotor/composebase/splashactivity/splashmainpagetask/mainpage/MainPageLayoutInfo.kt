package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage

import androidx.compose.runtime.Immutable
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
