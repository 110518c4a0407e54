/*
 * Shows a row with an icon, a thin divider and a vertical pager that shows the view model's
 * broadcasts one at a time. A tap on a broadcast opens XiangWenDetailActivity with that
 * broadcast's fields. Users cannot scroll the pager. A LaunchedEffect keyed on the current page
 * and the list's scroll status waits five seconds, then animates to the next page, and skips the
 * move while the outer list reports SCROLLING. Pages map onto the list by modulo, so page 7 with
 * three broadcasts shows index 1.
 */
package cn.com.elrotor.mobile.xiangwen.home.views.broadcastview

import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.theme.IsDarkTheme
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
@Composable
fun BroadcastComposable(
    item: BroadcastViewModel,
) {
    // Returning on an empty list also keeps the page % size below from dividing by zero.
    if (item.broadcasts.isEmpty()) {
        return
    }
    val colors = LocalXhnSemanticColors.current
    val isDarkTheme = IsDarkTheme.current
    // Large page count so the pager keeps advancing; pages wrap onto the broadcast list
    val pagerState = rememberPagerState(pageCount = { 60000 })

    Row(
        verticalAlignment = Alignment.CenterVertically, modifier = Modifier
            .fillMaxWidth()
            .height(widthDpIntToPx(63))
            .clipToBounds()
            .padding(horizontal = widthDpIntToPx(13))
    ) {
        AsyncImage(
            model = item.bg,
            contentDescription = "gcdt",
            modifier = Modifier
                .size(widthDpIntToPx(31))
                .clipToBounds(),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(widthDpIntToPx(13)))
        // A divider 1 wide and 24 tall: dark theme uses the semantic divider color, and light
        // theme uses a fixed grey.
        Spacer(
            modifier = Modifier
                .width(widthDpIntToPx(1))
                .height(widthDpIntToPx(24))
                .background(
                    if (isDarkTheme) colors.divider else Color(
                        0xFFCCD0D4
                    )
                )
        )
        Spacer(modifier = Modifier.width(widthDpIntToPx(12)))
        val context = LocalContext.current
        VerticalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .clipToBounds(),
            userScrollEnabled = false
        ) { page ->
            val broadcast = item.broadcasts[page % item.broadcasts.size]
            // Each text is 67 high, taller than the 63-high row, and is centered vertically within
            // that height. Text past three lines ends in an ellipsis.
            VocText(
                fontSize = widthDpIntToSp(13),
                lineHeight = widthDpIntToSp(19),
                color = if (isDarkTheme) colors.textPrimary else Color(
                    0xFF191F24
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                text = broadcast.annotatedTitle,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(widthDpIntToPx(67))
                    .wrapContentHeight(Alignment.CenterVertically)
                    .clickable {
                        // The extras carry the broadcast's id, type and title, with moreUrl under
                        // "url" and is_complaint fixed to false, for the detail screen to read.
                        val intent = Intent(context, XiangWenDetailActivity::class.java)
                        intent.putExtra("id", broadcast.id)
                        intent.putExtra("type", broadcast.type)
                        intent.putExtra("url", broadcast.moreUrl)
                        intent.putExtra("title", broadcast.title)
                        intent.putExtra("is_complaint", false)
                        context.startActivity(intent)
                    }
            )
        }
    }

    // Advances to the next broadcast after 5 seconds unless the list is being scrolled
    val coroutineScope = rememberCoroutineScope()
    // Because currentPage is a key, each finished page change starts a fresh five-second wait. A
    // change in scroll status also restarts it, so the next move comes a full five seconds after
    // scrolling stops.
    LaunchedEffect(pagerState.currentPage, item.isListScrollInProgress.value) {
        delay(5000L)
        if (item.isListScrollInProgress.value != ListScrollStatus.SCROLLING) {
            // The animation runs in the composition's scope rather than the effect's. When
            // currentPage changes partway through the scroll and restarts this effect, the running
            // animation is therefore not cancelled.
            coroutineScope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }
}
