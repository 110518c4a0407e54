/*
 * Builds the live-streaming tab in Compose. LiveHomeComposable gets the shared
 * LiveHomeComposeViewModel from the hosting activity, wraps the page in a status layer and
 * pull-to-refresh, and hands the model to MediaLiveContentComposable. That grid reads the model's
 * notices, living and lives lists on each recomposition and shows a section only when its list is
 * non-empty. The replay cards form a two-column grid, followed by an optional loading row, and
 * LoadMoreListHandler asks the model for the next page. MediaLiveTitleComposable draws a section
 * header with an optional clickable subtitle.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.composables.toComposeColor
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.getSystemBarsPadding
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.homeTabHeight
import cn.com.elrotor.mobile.xhnmedia.mediacompose.live.model.LiveHomeComposeViewModel

/**
 * 直播tab
 */
@Composable
fun LiveHomeComposable() {
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    // The current Context must itself be a ViewModelStoreOwner, normally the hosting activity, or
    // the cast throws; because the store belongs to that owner, every recomposition gets the same
    // model instance instead of a fresh one.
    val model = ViewModelProvider(LocalContext.current as ViewModelStoreOwner).get(LiveHomeComposeViewModel::class.java)
    // The top padding is the system bar inset plus the home tab height, so content starts below
    // both; in light theme the background stays transparent and whatever lies behind the Box shows
    // through.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isDark) colors.pageBackground else Color.Transparent)
            .padding(top = getSystemBarsPadding() + homeTabHeight.widthDpIntToPx()),
        contentAlignment = Alignment.TopStart
    ) {
        // The error message is passed as a lambda, so it is read only when Tips asks for it; the
        // retry action and the pull gesture below both call the same refresh.
        Tips(
            model.status,
            { model.refresh() },
            { model.errorMessage },
            backgroundColor = if (isDark) colors.surface else Color.White
        ) {
            // The refreshing flag comes from the model on every recomposition, so the indicator
            // follows the model's loading state rather than keeping its own.
            SwipeRefreshLayout(
                isRefreshing = model.isRefreshing(),
                onRefresh = { model.refresh() },
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                indicator = { state ->
                    if (ComposeBaseApplication.isXhnStyle) {
                        XhnLottieRefreshHeader(state)
                    } else {
                        ClassicRefreshHeader(
                            state,
                            if (isDark) colors.textSecondary else Color.Black
                        )
                    }
                }
            ) {
                MediaLiveContentComposable(model)
            }
        }
    }
}

/**
 * Lays out the sections in a fixed order: notices, live now, the replay title, the replay cards,
 * then the loading row; each full-width section uses GridItemSpan(maxLineSpan), which here equals
 * the two columns.
 */
@Composable
fun MediaLiveContentComposable(tempComposableModel: LiveHomeComposeViewModel) {
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    val state = rememberLazyGridState()
    val normalMargin = 13.widthDpIntToPx()
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = state,
        contentPadding = PaddingValues(horizontal = normalMargin),
        verticalArrangement = Arrangement.spacedBy(6.widthDpIntToPx())
    ) {
        // An empty notice list adds no grid item at all, so no blank row is left behind.
        if (tempComposableModel.notices.dataList.isNotEmpty()) {
            item(
                span = {
                    GridItemSpan(maxLineSpan)
                }
            ) {
                LiveNoticeComposable(tempComposableModel.notices)
            }
        }
        if (tempComposableModel.living.dataList.isNotEmpty()) {
            item(
                span = {
                    GridItemSpan(maxLineSpan)
                }
            ) {
                LiveLivingComposable(tempComposableModel.living)
            }
        }
        // The replay title is shown only when there are replays, so an empty list shows neither
        // the header nor any cards.
        if (tempComposableModel.lives.dataList.isNotEmpty()) {
            item(
                span = {
                    GridItemSpan(maxLineSpan)
                },
                content = LiveHomeComposableSingletons.liveReviewTitleLambda
            )
        }
        // Each replay card takes one cell, so two cards share a row; items are keyed by position
        // because no key is given.
        items(tempComposableModel.lives.dataList) { item ->
            Column(
                modifier = Modifier.noRippleClickable {
                    // The click opens the replay's player page through the URL service, using the
                    // application context rather than an activity context.
                    SPIInstance.urlService.openUrl(ComposeBaseApplication.appContext, item.playerPageUrl)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The cover is 144 by 81, a 16:9 frame (144 / 81 = 16 / 9), and cropping fills it
                // whatever the image's own ratio.
                vocAsyncImage(
                    url = item.cover,
                    modifier = Modifier
                        .width(144.widthDpIntToPx())
                        .height(81.widthDpIntToPx())
                        .clip(RoundedCornerShape(3.widthDpIntToPx())),
                    contentScale = ContentScale.Crop,
                    crossfade = true
                )
                // A height of 38 at a line height of 19 fits exactly the two lines allowed by
                // maxLines, so one-line and two-line titles take the same space and cards in a row
                // stay aligned.
                VocText(
                    text = item.title,
                    modifier = Modifier
                        .padding(top = 5.widthDpIntToPx(), bottom = 9.widthDpIntToPx())
                        .width(144.widthDpIntToPx())
                        .height(38.widthDpIntToPx()),
                    color = if (isDark) colors.textPrimary else "#131516".toComposeColor(),
                    fontSize = 13.textSizeSp(),
                    lineHeight = 19.textSizeSp(),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The loading row spans both columns and appears only while the model reports loading as
        // visible, which keeps it below the last card.
        if (tempComposableModel.isLoadingVisible()) {
            item(
                span = {
                    GridItemSpan(maxLineSpan)
                }
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    VocText(
                        "加载中，请稍候...",
                        modifier = Modifier.padding(13.widthDpIntToPx()),
                        color = if (isDark) colors.textSecondary else Color.Gray,
                        fontSize = 14.textSizeSp()
                    )
                }
            }
        }
    }

    // The handler watches the same grid state that was passed to the grid and calls loadNextPage;
    // the new page appears here when the model's lives list grows.
    LoadMoreListHandler(state) {
        tempComposableModel.loadNextPage()
    }
}

/**
 * Draws a section header row: an icon, the title filling the middle, and an optional subtitle with
 * an arrow at the right end.
 */
@Composable
fun MediaLiveTitleComposable(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    onClick: () -> Unit = {}
) {
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        VocAsyncImage(
            model = R.mipmap.icon_title,
            modifier = Modifier
                .padding(end = 3.widthDpIntToPx())
                .size(7.widthDpIntToPx())
        )
        // Weight 1 makes the title take all the width left after the icon and subtitle, which
        // pushes the subtitle to the end of the row.
        VocText(
            text = title,
            modifier = Modifier.weight(1f),
            color = if (isDark) colors.textPrimary else Color.Black,
            fontSize = 14.textSizeSp(),
            fontWeight = FontWeight.ExtraBold
        )
        // With the default empty subtitle, neither the subtitle nor its arrow is drawn, so onClick
        // has nothing to trigger it.
        if (subtitle.isNotEmpty()) {
            Row(
                modifier = Modifier.noRippleClickable { onClick() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                VocText(
                    text = subtitle,
                    color = if (isDark) colors.textSecondary else "#545454".toComposeColor(),
                    fontSize = 12.textSizeSp()
                )
                // The arrow sits inside the same clickable Row as the subtitle, so tapping either
                // one runs onClick.
                VocAsyncImage(
                    model = R.mipmap.icon_live_arrow,
                    modifier = Modifier
                        .padding(start = 3.widthDpIntToPx())
                        .width(5.widthDpIntToPx())
                        .height(8.widthDpIntToPx())
                )
            }
        }
    }
}
