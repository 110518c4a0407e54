/*
 * Draws the home screen's channel tab strip as a pill-shaped row tied to a PagerState: the pager's
 * current page decides which tab is selected, and tapping a tab asks the pager to scroll there.
 * Colors come either from hex strings parsed with a fallback or from the theme's semantic colors,
 * chosen by one flag. Each tab runs one transition on its selected flag that drives both text
 * color and text scale over the same 250 ms tween the pager scroll uses, so the highlight and the
 * page movement finish together.
 */
package cn.com.elrotor.mobile.xhnnews.main.home

import android.graphics.Color as AndroidColor
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.beans.TopTabsData
import cn.com.elrotor.mobile.common.webview.SchemeUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 切换耗时
 */
internal const val tabAnimationDuration = 250

// 未选中时字号缩放: 11.sp / 12.sp
internal const val unselectedTextScale = 0.9166667f

// 未选中时字颜色 (#801A1A1A)
internal val unselectedTextColor = Color(0x801A1A1A)
/**
 * Default selected text color, also used when custom colors are off, so selected text keeps this
 * color regardless of theme.
 */
internal val selectedTextColor = Color(0xFFE30A20)

/**
 * 首页顶部频道 TabRow：胶囊形外壳包裹所有 Tab，选中的 Tab 显示指示背景，文字颜色与缩放随选中状态动画切换。
 *
 * @param useCustomColors 是否使用 [tabList] 中每一项 `style` 的自定义颜色以及传入的外壳、指示背景颜色；
 *        为 false 时使用 LocalSemanticColors。
 */
@Composable
fun HomePageTabRow(
    modifier: Modifier,
    pagerState: PagerState,
    tabList: SnapshotStateList<TopTabsData>,
    backgroundColorHex: String?, // 外壳背景的颜色
    indicatorColorHex: String?, // 指示当前tab的背景的颜色
    useCustomColors: Boolean = true, // 是否使用tab自己设置的颜色
) {
    val scope = rememberCoroutineScope()
    // Reading currentPage here makes the row recompose whenever the pager settles on a new page,
    // which changes every tab's selected flag.
    val currentPage = pagerState.currentPage
    val colors = LocalSemanticColors.current

    // Remembered on these keys so the hex string is parsed only when the string, the flag or the
    // theme changes, not on every recomposition.
    val pillOuterBg = remember(backgroundColorHex, useCustomColors, colors) {
        if (useCustomColors) parseColorOrDefault(backgroundColorHex, Color(0x0A000000)) else colors.divider.copy(
            alpha = 0.55f
        )
    }
    val pillSelectedBg = remember(indicatorColorHex, useCustomColors, colors) {
        if (useCustomColors) parseColorOrDefault(indicatorColorHex, Color.White) else colors.surface
    }

    // Clip comes before background so the fill is rounded, and the 3dp padding inside leaves a rim
    // of the outer color around the selected tab's indicator.
    Row(
        modifier = modifier
            .clip(CircleShape)
            .background(pillOuterBg)
            .padding(3.scaledDp)
            .selectableGroup(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabList.forEachIndexed { index, item ->
            val selected = index == currentPage
            // Remembered by position in the loop, so each tab index keeps its own source across
            // recompositions.
            val interactionSource = remember { MutableInteractionSource() }

            val unselectedColor = remember(item.style?.text_color, useCustomColors, colors) {
                if (useCustomColors) {
                    parseColorOrDefault(item.style?.text_color, unselectedTextColor)
                } else {
                    colors.textSecondary
                }
            }
            // The theme is not a key here because neither branch reads it.
            val selectedColor = remember(item.style?.text_selected_color, useCustomColors) {
                if (useCustomColors) {
                    parseColorOrDefault(item.style?.text_selected_color, selectedTextColor)
                } else {
                    selectedTextColor
                }
            }
            // One transition per tab keeps color and scale in step; when selection moves, the old
            // tab animates out while the new one animates in.
            val transition = updateTransition(
                targetState = selected,
                label = "tab selection",
            )
            val animatedColor = transition.animateColor(
                transitionSpec = {
                    tween(
                        tabAnimationDuration, easing = FastOutSlowInEasing
                    )
                }, label = "tab text color"
            ) { isSelected ->
                if (isSelected) {
                    selectedColor
                } else {
                    unselectedColor
                }
            }
            // Unselected text shrinks to 0.9166667 of full size, and selected text grows back to
            // 1.
            val animatedScale = transition.animateFloat(
                transitionSpec = {
                    tween(tabAnimationDuration, easing = FastOutSlowInEasing)
                },
                label = "tab text scale",
            ) { isSelected -> if (isSelected) 1f else unselectedTextScale }

            // The indicator background switches at once; only the text color and scale are
            // animated.
            val tabBg = if (selected) pillSelectedBg else Color.Transparent

            // With indication set to null, a press shows no ripple, and Role.Tab inside the
            // selectableGroup above tells accessibility services this is one tab among a set.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(tabBg)
                    .padding(horizontal = 8.scaledDp, vertical = 3.scaledDp)
                    .selectable(
                        selected = selected,
                        interactionSource = interactionSource,
                        indication = null,
                        role = Role.Tab,
                        onClick = { onTabClick(tabList, index, selected, scope, pagerState) },
                    ),
                contentAlignment = Alignment.Center,
            ) {

                // A null tab text renders as an empty string, and widthIn keeps such a tab at
                // least 24dp wide so it can still be tapped.
                VocText(text = item.text ?: "",
                    modifier = Modifier
                        .widthIn(min = 24.scaledDp)
                        .graphicsLayer {
                        // Scale is read inside the graphicsLayer block, so each animation frame
                        // updates only the layer without re-measuring; layout keeps the full 12sp
                        // size, so tab widths stay fixed while the text shrinks.
                        applyTabScale(animatedScale, this)
                    },
                    color = unwrapColor(animatedColor),
                    fontSize = 12.scaledSp,
                    fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
                    lineHeight = 17.scaledSp,
                    textAlign = TextAlign.Center)
            }
        }
    }
}

private fun onTabClick(
    list: SnapshotStateList<TopTabsData>,
    index: Int,
    isSelected: Boolean,
    scope: CoroutineScope,
    pagerState: PagerState,
) {
    // Two cases skip scrolling: a tab whose url SchemeUtil reports as a scheme url, and a tab that
    // is already selected, so tapping the current tab does nothing here.
    if (SchemeUtil.isSchemeUrl(list[index].url).not() && isSelected.not()) {
        scope.launch {
            // Launched in the composition's scope, so the scroll is cancelled if the row leaves
            // composition.
            pagerState.animateScrollToPage(
                index,
                animationSpec = tween(tabAnimationDuration, easing = FastOutSlowInEasing)
            )
        }
    }
}

private fun applyTabScale(
    scale: State<Float>,
    gc: GraphicsLayerScope
) {
    gc.scaleX = unwrapFloat(scale)
    gc.scaleY = scale.value
    // With the origin at the center, a 0.9166667 scale trims about 4% from each side instead of
    // pulling the text toward the top-left corner.
    gc.transformOrigin = TransformOrigin.Center
}

private fun unwrapFloat(state: State<Float>): Float = state.value
private fun unwrapColor(state: State<Color>): Color = state.value

/** 解析 `#aarrggbb` 或 `#rrggbb` 字符串为 [Color]，解析失败回退到 default。 */
private fun parseColorOrDefault(input: String?, default: Color): Color {
    // Null, empty and whitespace-only input return the default without attempting a parse.
    if (input.isNullOrBlank()) return default
    // trim lets padded input such as " #FF0000 " parse, and any string parseColor rejects, such as
    // "abc", throws inside runCatching and yields the default rather than crashing composition.
    return runCatching { Color(AndroidColor.parseColor(input.trim())) }.getOrDefault(default)
}
