/*
 * Draws the bottom info bar under a video card in the news list. There are two layouts: a compact
 * one for live video and a fuller one for normal video. Both build a share-result tracker keyed on
 * the article's news_id and hand it to ListVideoShareResultEffect. The share button's click feeds
 * that same tracker. In the full bar, the like and channel-open actions go through the private
 * helpers at the end, which send analytics events or start the channel screen.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.color
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.theme.LocalUseXhnSemanticColors
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultTracker
import com.evnedor.wxhn.newslist.home.analytics.trackArticleEvent
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNotInterestComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * Compact bar for live video: publish time on the left and a share button on the right, with no
 * like, comment or not-interested controls.
 */
@Composable
fun ListLiveVideoBottomComposable(
    viewModel: VideoViewModel,
) {
    // Keyed on news_id, so the tracker is rebuilt when the same composable slot is reused for a
    // different article. Otherwise share results would be credited to the previous article.
    val tracker = remember(viewModel.news_id) {
        VideoArticleDetailsShareResultTracker()
    }
    // Gets the same tracker instance that the share click below writes to, so click and result
    // stay linked.
    ListVideoShareResultEffect(tracker)
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            VocText(
                text = DateUtil.getTimeAgoLimit24Hours(viewModel.publish_time),
                color = Color(0x99FFFFFF),
                fontSize = 9.scaledSp,
                lineHeight = 13.scaledSp,
            )

            // The weighted spacer takes up all the leftover width, which pushes the share button
            // to the far right edge.
            Spacer(modifier = Modifier.weight(1f))
            ShareButtonComposable(
                modifier = Modifier.size(14.scaledDp),
                model = viewModel,
                viewModel.videoPackage.vid,
                iconRes = R.mipmap.ic_live_video_share,
            ) {
                tracker.onShareClicked(viewModel)
            }
        }
    }
}

/**
 * Full bar for normal video. The left side holds an optional tag, the media badge, the channel and
 * the time. A weighted spacer then pushes like, comment, share and not-interested to the right.
 */
@Composable
fun ListVideoBottomComposable(viewModel: VideoViewModel) {
    val context = LocalContext.current
    val colors = LocalXhnSemanticColors.current
    val useSemanticColors = LocalUseXhnSemanticColors.current
    // When LocalUseXhnSemanticColors is false, these three colors fall back to fixed ARGB values.
    // The theme's semantic colors are then not used at all.
    val xhnHaoColor = if (useSemanticColors) colors.subtleText else Color(0xFF333333)
    val channelNameColor = if (useSemanticColors) colors.secondaryText else Color(0xFF515559)
    val timeTextColor = if (useSemanticColors) colors.secondaryText else Color(0xFF9EA4A9)
    val tracker = remember(viewModel.news_id) {
        VideoArticleDetailsShareResultTracker()
    }
    ListVideoShareResultEffect(tracker)
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 7.scaledDp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //如果有标签
            if ((viewModel.commonBottomViewModel?.tagType ?: 0) > 0) {
                // Drawn only when tagType is above zero. A null commonBottomViewModel counts as 0,
                // so in that case no tag is shown.
                Box(
                    modifier = Modifier
                        .padding(end = 6.scaledDp)
                        .width(25.scaledDp)
                        .height(13.scaledDp)
                        .clip(RoundedCornerShape(1.scaledDp))
                        .background("#FCF1E6".color),
                    contentAlignment = Alignment.Center,
                ) {
                    VocText(
                        text = viewModel.commonBottomViewModel.getTagText(),
                        color = "#BB6E4E".color,
                        fontSize = 10.scaledSp,
                    )
                }
            }
            // The whole badge row is one click target, so both the icon and the name trigger
            // onXhnHaoClicked.
            if (viewModel.isShowXhnHao()) {
                Row(
                    modifier = Modifier
                        .padding(end = 6.scaledDp)
                        .clickable {
                            viewModel.onXhnHaoClicked()
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // TextUtils.isEmpty is true for both null and "", so the icon is skipped in
                    // either case rather than loading an empty model.
                    if (!TextUtils.isEmpty(viewModel.router.mediaIcon)) {
                        AsyncImage(
                            model = viewModel.router.mediaIcon,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 3.scaledDp)
                                .size(13.scaledDp),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    // The name and its arrow are shown or hidden together. An icon with no name
                    // therefore gets no arrow.
                    if (!TextUtils.isEmpty(viewModel.router.mediaName)) {
                        VocText(
                            text = viewModel.router.mediaName,
                            color = xhnHaoColor,
                            fontSize = 10.scaledSp,
                        )
                        AsyncImage(
                            model = R.mipmap.ic_xs_channel_arrow,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 2.scaledDp)
                                .width(4.scaledDp)
                                .height(7.scaledDp),
                        )
                    }
                }
            }
            if (viewModel.isShowClassName()) {
                // The class name of the current context decides both whether the arrow is drawn
                // and whether clicking opens the channel. Outside a context whose class name
                // contains "SplashActivity", the channel label shows but clicking it does nothing.
                val isSplashActivity = context.javaClass.name.contains("SplashActivity")
                Row(
                    modifier = Modifier
                        .padding(end = 6.scaledDp)
                        .height(18.scaledDp)
                        .clickable {
                            // Passes the flag worked out above, so openChannel does not have to
                            // look at the context again.
                            openChannel(isSplashActivity, viewModel)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (!TextUtils.isEmpty(viewModel.ClassIcon)) {
                        AsyncImage(
                            model = viewModel.ClassIcon,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 3.scaledDp)
                                .size(13.scaledDp),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    VocText(
                        text = viewModel.channel_name,
                        color = channelNameColor,
                        fontSize = 11.scaledSp,
                        lineHeight = 16.scaledSp,
                    )
                    // The arrow tracks the same flag that openChannel checks, so it appears only
                    // when a click will actually navigate.
                    if (isSplashActivity) {
                        AsyncImage(
                            model = R.mipmap.ic_xs_channel_arrow,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 2.scaledDp)
                                .width(4.scaledDp)
                                .height(7.scaledDp),
                        )
                    }
                }
            }
            // Always shown, whatever the tag, badge and channel branches decide.
            VocText(
                text = DateUtil.getTimeAgoLimit24Hours(viewModel.publish_time),
                color = timeTextColor,
                fontSize = 10.scaledSp,
            )

            // weight(1f) makes this spacer fill the remaining row width. That splits the left-side
            // info from the right-side actions, and its own height barely affects the layout.
            Spacer(
                modifier = Modifier
                    .height(5.scaledDp)
                    .weight(1f)
            )
            // Likes and comments are hidden for live video, while share stays visible in both
            // cases.
            if (!viewModel.isLiveVideo()) {
                // A null support count is passed as "", so ListZanComposable always gets a
                // non-null string.
                ListZanComposable(
                    modifier = Modifier.padding(end = 13.scaledDp),
                    support = viewModel.support ?: "",
                    viewModel = viewModel,
                    videoId = viewModel.videoPackage.vid,
                    onClick = {
                        viewModel.trackZanClick()
                    },
                    onZanChanged = { needReload: Boolean ->
                        viewModel.trackZanResult(needReload)
                    },
                )
            }
            if (!viewModel.isLiveVideo()) {
                VideoCommentComposable(viewModel)
            }

            // Uses the tracker remembered at the top of this function, so share results link back
            // to this article.
            ShareButtonComposable(
                modifier = Modifier.size(14.scaledDp),
                model = viewModel, videoId = viewModel.videoPackage.vid
            ) {
                tracker.onShareClicked(viewModel)
            }
            val commonBottomViewModel = viewModel.commonBottomViewModel
            // The comparison with true also treats a null commonBottomViewModel as false.
            if (commonBottomViewModel?.showNotInterest == true) {
                // The padding, size and padding order gives a 13dp gap on the start side and a
                // 19dp touch box. Inside that box, 4dp padding on every side leaves 19 − 2×4 =
                // 11dp for the icon itself.
                NewsNotInterestComposable(
                    modifier = Modifier
                        .padding(start = 13.scaledDp)
                        .size(19.scaledDp)
                        .padding(all = 4.scaledDp),
                    model = viewModel.commonBottomViewModel,
                    currentModel = viewModel,
                )
            }
        }
    }
}

/**
 * Records the result of a like with the same button name as the click event. needReload=true is
 * reported as "点赞" and false as "点赞失败", so the value from onZanChanged decides success or failure.
 */
private fun VideoViewModel.trackZanResult(needReload: Boolean) {
    trackArticleEvent(
        eventCode = "article_details_result",
        buttonName = "点赞",
        resultStatus = if (needReload) "点赞" else "点赞失败",
    )
}

/**
 * Sent on every like tap, before its outcome is known. The outcome is logged separately by
 * trackZanResult.
 */
private fun VideoViewModel.trackZanClick() {
    trackArticleEvent(
        eventCode = "article_details_clk",
        buttonName = "点赞",
    )
}

/**
 * Opens the channel screen only when isSplashActivity is true; in any other case it returns
 * without doing anything.
 */
private fun openChannel(
    isSplashActivity: Boolean,
    model: VideoViewModel
) {
    if (isSplashActivity) {
        // The channel id is turned into a string. showBottomNavi is forced to -1 while
        // ComposeBaseApplication.hideBottomNavi is set; otherwise the router's value is passed
        // through.
        SPIInstance.newsService.startChannelActivity(
            channel_id = model.channel_id.toString(),
            title = model.channel_name,
            showBottomNavi = if (ComposeBaseApplication.hideBottomNavi) -1 else model.router.showBottomNavi
        )
    }
}
