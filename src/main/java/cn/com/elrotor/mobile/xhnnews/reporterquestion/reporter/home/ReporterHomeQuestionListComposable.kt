/*
 * Renders a pull-to-refresh, paged list of reporter question items from a shared composable model,
 * or a centered placeholder image when the model's dataList is empty.
 * ReporterHomeQuestionListComposable picks one of three things: the empty state, a
 * SwipeRefreshLayout wrapping the list, or the bare list. It hands its LazyListState down, so a
 * single scroll state drives the column. LoadMoreLazyColumn draws each
 * ReporterQuestionItemViewModel as an avatar row with name, time, content and an optional reply
 * band, adds a footer while the model reports loading more, and registers a handler that calls
 * loadNextPage on the model. Colors come from the semantic palette when LocalThemeType is true and
 * from fixed values otherwise.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.color
import cn.com.elrotor.composebase.composables.onClick
import cn.com.elrotor.composebase.dimen.scaleFont
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreFooter
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader
import cn.com.elrotor.composebase.theme.LocalThemeType
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarSpacer
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterQuestionItemViewModel

/**
 * tempComposableModel owns the data, refresh and paging state, and state is the scroll state
 * passed to the inner column. Passing swipeRefresh as false drops the pull-to-refresh wrapper but
 * keeps paging.
 */
@Composable
fun ReporterHomeQuestionListComposable(
        tempComposableModel: MvvmBaseComposableModel<BaseComposableModel>,
        state: LazyListState = rememberLazyListState(),
        swipeRefresh: Boolean = true,
) {
    // themeType is used as a Boolean throughout: true picks colors from the semantic palette read
    // below, false falls back to fixed colors, black or transparent.
    val themeType = LocalThemeType.current
    val colors = LocalXhnSemanticColors.current
    // The branch is chosen again on every recomposition from the current dataList. An empty list
    // therefore shows only the placeholder, with no pull-to-refresh gesture and no load-more
    // handler, until the model fills dataList some other way.
    if (tempComposableModel.dataList.isNotEmpty()) {
        if (swipeRefresh) {
            // The refresh state is read from the model and the gesture calls back into it, so the
            // layout keeps no refresh state of its own.
            SwipeRefreshLayout(
                isRefreshing = tempComposableModel.isRefreshing(),
                onRefresh = { tempComposableModel.refresh() },
                modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                header = {
                    if (ComposeBaseApplication.isXhn) {
                        // The header style depends on ComposeBaseApplication.isXhn, and `it` is
                        // the header state that SwipeRefreshLayout supplies.
                        XhnLottieRefreshHeader(it)
                    } else {
                        // The classic header gets the secondary text color only when themeType is
                        // true; otherwise it gets black.
                        ClassicRefreshHeader(it, if (themeType) colors.textSecondary else Color.Black)
                    }
                }
            ) {
                // Passes the caller's state on, so the default rememberLazyListState inside
                // LoadMoreLazyColumn is not used on this path.
                LoadMoreLazyColumn(tempComposableModel, state)
            }

        } else {
            // Same list without the refresh wrapper, still driven by the same state and still
            // paging through the handler inside.
            LoadMoreLazyColumn(tempComposableModel, state)
        }

    } else {
        // Empty state: the box fills the space and paints the surface color or transparent, and
        // the no-data image is centered over it.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(if (themeType) colors.surface else Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // The image is sized 210 by 210 through widthDpIntToPx and stretched to exactly that
            // box with FillBounds, whatever its own aspect ratio.
            Image(
                painterResource(id = cn.com.elrotor.composebase.R.mipmap.tips_no_data),
                contentDescription = "",
                modifier = Modifier.height(widthDpIntToPx(210))
                    .width(widthDpIntToPx(210))
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * Renders the items with load-more paging; when it is called without a state it remembers its own.
 */
@Composable
fun LoadMoreLazyColumn(
        tempComposableModel: MvvmBaseComposableModel<BaseComposableModel>,
        state: LazyListState = rememberLazyListState(),
) {
    // The context is captured here during composition because onItemClick runs later inside a
    // click lambda, where LocalContext cannot be read.
    val context = LocalContext.current
    val themeType = LocalThemeType.current
    val colors = LocalXhnSemanticColors.current
    LazyColumn(
        modifier = Modifier.fillMaxSize()
            .background(if (themeType) colors.surface else Color.Transparent),
        state = state,
        verticalArrangement = Arrangement.Top
    ) {
        // contentType is keyed on the runtime class name, so item compositions are reused only
        // between items of the same class. Items that are not ReporterQuestionItemViewModel fall
        // through the when and emit nothing.
        items(tempComposableModel.dataList, contentType = { it.javaClass.name }) { item: BaseComposableModel ->
            when (item) {
                is ReporterQuestionItemViewModel -> {
                    // The whole item, including the divider at its bottom, is the click target and
                    // hands the captured context to the item.
                    Column(
                        modifier = Modifier.onClick { item.onItemClick(context) },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The row has 13 of padding on every side.
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .padding(widthDpIntToPx(13))
                        ) {
                            // Avatar: a 26 square clipped to a circle and cropped to fill it, with
                            // the reporter head mipmap shown as the placeholder.
                            VocAsyncImage(
                                url = item.avatar,
                                modifier = Modifier.size(widthDpIntToPx(26))
                                    .clip(CircleShape),
                                contentScale = ContentScale.Crop,
                                placeholder = R.mipmap.ic_reporter_head,
                            )
                            // Gap between the avatar and the text column; the same 9 is part of
                            // the divider inset further down.
                            ActionBarSpacer(9, Modifier)
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The user name uses the secondary text color when themeType
                                    // is true and a fixed color otherwise.
                                    VocText(
                                        text = item.userName,
                                        fontSize = 11.scaleFont,
                                        textColor = if (themeType) colors.textSecondary else "#FF8F9194".color,
                                        lineHeight = 14.scaleFont,
                                    )
                                    // The weighted spacer takes all the leftover width, which
                                    // pushes the time to the end edge of the row.
                                    Spacer(modifier = Modifier.weight(1f))
                                    VocText(
                                        text = item.time,
                                        fontSize = 9.scaleFont,
                                        textColor = if (themeType) Color(0xFF5E5E5E) else "#FFA4A8AB".color,
                                        lineHeight = 13.scaleFont,
                                    )
                                }
                                // Vertical gap of 6 between the name and time row and the content
                                // text.
                                Spacer(Modifier.height(widthDpIntToPx(6)))
                                // The content is limited to two lines, and any longer text ends in
                                // an ellipsis.
                                VocText(
                                    text = item.content,
                                    fontSize = 14.scaleFont,
                                    textColor = if (themeType) colors.textPrimary else "#FF131516".color,
                                    lineHeight = 19.scaleFont,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                )
                                // The reply band is composed only when replyName is non-empty;
                                // otherwise the item ends with the content text.
                                if (item.replyName.isNotEmpty()) {
                                    Spacer(modifier = Modifier.height(widthDpIntToPx(5)))
                                    // The band is a fixed 259 by 26. Both gradient stops get the
                                    // same color, so the fill is uniform in either theme.
                                    Row(
                                        modifier = Modifier.width(widthDpIntToPx(259))
                                            .height(widthDpIntToPx(26))
                                            .background(
                                                brush = Brush.horizontalGradient(
                                                    colors = listOf(if (themeType) colors.divider else "#FFFFF5ED".color,if (themeType) colors.divider else "#FFFFF5ED".color),
                                                ),
                                                shape = RoundedCornerShape(widthDpIntToPx(2))
                                            ),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The badge is drawn for any replyUserType other than the
                                        // literal "1", so items with that value show only the name
                                        // and the caption.
                                        if ("1" != item.replyUserType) {
                                            // The badge is a fixed 27 by 14 box. Because
                                            // wrapContentSize comes after background, the gradient
                                            // fills the whole box and the label is centered inside
                                            // it.
                                            VocText(
                                                modifier = Modifier
                                                    .width(widthDpIntToPx(27))
                                                    .height(widthDpIntToPx(14))
                                                    .background(
                                                        brush = Brush.horizontalGradient(
                                                            colors = listOf(
                                                                "#FFD6A470".color,
                                                                "#FFDFB180".color
                                                            ),
                                                        ),
                                                        shape = RoundedCornerShape(widthDpIntToPx(2))
                                                    )
                                                    .wrapContentSize(Alignment.Center),
                                                text = "记者",
                                                textColor = "#FFFFFFFF".color,
                                                fontSize = 9.scaleFont,
                                                lineHeight = 14.scaleFont,
                                            )
                                        }
                                        // This 3 spacer stays even when the badge is skipped, so
                                        // the name then starts 3 in from the band's start edge.
                                        Spacer(modifier = Modifier.width(widthDpIntToPx(3)))
                                        // The reply name uses the primary text color when
                                        // themeType is true, matching the content text above.
                                        VocText(
                                            text = item.replyName,
                                            fontSize = 11.scaleFont,
                                            textColor = if (themeType) colors.textPrimary else "#FF131516".color,
                                            lineHeight = 13.scaleFont,
                                        )
                                        // Gap of 2 between the reply name and the fixed caption
                                        // that follows it.
                                        ActionBarSpacer(2, Modifier)
                                        VocText(
                                            text = "回复了该提问",
                                            fontSize = 11.scaleFont,
                                            textColor = if (themeType) colors.textSecondary else "#FF993700".color,
                                            lineHeight = 13.scaleFont,
                                        )
                                    }
                                }

                            }
                        }

                        // Divider: 0.5.dp tall and inset 48 from the start, which is the row
                        // padding 13 plus the avatar 26 plus the 9 passed to ActionBarSpacer.
                        Spacer(
                            Modifier.padding(
                                    start = widthDpIntToPx(48)
                                )
                                .fillMaxWidth()
                                .height(0.5.dp)
                                .background(if(themeType) colors.divider else "#FFEDEDED".color)
                        )

                    }

                }
            }

        }
        // The footer is a separate trailing item added only while the model reports loading more,
        // so it disappears from the list as soon as that flag clears.
        if (tempComposableModel.isLoadingMore()) {
            item {
                LoadMoreFooter()
            }
        }
    }
    // Placed after the LazyColumn rather than inside it, this handler gets the same state the
    // column scrolls with and a callback that asks the model for the next page.
    LoadMoreListHandler(state) {
        tempComposableModel.loadNextPage()
    }
}
