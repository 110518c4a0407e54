/*
 * Shows a topic card on a news detail page, built from a JSON string that is decoded into a
 * NewsDetailTopic. When the topic's uiType is 7, the card fills the full width and lists its news
 * as a timeline ending in a "view all" row. For any other uiType, it is an inset, rounded card
 * with a plain list. In both layouts the header row opens the topic through
 * SPIInstance.newsService.openTopic, and each news entry opens its detail page through
 * openNewsDetail. Every composable reads LocalDarkTheme and picks either LocalSemanticColors
 * values or fixed light-mode colors.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.composebase.dimen.adaptiveSp
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.api.zimeitihao.NewsDetailTopic
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.xhnnews.R
import com.evnedor.wxhn.newslist.home.views.zhuantitimeline.composeTimeLineNode
import java.util.Date

/**
 * 专题卡片 Section
 */
@Composable
fun TopicCardSection(
    tagInfo: String?,
    modifier: Modifier = Modifier
) {
    // A null or empty string returns before anything is emitted, so the card takes no space in the
    // layout.
    if (tagInfo.isNullOrEmpty()) return

    // Decoding is remembered with tagInfo as the key, so the JSON is parsed once for each distinct
    // string and not on every recomposition. A null result from fromJson returns through the
    // elvis, and nothing is shown.
    val topic = remember(tagInfo) {
        MoshiUtils.fromJson(tagInfo, NewsDetailTopic::class.java)
    } ?: return
    // uiType 为 7 时: 铺满宽度, 使用时间轴列表
    val isVideoTopic = remember(topic.topicUiType) {
        // toIntOrNull turns a null or non-numeric value into null, which counts as not 7. For
        // example, "7" and "07" both give true, while "7.0" or "abc" gives false.
        topic.topicUiType?.toIntOrNull() == 7
    }

    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current

    // 非 uiType 7 时: 13 上边距, 13 左右边距, 圆角背景
    val baseModifier = if (isVideoTopic) {
        modifier
            .fillMaxWidth()
            .background(if (isDark) colors.pageBackground else Color.White)
    } else {
        // Padding comes before clip and background, so the 13 margins stay outside the colored
        // area. clip comes before background, so the 2 radius rounds the painted corners.
        modifier
            .padding(top = 13.adaptiveDp)
            .padding(horizontal = 13.adaptiveDp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(2.adaptiveDp))
            .background(if (isDark) colors.surface else "#FAFBFB".toColor())
    }

    Column(modifier = baseModifier) {
        // 标题部分: 左侧标签 + 标题 + 右侧箭头
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // A null title or id is passed as an empty string, so openTopic always
                    // receives non-null arguments.
                    val topicTitle = topic.topicTitle ?: ""
                    SPIInstance.newsService.openTopic(
                        topic.topicId ?: "",
                        topicTitle,
                    )
                }
                .padding(horizontal = 13.adaptiveDp)
                .padding(top = 13.adaptiveDp, bottom = 9.adaptiveDp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 左侧标签, titleTag 文字为空时不显示
            val tagText = topic.titleTag?.text
            // The tag box and its 4 spacer are emitted only when titleTag has non-empty text.
            // Otherwise the title starts at the row's left padding.
            if (!tagText.isNullOrEmpty()) {
                // The first entry of backgroundColors is used. A null or empty list falls back to
                // the hex default, and any exception from toColor falls back to the same red.
                val tagBgColor = try {
                    (topic.titleTag?.backgroundColors?.firstOrNull() ?: "#FF4D4F").toColor()
                } catch (e: Exception) {
                    Color(0xFFFF4D4F)
                }
                val tagTextColor = try {
                    (topic.titleTag?.textColor ?: "#FFFFFF").toColor()
                } catch (e: Exception) {
                    Color.White
                }
                Box(
                    modifier = Modifier
                        .background(tagBgColor)
                        .padding(horizontal = 2.adaptiveDp, vertical = 1.adaptiveDp),
                ) {
                    VocText(
                        text = topic.titleTag?.text ?: "专题",
                        color = tagTextColor,
                        fontSize = 10.adaptiveSp,
                    )
                }
                Spacer(modifier = Modifier.width(4.adaptiveDp))
            }
            // 标题
            VocText(
                text = topic.topicTitle ?: "",
                color = if (isDark) colors.textPrimary else Color.Black,
                fontSize = 14.adaptiveSp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // 右侧箭头
            Spacer(modifier = Modifier.width(14.adaptiveDp))
            // The arrow's model is a local mipmap resource id rather than a URL. It is drawn at a
            // fixed 6 by 9 size after a 14 gap from the weighted title.
            AsyncImage(
                model = R.mipmap.ic_zhuanti_card_arrow,
                contentDescription = null,
                modifier = Modifier.size(6.adaptiveDp, 9.adaptiveDp),
            )
        }

        // The timeline layout draws no separator under the header, while the list layout adds a
        // 0.5 line before its items.
        if (isVideoTopic) {
            // 时间轴样式
            TopicTimelineList(topic = topic)
        } else {
            // 列表样式, 上方分隔线
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(if (isDark) colors.divider else Color(0xFFDEDEDE)),
            )

            // A null or empty newsList emits no items, leaving only the header and the separator.
            // showDivider is false only for the last index: with 3 items, indexes 0 and 1 get a
            // divider and index 2 does not.
            topic.newsList?.forEachIndexed { index, newsItem ->
                TopicNewsItem(
                    title = newsItem.title ?: "",
                    desc = newsItem.description ?: "",
                    time = DateUtil.getTimeAgo(newsItem.publishTime ?: 0L),
                    imageUrl = newsItem.imageUrl,
                    showDivider = index < (topic.newsList?.size ?: 0) - 1,
                    onClick = {
                        val url = newsItem.url ?: ""
                        SPIInstance.newsService.openNewsDetail(
                            url,
                            newsItem.newsId ?: "",
                        )
                    },
                )
            }
        }
    }
}

/** 列表式新闻项 */
@Composable
private fun TopicNewsItem(
    title: String,
    desc: String,
    time: String,
    imageUrl: String?,
    showDivider: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    // The divider sits in this outer Column, outside the clickable Row, so it is not part of the
    // touch target or its ripple.
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 13.adaptiveDp, vertical = 13.adaptiveDp),
            verticalAlignment = Alignment.Top,
        ) {
            // 左侧文字
            Column(modifier = Modifier.weight(1f)) {
                VocText(
                    text = title,
                    color = if (isDark) colors.textPrimary else Color.Black,
                    fontSize = 14.adaptiveSp,
                    lineHeight = 20.adaptiveSp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // The 3 spacer plus the Row's 3 top padding put 6 between the title and the
                // description line.
                Spacer(modifier = Modifier.height(3.adaptiveDp))
                Row(
                    modifier = Modifier.padding(top = 3.adaptiveDp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    VocText(
                        text = desc,
                        color = if (isDark) colors.textSecondary else Color(0xFF9B9B9B),
                        fontSize = 10.adaptiveSp,
                        fontFamily = null,
                    )
                    // 有时间时显示时间
                    if (time.isNotEmpty()) {
                        // The gap and the time text appear only for a non-empty time string, so an
                        // empty time leaves the description alone on its line.
                        Spacer(modifier = Modifier.width(3.adaptiveDp))
                        VocText(
                            text = time,
                            color = if (isDark) colors.textSecondary else Color(0xFF9B9B9B),
                            fontSize = 10.adaptiveSp,
                            fontFamily = null,
                        )
                    }
                }
            }

            // 右侧图片 (如果有)
            if (!imageUrl.isNullOrEmpty()) {
                // The image is fixed at 76 by 50 and cropped to fill, so every row's image box has
                // the same size whatever the source aspect ratio.
                Spacer(modifier = Modifier.width(15.adaptiveDp))
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(width = 76.adaptiveDp, height = 50.adaptiveDp),
                    contentScale = ContentScale.Crop,
                )
            }
        }

        // 分隔线
        if (showDivider) {
            // The divider is inset by 13 on both sides, unlike the full-width separator above the
            // list.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 13.adaptiveDp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(if (isDark) colors.divider else Color(0xFFDEDEDE)),
            )
        }
    }
}

/** 时间轴式新闻项 */
@Composable
private fun TopicTimelineNewsItem(item: XhnRmtNewsItem, isFirst: Boolean, onClick: () -> Unit) {
    // Each timeline item has two rows: the node plus a time line, then a second node segment
    // beside the title. The whole Column is one click target.
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
    ) {
        // 第一行: 时间轴节点 + 时间
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
        ) {
            // IntrinsicSize.Min gives the Row the smallest intrinsic height of its children. Only
            // the second argument changes between items: it is false for the first item and true
            // for all others.
            composeTimeLineNode(
                true,
                !isFirst,
                true,
            )
            // 时间为秒, 不大于 0 时不显示
            val timeStr = item.publishTime
                ?.takeIf { it > 0L }
                ?.let { DateUtil.formatDateTime(Date(it * 1000L)) } ?: ""
            // timeStr treats publishTime as seconds and multiplies by 1000 for Date. For example,
            // 60 becomes Date(60000). A null or non-positive value leaves an empty string, but the
            // one-line row is still laid out.
            VocText(
                text = timeStr,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 6.adaptiveDp),
                color = if (isDark) colors.textSecondary else Color(0xFF9B9B9B),
                fontSize = 10.adaptiveSp,
                fontWeight = FontWeight.Normal,
                lineHeight = 13.adaptiveSp,
                maxLines = 1,
            )
        }

        // 第二行: 时间轴竖线 + 标题
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
        ) {
            // The title row always passes the same flags. With IntrinsicSize.Min, the node
            // segment's height follows the title text, which can wrap to two lines.
            composeTimeLineNode(false, true, true)
            VocText(
                text = item.title ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 6.adaptiveDp, top = 3.adaptiveDp, bottom = 12.adaptiveDp),
                color = if (isDark) colors.textPrimary else Color.Black,
                fontSize = 13.adaptiveSp,
                lineHeight = 21.adaptiveSp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** 查看全部 */
@Composable
private fun TopicTimelineMoreItem(hasMore: Boolean, onClick: () -> Unit) {
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    // The whole row, including the node, label and arrow, is one click target with content
    // centered vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // hasMore comes from whether the list had any news, so an empty list passes false here.
        composeTimeLineNode(true, hasMore, false)

        VocText(
            text = "查看全部",
            modifier = Modifier
                .padding(start = 6.adaptiveDp, end = 3.adaptiveDp)
                .align(Alignment.CenterVertically),
            color = if (isDark) colors.textSecondary else Color(0xFF666666),
            fontSize = 12.adaptiveSp,
            lineHeight = 15.adaptiveSp,
        )

        // The arrow drawable is taken from the news-list module's R class, not this module's R.
        Image(
            painter = painterResource(id = com.evnedor.wxhn.newslist.R.mipmap.zhuanti_right_more),
            contentDescription = null,
            modifier = Modifier
                .size(width = 8.adaptiveDp, height = 9.adaptiveDp)
                .align(Alignment.CenterVertically),
        )
    }
}

/** 时间轴 Section */
@Composable
private fun TopicTimelineList(topic: NewsDetailTopic) {
    // A null newsList is treated as empty. The items loop then emits nothing, and only the "查看全部"
    // row remains.
    val newsList = topic.newsList ?: emptyList()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 13.adaptiveDp)
            .padding(bottom = 13.adaptiveDp),
    ) {
        // isFirst is true only for index 0, so only the first timeline item passes false as the
        // node's second argument.
        newsList.forEachIndexed { index, item ->
            TopicTimelineNewsItem(
                item = item,
                isFirst = index == 0,
                onClick = {
                    val url = item.url ?: ""
                    SPIInstance.newsService.openNewsDetail(
                        url,
                        item.newsId ?: "",
                    )
                },
            )
        }

        // 查看全部
        TopicTimelineMoreItem(newsList.isNotEmpty()) {
            // This row calls the same openTopic with the same empty-string fallbacks as the header
            // row, so both open the same topic.
            val topicTitle = topic.topicTitle ?: ""
            SPIInstance.newsService.openTopic(
                topic.topicId ?: "",
                topicTitle,
            )
        }
    }
}
