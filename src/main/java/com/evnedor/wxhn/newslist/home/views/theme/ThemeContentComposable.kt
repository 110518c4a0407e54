/*
 * Draws a theme card: a fixed-height clickable background image, then a divider line underneath.
 * When the theme has news entries, a horizontally scrolling row of entry thumbnails is overlaid
 * along the image's bottom edge. Tapping the card hands the theme's router to the SPI news
 * service. Tapping an entry opens that entry's own router through IntentUtil. autoScroll is a
 * separate suspend helper that nudges any ScrollableState sideways with an animation while user
 * input is held off.
 */
package com.evnedor.wxhn.newslist.home.views.theme

import android.content.Context
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.vocAsyncImage

@Composable
fun ThemeContentComposable(item: ThemeContentViewModel) {
    // Captured during composition and passed to buildNewsRow, so entry taps open with this
    // composable's context; card taps in onThemeClick use the application context instead.
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    // Picks the divider colour: the semantic divider colour in dark theme, a fixed light gray
    // otherwise.
    val isDarkTheme = LocalDarkTheme.current
    Column(modifier = Modifier
        .padding(top = 9.dimenDp)
        .fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        // clip comes after clickable, so the rounded corners clip the image and row but not the
        // click indication.
        Box(modifier = Modifier
            .padding(horizontal = 13.dimenDp)
            .height(201.dimenDp)
            .clickable(onClick = {
                onThemeClick(item)
            })
            .clip(RoundedCornerShape(3.dimenDp))) {
            // 背景图
            vocAsyncImage(
                url = item.imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds)

            // 新闻条目横滑
            if (item.newsList.isNotEmpty()) {
                // Remembered inside the if, so the row's scroll position is dropped whenever
                // newsList becomes empty and starts over when entries return.
                val state = rememberLazyListState()
                // Later children of a Box draw over earlier ones, so this full-width box sits on
                // top of the background image, anchored at its bottom-left.
                Box(modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart)) {
                    LazyRow(
                        modifier = Modifier
                            .padding(vertical = 9.dimenDp),
                        state = state,
                        contentPadding = PaddingValues(horizontal = 9.dimenDp),
                        horizontalArrangement = Arrangement.spacedBy(6.dimenDp)
                    ) {
                        // Passes the LazyRow's receiver as the LazyListScope that buildNewsRow
                        // adds items to.
                        buildNewsRow(item, context, this)
                    }
                }
            }
        }

        // 分割线
        Spacer(
            modifier = Modifier
                .padding(top = 9.dimenDp)
                .padding(horizontal = 13.dimenDp)
                .fillMaxWidth()
                .height(0.5.dp)
                .background(if (isDarkTheme) colors.divider else Color(0xFFEEEEEE))
        )
    }
}

/**
 * 点击主题时交由 SPI 服务处理
 * @param vm
 */
private fun onThemeClick(vm: ThemeContentViewModel) {
    // Uses the application context rather than a composition context, so this can be called from a
    // click lambda without one.
    SPIInstance.newsService.openRouter(ComposeBaseApplication.context, vm.router)
}

/**
 * 构建新闻条目列表（缩略图+标题）
 * @param vm ThemeContentViewModel
 * @param context Context
 * @param scope LazyListScope
 */
private fun buildNewsRow(
    vm: ThemeContentViewModel,
    context: Context,
    scope: LazyListScope
) {
    // apply makes items() below resolve against the passed-in scope.
    scope.apply {
        val newsList = vm.newsList
        // One 96-wide column per entry. minLines and maxLines are both 2, so every title takes two
        // lines and all cells share one height. The title colour comes from the theme's
        // titleColor, not from the entry.
        items(newsList) { item ->
            Column(
                modifier = Modifier
                    .width(96.dimenDp)
                    .clickable(onClick = {
                        IntentUtil.openRouter(context, item.router)
                    }),
                verticalArrangement = Arrangement.Top
            ) {
                // 小图
                vocAsyncImage(
                    url = item.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(63.dimenDp)
                        .clip(RoundedCornerShape(3.dimenDp)),
                    contentScale = ContentScale.Crop,
                    decryptImg = true)

                // 标题
                VocText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dimenDp, start = 2.dimenDp, end = 2.dimenDp),
                    text = item.title.toString(),
                    maxLines = 2,
                    minLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    fontSize = 12.dimenSp,
                    lineHeight = 17.dimenSp,
                    color = vm.titleColor.toColor())
            }
        }
    }
}

/**
 * 自动横向滚动
 * @param state ScrollableState
 * @param animationSpec AnimationSpec<Float>
 */
suspend fun autoScroll(
    state: ScrollableState,
    animationSpec: AnimationSpec<Float> = tween(600, easing = LinearEasing)
) {
    // Running total of the distance actually consumed, so each frame asks only for what remains
    // toward the current animated value.
    var previousValue = 0f

    // PreventUserInput priority means a user drag cannot interrupt this scroll while it runs.
    state.scroll(MutatePriority.PreventUserInput) {
        // Animates a value from 0 to 36 pixels, linear over 600 ms by default. scrollBy returns
        // what was really consumed, so a shortfall carries into the next frame. For example, a
        // frame at 12 asks for 12; if only 5 is consumed, the frame at 24 asks for 19.
        animate(
            initialValue = 0f,
            targetValue = 36f,
            animationSpec = animationSpec,
        ) { currentValue, _ ->
            // 只滚动与上一帧的差值
            previousValue += scrollBy(currentValue - previousValue)
        }
    }
}
