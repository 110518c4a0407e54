/*
 * Renders a live-preview card from a LiveNoticeViewModel: a header that opens LiveNoticeActivity
 * for the view model's module, and a vertical pager with one page per entry in dataList. Each page
 * shows the entry's title and start time, and tapping it opens the entry's playerPageUrl through
 * the URL service. When the list holds more than one entry, a keyed effect moves the pager forward
 * every five seconds and wraps back to the first page after the last.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live

import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.onClick
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.fontSize
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.shareposter.ModifierWrapper
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.live.ui.notice.LiveNoticeActivity
import cn.com.elrotor.mobile.xhnmedia.live.views.notice.LiveNoticeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.intentFor

/**
 * 直播预告
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LiveNoticeComposable(data: LiveNoticeViewModel) {
    val isDark = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    // The page count lambda reads dataList.size each time the pager asks, so the count follows the
    // current list rather than a value captured once.
    val pagerState = rememberPagerState(pageCount = {
        data.dataList.size
    })
    val coroutineScope = rememberCoroutineScope()

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = widthDpIntToPx(9))) {
        // The trailing lambda is the header's click handler, and the header shows the count text
        // from the view model.
        liveTitleComposable(
            modifier = Modifier.padding(vertical = widthDpIntToPx(9)),
            title = "直播预告",
            countString = data.getCountString()
        ) {
            // If appContext is null, the tap does nothing. FLAG_ACTIVITY_NEW_TASK is required
            // because the activity is started from the application context, not from an activity.
            ComposeBaseApplication.appContext?.let { context ->
                context.startActivity(
                    context.intentFor<LiveNoticeActivity>("module_id" to data.module_id)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }

        // In dark theme the background comes from the theme's surface color. Otherwise it uses a
        // fixed light color.
        VerticalPager(
            state = pagerState,
            modifier = ModifierWrapper.wrap(3, Modifier
                .width(widthDpIntToPx(294))
                .height(widthDpIntToPx(78))
                .background(if (isDark) colors.surface else "#F7F8FB".toColor())),
        ) { index ->
            // 整页可点击：直接跳对应直播间
            val openLive = {
                SPIInstance.urlService.openUrl(ComposeBaseApplication.appContext, data.dataList[index].playerPageUrl)
            }
            // The whole page is the click target. openLive looks up the entry at this page's index
            // only when tapped.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = widthDpIntToPx(15), vertical = widthDpIntToPx(9))
                    .onClick(openLive),
            ) {
                // Setting both minLines and maxLines to 2 keeps every page the same height. Longer
                // titles are cut off with an ellipsis.
                VocText(
                    text = data.dataList[index].title,
                    color = if (isDark) colors.textPrimary else "#131516".toColor(),
                    fontSize = fontSize(14),
                    lineHeight = fontSize(21),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                )
                Row(modifier = Modifier.padding(top = widthDpIntToPx(5))) {
                    vocAsyncImage(
                        model = R.mipmap.icon_live_notice_time,
                        modifier = Modifier
                            .padding(end = widthDpIntToPx(2))
                            .size(widthDpIntToPx(9))
                    )
                    VocText(
                        text = "开播时间",
                        modifier = Modifier.padding(end = widthDpIntToPx(9)),
                        color = "#5898E6".toColor(),
                        fontSize = fontSize(10),
                    )
                    VocText(
                        text = data.dataList[index].sTime,
                        color = if (isDark) colors.textSecondary else "#9EA4A9".toColor(),
                        fontSize = fontSize(10),
                    )
                }
            }
        }
    }

    //执行滚动
    if (data.dataList.size > 1) {
        // The effect is keyed on currentPage, so every page change, including a manual swipe,
        // cancels the pending wait and starts a new five-second timer. Example with three entries:
        // page 0 goes to 1, then 1 goes to 2, and on page 2 canScrollForward is false, so it
        // scrolls back to 0.
        LaunchedEffect(pagerState.currentPage) {
            delay(5000)
            // The animation runs in the remembered scope rather than the effect's own scope. If
            // currentPage changes partway through the scroll and restarts the effect, the
            // animation is not cancelled with it.
            coroutineScope.launch {
                //无法向后翻页时，回到第一页
                pagerState.animateScrollToPage(if (pagerState.canScrollForward) pagerState.currentPage + 1 else 0)
            }
        }
    }
}
