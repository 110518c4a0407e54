/*
 * Builds a vertically scrolling column whose own scroll state takes scroll first, through a
 * nested-scroll connection and a fling behavior that reads the header height and the child list
 * state. The header's measured height is kept in shared int state, which the fling behavior and
 * the pinning effect read. The content area is as tall as the available height minus the status
 * bar, so the parent's scroll range equals the header height whenever the top spacer is shown. Two
 * effects keyed on the scroll value and on canScrollBackward report pinned and scrolled changes
 * and recolor the status bar.
 */
package cn.com.elrotor.composebase.composables.parentpriorscrollcolumn

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 父级滚动容器，父级会先吸收滚动事件至吸顶点，然后子级（子子LazyColumn）再去滚动，（如果 parent 有边界内回弹动画时，要等等动画结束后，才能真正滚动子级）
 * verticalScroll滚动列
 * 1. showTopSpacer 设置是否显示状态栏高度的弹簧
 * 2. applyStatusBarPadding 是否需要自己应用状态栏的padding
 * 3. onHeaderPinnedChanged 吸顶时的回调
 * 4. statusBarColorEnabled 状态栏颜色是否会根据是吸顶和未吸顶控制颜色
 * 5. header header部分的内容
 * 6. content 引入的子级 LazyColumn等
 */
@Composable
fun ParentPriorScrollColumn(
    getChildLazyListState: () -> LazyListState,
    topContent: @Composable () -> Unit = {},
    showTopSpacer: Boolean = true,
    applyStatusBarPadding: Boolean = false,
    onScrolledChanged: ((Boolean) -> Unit)? = null,
    onHeaderPinnedChanged: ((Boolean) -> Unit)? = null,
    statusBarColorEnabled: Boolean = true,
    header: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The cast needs the composition's context to be an Activity, because the window is read from
    // it; any other context throws ClassCastException.
    val context = LocalContext.current as Activity
    if (statusBarColorEnabled) {
        // Turning off decor fitting lets content draw behind the status bar, which is why a
        // status-bar-height spacer and padding options exist. This block runs again on every
        // recomposition.
        WindowCompat.setDecorFitsSystemWindows(context.window, false)
        context.window.statusBarColor = Color.Transparent.toArgb()

        val view = LocalView.current
        val windowInsetsController = WindowInsetsControllerCompat(context.window, view)

        // 设置状态栏黑色前景（即字体和图标颜色）
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    // The top inset in Dp, used both for the optional spacer and for shrinking the content area.
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // The header height in pixels, 0 until the first layout. The fling behavior gets it through a
    // lambda, so it always reads the latest measured value.
    val headHeight: MutableIntState = remember { mutableIntStateOf(0) }
    val coroutineScope = rememberCoroutineScope()
    val parentScrollState = rememberScrollState()
    // BoxWithConstraints is used to get maxHeight, which sizes the content column below.
    BoxWithConstraints(
        modifier = Modifier
            .run {
                if (applyStatusBarPadding)
                    statusBarsPadding()
                else
                    this
            }
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(
                    parentScrollState,
                    flingBehavior = ExtraParentDownFlingTransferToChildFlingBehavior(
                        context,
                        coroutineScope,
                        parentScrollState,
                        getHeaderHeight = { headHeight.intValue },
                        getChildLazyListState = { getChildLazyListState() },
                    )
                )
                .nestedScroll(
                    ParentPriorScrollNestedScrollConnection(
                        parentScrollState,
                        coroutineScope
                    )
                )
        ) {

            // The Box draws topContent underneath the spacer, header and content, all of which
            // share its top edge.
            Box {
                topContent()
                Column {
                    if (showTopSpacer) {
                        Spacer(Modifier.height(statusBarHeight))
                    }
                    Column(
                        modifier = Modifier
                            .onGloballyPositioned {
                                // This updates on every layout pass, so a header that changes size
                                // moves the pinning threshold.
                                headHeight.value = it.size.height
                            }
                    ) {
                        header()
                    }
                    // With maxHeight 800dp and a 24dp status bar, content is 776dp tall. Scrolled
                    // to the end, the header is gone and the content starts 24dp below the
                    // viewport top.
                    Column(modifier = Modifier.height(this@BoxWithConstraints.maxHeight - statusBarHeight)) {
                        content()
                    }
                }
            }
        }
    }
    // The effect restarts whenever the scroll offset changes, so the pinned callback may fire
    // repeatedly with the same value. With a 300px header, offset 299 reports false with a
    // transparent bar, and 300 reports true with a white bar.
    LaunchedEffect(parentScrollState.value, statusBarColorEnabled) {
        if (onHeaderPinnedChanged != null) {
            if (parentScrollState.value < headHeight.value) {
                onHeaderPinnedChanged(false)
                if (statusBarColorEnabled) context.window.statusBarColor = Color.Transparent.toArgb()
            } else {
                onHeaderPinnedChanged(true)
                if (statusBarColorEnabled) context.window.statusBarColor = Color.White.toArgb()
            }
        }
    }
    // canScrollBackward turns true as soon as the offset leaves 0. Only when no onScrolledChanged
    // is given does this effect color the status bar, and it can then overwrite the color set by
    // the pinning effect.
    LaunchedEffect(parentScrollState.canScrollBackward, statusBarColorEnabled) {
        if (onScrolledChanged != null) {
            onScrolledChanged(parentScrollState.canScrollBackward)
        } else if (statusBarColorEnabled) {
            context.window.statusBarColor =
                (if (parentScrollState.canScrollBackward) Color.White else Color.Transparent).toArgb()
        }
    }
}
