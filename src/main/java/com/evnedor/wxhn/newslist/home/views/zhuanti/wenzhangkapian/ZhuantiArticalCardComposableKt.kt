/*
 * Draws one topic card in a news feed: a cover image of the topic's first news item under a dark
 * gradient, that item's white title and an optional duration badge, then the card's own bold
 * title, a footer with an article count and a "更多" arrow, and a thin divider below. Taps go to
 * four private helpers, and each of them navigates with IntentUtil.startActivityByRouter. The
 * cover and the overlaid title use the first news item's router, while the card title and the
 * footer use the card's own router. Every helper except the one for the overlaid title then calls
 * saveReadHistory on the card model. In dark theme the colors come from semantic theme colors, and
 * in light theme from fixed hex colors.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.cardShadow
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.composebase.dimen.adaptiveSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsTitleComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

/**
 * 文章卡片
 */
@Composable
fun ZhuantiArticalCardComposable(item: ZhuantiArticalCardViewModel) {
    // Read here because the click lambdas below are not composable and cannot read LocalContext
    // themselves, yet the helpers need a Context to start activities.
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    // Every color choice below branches on this flag: semantic colors when it is true, hard-coded
    // light colors when it is false.
    val isDarkTheme = LocalDarkTheme.current
    // The outer column stacks the card and the divider, and its top padding of 9 adaptive dp adds
    // space above the card.
    Column(
        modifier = Modifier.padding(top = adaptiveDp(9)),
        verticalArrangement = Arrangement.Top
    ) {

        // Modifier order matters here: padding comes first, so the shadow, clip and background are
        // inset 13 adaptive dp on each side, and clip comes before background, so the background
        // is drawn with 3 adaptive dp rounded corners.
        Column(
            modifier = Modifier
                .padding(horizontal = adaptiveDp(13))
                .cardShadow()
                .clip(RoundedCornerShape(adaptiveDp(3)))
                .background(if (isDarkTheme) colors.cardBackground else Color(0xFFFAFAFA))
        ) {
            // The cover area is 166 adaptive dp tall. A tap outside the overlaid title's own click
            // target opens the first news item and also records read history.
            Box(modifier = Modifier
                .fillMaxSize()
                .height(adaptiveDp(166))
                .clickable { openFirstTopicNewsAndSaveHistory(context, item) }) {
                // Loads the first news item's picture URL, cropped to fill the cover. news[0] is
                // read here before any emptiness check, so the topic must hold at least one news
                // item.
                VocAsyncImage(
                    item.topic.news[0].picture_url,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    enableOptimize = true,
                )


                //蒙层渐变
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(adaptiveDp(55))
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color(0x00000000),
                                    Color(0xcc000000),
                                )
                            )
                        )
                        .align(Alignment.BottomCenter)
                )

                //底部信息栏
                NewsTitleComposable(
                    item.topic.news[0],
                    fontSize = 15,
                    maxLines = 2,
                    lineHeight = 20,
                    color = Color.White,
                    modifier = Modifier
                        .padding(adaptiveDp(9))
                        .align(Alignment.BottomCenter)
                        .clickable { openFirstTopicNews(context, item) },
                    boxScope = this,
                    showTag = false
                )

                // 视频时长或角标
                if (item.topic != null && item.topic.news != null && item.topic.news.isNotEmpty()) {
                    // A video item shows a badge only when its video package exists and its
                    // duration is positive.
                    if (item.topic.news[0].viewModel is VideoViewModel) {
                        // An explicit cast is needed because a value read through a list index
                        // cannot be smart-cast after the is-check.
                        val videoPackage = (item.topic.news[0].viewModel as VideoViewModel).videoPackage
                        if (videoPackage != null) {
                            val duration = videoPackage.video.duration
                            if (duration > 0) {
                                // The duration goes through toFloat().toInt(), which drops any
                                // fractional part, so 65.9 would be passed as 65.
                                VideoTimeComposable(
                                    modifier = Modifier
                                        .padding(adaptiveDp(4))
                                        .clip(RoundedCornerShape(adaptiveDp(1)))
                                        .background(Color(0x66000000))
                                        .padding(horizontal = adaptiveDp(3), vertical = adaptiveDp(1))
                                        .align(Alignment.TopStart),
                                    duration = duration.toFloat().toInt()
                                )
                            }
                        }
                    }
                    // A normal news item carries preformatted duration text instead. Null, empty
                    // and "0" all hide the badge, while a value such as "03:12" is shown as given.
                    if (item.topic.news[0].viewModel is NewsNormalViewModel) {
                        val newsNormalViewModel = item.topic.news[0].viewModel as NewsNormalViewModel
                        if (!newsNormalViewModel.durationText.isNullOrEmpty()
                            && !newsNormalViewModel.durationText.equals("0", ignoreCase = true)
                        ) {
                            // This badge uses a lighter scrim, a larger corner radius and more
                            // padding than the video badge above.
                            VideoTimeComposable(
                                modifier = Modifier
                                    .padding(adaptiveDp(4))
                                    .clip(RoundedCornerShape(adaptiveDp(2)))
                                    .background(Color(0x33000000))
                                    .padding(horizontal = adaptiveDp(5), vertical = adaptiveDp(3))
                                    .align(Alignment.TopStart),
                                durationText = newsNormalViewModel.durationText
                            )
                        }
                    }
                }
            }

            // The card's own title is bound to the card view model and laid out in column scope
            // rather than box scope. Tapping it opens the card's router and saves read history.
            NewsTitleComposable(
                item,
                fontSize = 14,
                maxLines = 2,
                lineHeight = 19,
                color = if (isDarkTheme) colors.titleText else Color(0xFF1A1A1A),
                modifier = Modifier
                    .padding(horizontal = adaptiveDp(9))
                    .padding(top = adaptiveDp(6))
                    .clickable { openArticle(context, item) },
                columnScope = this,
                fontWeight = FontWeight.ExtraBold
            )

            // The whole footer row is one tap target, with the same effect as tapping the card
            // title.
            Row(
                modifier = Modifier
                    .padding(horizontal = adaptiveDp(9))
                    .padding(top = adaptiveDp(4))
                    .fillMaxWidth()
                    .clickable { openCardArticleAndSaveHistory(context, item) },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count comes from the collection when both collection_id and collection are
                // set, and from the topic otherwise. For example, a collection whose count is 8
                // yields "共8篇资讯".
                VocText(
                    text = if (item.collection_id != null && item.collection != null)
                        "共${item.collection.count}篇资讯"
                    else
                        "共${item.topic.count}篇资讯",
                    modifier = Modifier.wrapContentWidth(),
                    color = if (isDarkTheme) colors.secondaryText else Color(0xFFA3A3A3),
                    fontSize = adaptiveSp(10),
                    lineHeight = adaptiveSp(14),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The weighted spacer takes all leftover width, which pushes the "更多" group to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    VocText(
                        text = "更多",
                        modifier = Modifier.wrapContentSize(),
                        color = if (isDarkTheme) colors.secondaryText else Color(0xFFA3A3A3),
                        fontSize = adaptiveSp(10),
                        lineHeight = adaptiveSp(14),
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.width(adaptiveDp(3)))
                    // A small gray arrow, 4 by 7 adaptive dp, scaled with Fit so it is not
                    // cropped.
                    Image(
                        painter = painterResource(R.mipmap.right_arrow_gray_999),
                        contentDescription = null,
                        modifier = Modifier
                            .width(adaptiveDp(4))
                            .height(adaptiveDp(7)),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // Bottom padding inside the card, filled with the card background below the footer.
            Spacer(
                modifier = Modifier
                    .height(adaptiveDp(9))
                    .fillMaxWidth()
            )
        }

        // 分割线
        Spacer(
            modifier = Modifier
                .padding(top = adaptiveDp(9))
                .padding(horizontal = adaptiveDp(13))
                .height(0.5.dp)
                .fillMaxWidth()
                .background(if (isDarkTheme) colors.divider else Color(0xFFEEEEEE))
        )
    }
}

/**
 * 打开专题第一篇文章
 */
private fun openFirstTopicNews(context: Context, model: ZhuantiArticalCardViewModel) {
    // Opens the topic's first news item without saving history. That item must be a
    // ZhuantiTextViewModel, or the cast throws ClassCastException.
    IntentUtil.startActivityByRouter(
        context,
        (model.topic.news[0] as ZhuantiTextViewModel).router
    )
}

/**
 * Performs the same two steps as openCardArticleAndSaveHistory: start the card's router, then
 * record the card as read.
 */
private fun openArticle(context: Context, model: ZhuantiArticalCardViewModel) {
    IntentUtil.startActivityByRouter(context, model.router)
    model.saveReadHistory()
}

private fun openFirstTopicNewsAndSaveHistory(
    context: Context,
    model: ZhuantiArticalCardViewModel
) {
    // The same navigation as openFirstTopicNews, with the same requirement on the first item's
    // type.
    IntentUtil.startActivityByRouter(
        context,
        (model.topic.news[0] as ZhuantiTextViewModel).router
    )
    // History is saved for the card model, not for the first news item that was just opened.
    model.saveReadHistory()
}

private fun openCardArticleAndSaveHistory(
    context: Context,
    model: ZhuantiArticalCardViewModel
) {
    // The footer's target is the card's own router, not a news item's.
    IntentUtil.startActivityByRouter(context, model.router)
    // This runs after navigation is requested, so the history call does not delay starting the
    // activity.
    model.saveReadHistory()
}
