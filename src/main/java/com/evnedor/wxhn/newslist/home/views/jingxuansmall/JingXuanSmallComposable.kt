/*
 * Draws a feature block: a tappable heading row, then, if there are items, a horizontal strip of
 * small thumbnail cards, then a thin divider. When auto-scroll is on and there are at least two
 * items, the strip becomes a practically endless list. Each virtual position maps back to a real
 * item by modulo, and the strip starts at a position that shows the first item. A LaunchedEffect
 * keyed on touch, outer list scrolling and lifecycle status then calls autoScroll over and over.
 * Any change to those keys cancels the loop and, once conditions allow, starts it again after a
 * pause.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuansmall

import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import android.text.TextUtils
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.composeShadow
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil
import kotlinx.coroutines.delay

/**
 * Pause before the first auto-scroll step each time the effect starts, so the strip rests briefly
 * after a touch ends or the screen resumes.
 */
private const val scrollDelayMillis = 1000L
/**
 * Passed to scrollBy, so it is in pixels per step; with the 600 ms duration below and no gap
 * between steps, the strip moves steadily at 36 / 0.6 = 60 pixels per second.
 */
private const val autoScrollDistance = 36f
private const val autoScrollDuration = 600
@Composable
fun JingXuanSmallComposable(item: JingXuanSmallViewModel) {
    val context = LocalContext.current
    val sc = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    val itemCount = item.itemList.size
    // Looping needs both the flag and more than one item; with one item or the flag off, the strip
    // is a plain finite row that never auto-scrolls.
    val isLoop = item.isAutoScroll && itemCount > 1
    val startIndex = getStartIndex(isLoop, itemCount)
    // rememberLazyListState uses these values only when the state is first created, so a later
    // change to isLoop or itemCount does not move the strip.
    val listState = rememberLazyListState(startIndex,0)
    // Pressed and dragged states are keys of the LaunchedEffect below, so a touch on the strip
    // cancels auto-scrolling until it is released.
    val isPressed by listState.interactionSource.collectIsPressedAsState()
    val isDragged by listState.interactionSource.collectIsDraggedAsState()
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = widthDpIntToPx(9))
        ) {
            Row(
                modifier = Modifier
                    .clickable {
                        // Heading tap order: a non-empty url wins, then a collection id, and only
                        // if both are empty the router is launched.
                        if (!TextUtils.isEmpty(item.url)) {
                            // When the scheme helper returns false, the url is opened in a web
                            // view using the application context rather than the composition's
                            // context.
                            if (!SchemeUtil.handleScheme(item.url)) {
                                SPIInstance.webViewService.openWebView(
                                    ComposeBaseApplication.appContext,
                                    item.url
                                )
                            }
                        } else if (!TextUtils.isEmpty(item.collection_id)) {
                            VideoColletionUtil.openCollection(item.collection_id, item.collection_title, item.collection_url)
                        } else {
                            IntentUtil.launch(context, item.router)
                        }

                    }
                    .fillMaxWidth()
                    .padding(start = widthDpIntToPx(13), end = widthDpIntToPx(13), bottom = widthDpIntToPx(6)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                newsCommonTitle(
                    item,
                    fontSize = 15,
                    maxLines = 2,
                    lineHeight = 21,
                    newsTitleColor = if (isDark) sc.textPrimary else Color.Unspecified,
                    rowScope = this,
                    fontWeight = FontWeight.ExtraBold,
                )
                Image(
                    painter = painterResource(id = R.mipmap.ic_zhuanti_list_arrow),
                    contentDescription = "更多",
                    modifier = Modifier
                        .width(widthDpIntToPx(7))
                        .height(widthDpIntToPx(11))
                )
            }
            // With no items the whole strip and its auto-scroll effect are skipped, leaving only
            // the heading and divider.
            if (item.itemList.isNotEmpty()) {
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = widthDpIntToPx(13)),
                    reverseLayout = false,
                    horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(6)),
                ) {
                    items(
                        count = if (isLoop) {
                            // A virtual count of Int.MAX_VALUE lets the user and the auto-scroll
                            // move in one direction practically forever without reaching an end.
                            Int.MAX_VALUE
                        } else {
                            itemCount
                        },
                        key = null,
                        contentType = { null },
                    ) {
                        // Maps a virtual position to a real item; with 3 items, position 7 shows
                        // item 1. In the non-loop case it equals the position itself.
                        val index = it % itemCount
                        val itemViewModel = item.itemList[index]
                        Column(
                            modifier = Modifier
                                .width(widthDpIntToPx(123))
                                .composeShadow()
                                .clip(RoundedCornerShape(widthDpIntToPx(3)))
                                .background(if (isDark) sc.surface else Color.Transparent)
                                .clickable {
                                    // Each card opens its own router, separate from the heading's
                                    // url, collection and router choice.
                                    IntentUtil.launch(context, itemViewModel.router)
                                }
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(widthDpIntToPx(81)),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                vocAsyncImage(
                                    model = itemViewModel.imageUrl,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier.fillMaxSize(),
                                    crossfade = true,
                                    pictureSize = PICTURE_SIZE.SMALL,
                                )
                                // Duration badge in the bottom-right corner over the image; when
                                // the card's news view model is not a NewsNormalViewModel, an
                                // empty duration is passed.
                                VideoTimeComposable(
                                    modifier = Modifier
                                        .padding(widthDpIntToPx(4))
                                        .clip(RoundedCornerShape(widthDpIntToPx(1)))
                                        .background(Color(0x66000000))
                                        .padding(horizontal = widthDpIntToPx(3), vertical = widthDpIntToPx(1))
                                        .align(Alignment.BottomEnd),
                                    videoDuration = (itemViewModel.newsViewModel as? NewsNormalViewModel)?.videoDuration ?: "",
                                )
                            }

                            newsCommonTitle(
                                viewModel = itemViewModel,
                                fontSize = 13,
                                maxLines = 2,
                                lineHeight = 18,
                                newsTitleColor = if (isDark) sc.textPrimary else Color(0xFF1A1A1A),
                                modifier = Modifier.padding(horizontal = widthDpIntToPx(8), vertical = widthDpIntToPx(4)),
                                columnScope = this,
                                minLines = 2,
                            )
                        }
                    }
                }

                // Reading both values here, during composition, makes their changes recompose this
                // block and restart the effect through its keys.
                val isListScrollInProgress = item.isListScrollInProgress.value
                val composableStatus = item.composableStatus.value
                // Any key change cancels the running coroutine, including a delay or animation in
                // progress, and runs the block again with the new values.
                LaunchedEffect(isLoop, isPressed, isDragged, isListScrollInProgress, composableStatus) {
                    if (isLoop &&
                        !isPressed &&
                        !isDragged &&
                        isListScrollInProgress != ListScrollStatus.SCROLLING &&
                        composableStatus == ComposableStatus.ON_RESUMED
                    ) {
                        // If the effect is cancelled during this delay, the loop below never
                        // starts.
                        delay(scrollDelayMillis)
                        // The loop ends only through cancellation; each autoScroll call suspends
                        // for the length of its animation, so it does not spin.
                        while (true){
                            listState.autoScroll()
                        }
                    }
                }
            }
        }
        // Divider 0.5 dp high, inset 13 on both sides like the heading and strip, with its color
        // switching for dark theme.
        Box(
            modifier = Modifier
                .padding(horizontal = widthDpIntToPx(13))
                .fillMaxWidth()
                .height(0.5.dp)
                .background(if (isDark) sc.divider else Color(0xFFEEEEEE)),

        )
    }
}

/**
 * Moves the strip forward by a fixed distance with a linear animation, feeding each frame's change
 * in value to scrollBy.
 */
private suspend fun ScrollableState.autoScroll(
    animationSpec: AnimationSpec<Float> = tween(autoScrollDuration, easing = LinearEasing)
) {
    var lastValue = 0f
    // Runs as a UserInput-priority mutation, so a user drag, which uses the same priority,
    // interrupts the step in progress.
    scroll(MutatePriority.UserInput) {
        // Each frame scrolls only by the part not yet consumed: animated values 6 and then 15 lead
        // to scrollBy(6) and then scrollBy(9). Because lastValue adds what scrollBy actually
        // consumed, any shortfall is retried on the next frame.
        animate(
            initialValue = 0f,
            targetValue = autoScrollDistance,
            initialVelocity = 0f,
            animationSpec = animationSpec,
        ) { value, _ ->
            lastValue += scrollBy(value - lastValue)
        }
    }
}

/**
 * Returns 0 when not looping. When looping, the remainder is taken before the subtraction:
 * Int.MAX_VALUE / 2 is 1073741823, and with 4 items 1073741823 % 4 = 3, giving 1073741820. Since
 * 1073741820 % 4 = 0, that position shows the first item, and the list can scroll about a billion
 * positions either way.
 */
private fun getStartIndex(isLoop: Boolean, itemCount: Int): Int {
    if (!isLoop) {
        return 0
    }
    // Start in the middle of the virtually endless list, on a position that shows the first item
    return Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % itemCount
}
