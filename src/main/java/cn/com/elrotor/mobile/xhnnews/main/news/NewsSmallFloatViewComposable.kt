/*
 * Shows a small floating promotion for the news screen while the screen is selected and promotion
 * data has loaded. The data is shown either as one clickable image or as an auto-advancing looping
 * carousel. The `hold` flag tucks the float: it slides mostly off to the right and fades. A click
 * on a tucked float only brings it back. A click on an untucked float opens the item's router and
 * logs a monitor event.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.util.lerp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.clickableAction
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import kotlinx.coroutines.delay

@Composable
fun ActivityImage(modifier: Modifier = Modifier, bean: Huodong.HuodongBean) {
    vocAsyncImage(url = bean.pic, modifier = modifier)
}

@Composable
fun CarouselActivity(
    modifier: Modifier = Modifier,
    list: List<Huodong.HuodongBean>,
    smallDuration: Int = 0,
    onClick: (Huodong.HuodongBean) -> Unit
) {
    // An empty list composes nothing, so no pager or timer is started.
    if (list.isEmpty()) return

    // A large virtual page count lets the pager loop endlessly in both directions
    val virtualPageCount = if (list.size > 1) 99999 else 1
    // Starting mid-range leaves room to swipe backwards. The start page is aligned down to a
    // multiple of the list size, so it shows list[0].
    val initialPage = if (list.size > 1) (virtualPageCount / 2) - (virtualPageCount / 2) % list.size else 0
    val pagerState = rememberPagerState(initialPage = initialPage) { virtualPageCount }

    HorizontalPager(
        state = pagerState,
        modifier = modifier
    ) { page ->
        val bean = list[page % list.size]

        ActivityImage(
            bean = bean,
            modifier = Modifier
                .fillMaxWidth()
                .clickableAction {
                    onClick(bean)
                }
        )
    }

    if (list.size > 1) {
        // `smallDuration` is in seconds, so 4 gives 4000 ms. Zero or a negative value falls back
        // to 3000 ms.
        val duration = if (smallDuration > 0) (smallDuration * 1000L) else 3000L
        // The effect is keyed on the settled page, so each settle restarts the timer. This covers
        // both auto-scrolls and manual swipes, which keeps the carousel advancing one page per
        // interval.
        LaunchedEffect(pagerState.settledPage) {
            delay(duration)
            pagerState.animateScrollToPage(
                page = pagerState.currentPage + 1,
                animationSpec = tween(durationMillis = 500)
            )
        }
    }
}

@Composable
fun NewsSmallFloatViewComposable(
    modifier: Modifier = Modifier,
    isSelected: MutableState<Boolean>,
    hold: Boolean,
    subscribeModel: NewsSubscribeComposableModel
) {
    // The float is visible only when the screen is selected and promotion data is present.
    // Deriving the flag means recomposition happens only when that boolean changes.
    val isFloatVisible by remember {
        derivedStateOf { isSelected.value && subscribeModel.huodong.value != null }
    }

    if (!isFloatVisible) return
    // The non-null assertion relies on the visibility check above having already returned when the
    // data is null.
    val huodong = subscribeModel.huodong.value!!

    val isTuckedState = remember { mutableStateOf(hold) }
    var isTucked by isTuckedState
    // Setting `hold` tucks the float at once. Releasing it untucks only after 1.5 s. If `hold`
    // returns within that delay, the effect is cancelled and the float stays tucked.
    LaunchedEffect(hold) {
        if (hold) {
            isTucked = true
        } else {
            delay(1500)
            isTucked = false
        }
    }

    // The progress animates over 250 ms: 0 means fully shown and 1 means tucked.
    val tuckProgressState = animateFloatAsState(
        targetValue = if (isTucked) 1f else 0f,
        animationSpec = tween(durationMillis = 250),
        label = "activity_float_tucked_progress"
    )
    val tuckProgress by tuckProgressState
    val paddingOut = widthDpIntToPx(5)
    val finalModifier = modifier
        .width(widthDpIntToPx(75))
        .graphicsLayer {
            // When tucked, slide two thirds of the width off to the right and fade
            translationX = lerp(-paddingOut.toPx(), size.width * 2f / 3, tuckProgress)
            translationY = -paddingOut.toPx()
            alpha = lerp(1f, 0.5f, tuckProgressState.value)
        }
    // While tucked, a click only untucks the float. Navigation and event logging happen only when
    // the float is fully out.
    val onCarouselClick: (Huodong.HuodongBean) -> Unit = { item ->
        if (isTucked) {
            isTuckedState.value = false
        } else {
            IntentUtil.openRouter(ComposeBaseApplication.appContext, item.router)
            SPIInstance.monitorService()
                .onEvent("huodong_small_view", mutableMapOf("id" to item.id, "url" to item.url))
        }
    }

    // Without a list, only the single small image is shown, and only if it exists. Otherwise
    // nothing is drawn.
    if (huodong.list.isNullOrEmpty()) {
        if (huodong.small != null) {
            val bean = huodong.small
            val onClick = remember(huodong) { { onCarouselClick(huodong.small) } }
            ActivityImage(finalModifier.clickableAction(onClick), bean)
        }
    } else {
        CarouselActivity(finalModifier, huodong.list, huodong.small_duration, onCarouselClick)
    }
}
