/*
 * Draws a topic card: a clickable header with the topic title and an arrow, then a horizontal row
 * of picture cards, then a thin divider. ZhuantiPicHorComposable keeps the row's scroll state and
 * composes TopicRowContent inside XhnTheme. TopicRowContent reads the dark-theme flag and semantic
 * colors once and passes them, with the context, down through addTopicItems to each ItemContent
 * card. A header click opens the collection when collection_id is non-empty and the model's router
 * otherwise. A card click opens that item's own router.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.duotuhenghua

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.dimen.heightDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.textSizeIntToSp
import cn.com.elrotor.composebase.composables.composeShadow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

@Composable
fun ZhuantiPicHorComposable(item: ZhuantiMultiplePictureHorizontalScrollViewModel) {
    // The context is captured during composition because the click lambdas run later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    // The scroll state is remembered here, above the theme wrapper, so the row's scroll position
    // persists across recompositions of this card.
    val rvState = rememberLazyListState()
    // The composition locals that TopicRowContent reads are resolved inside this XhnTheme block.
    XhnTheme {
        TopicRowContent(model = item, context = context, rvState = rvState)
    }
}

/**
 * 话题卡片：标题 + 更多箭头 + 话题横向 LazyRow + 分割线。
 */
@Composable
private fun TopicRowContent(
    model: ZhuantiMultiplePictureHorizontalScrollViewModel,
    context: android.content.Context,
    rvState: LazyListState,
) {
    // The colors and dark flag are read once here and passed down as plain arguments, because
    // addTopicItems is not composable and cannot read composition locals.
    val colors = LocalSemanticColors.current
    val darkTheme = LocalDarkTheme.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .padding(top = 9.widthDpIntToPx())
                .fillMaxWidth()
        ) {
            // 标题区：点击打开话题
            Row(
                modifier = Modifier
                    .clickable { openTopic(model, context) }
                    .fillMaxWidth()
                    .padding(start = 13.widthDpIntToPx(), end = 13.widthDpIntToPx(), bottom = 6.widthDpIntToPx()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 深色下专题标题改用 textPrimary
                val titleColor = if (darkTheme) colors.textPrimary else Color.Black
                // rowScope = this hands the Row's scope to the newsCommonTitle extension, so the
                // title is laid out in the same row as the arrow that follows it.
                model.newsCommonTitle(15, 2, 21, titleColor, rowScope = this, fontWeight = FontWeight.ExtraBold)
                Image(
                    painter = painterResource(id = R.mipmap.ic_zhuanti_list_arrow),
                    contentDescription = "更多",
                    modifier = Modifier.width(7.widthDpIntToPx()).height(11.widthDpIntToPx())
                )
            }
            // 话题横向列表
            if (model.topic.items.isNotEmpty()) {
                // The LazyRow is emitted only when the topic has items, so an empty topic shows
                // just the header and the divider.
                LazyRow(
                    state = rvState,
                    contentPadding = PaddingValues(horizontal = 13.widthDpIntToPx()),
                    horizontalArrangement = Arrangement.spacedBy(6.widthDpIntToPx())
                ) {
                    // Item registration goes through the LazyListScope DSL, which is not a
                    // composable context, so the helper receives the scope explicitly.
                    addTopicItems(model, darkTheme, colors, context, this)
                }
            }
            // 分割条
            Box(
                modifier = Modifier
                    .padding(top = 9.widthDpIntToPx())
                    .padding(horizontal = 13.widthDpIntToPx())
                    .fillMaxWidth()
                    .height(0.5.heightDpDoubleToPx())
                    .background(if (darkTheme) colors.divider else Color(0xFFEEEEEE))
            )
        }
    }
}

// 点击话题头部区域（标题 + 更多箭头）时打开话题
private fun openTopic(
    model: ZhuantiMultiplePictureHorizontalScrollViewModel,
    context: android.content.Context,
) {
    // TextUtils.isEmpty is true for both null and "", so either value falls through to the router
    // branch.
    if (!TextUtils.isEmpty(model.collection_id)) {
        // When a collection id exists, the collection is opened with its id, title and url instead
        // of the model's router.
        VideoColletionUtil.openCollection(model.collection_id, model.collection_title, model.collection_url)
    } else {
        IntentUtil.openRouter(context, model.router)
    }
}

/**
 * This is a plain function rather than a composable: it only registers one lazy item per topic
 * entry on the given scope.
 */
private fun addTopicItems(
    model: ZhuantiMultiplePictureHorizontalScrollViewModel,
    darkTheme: Boolean,
    colors: XhnSemanticColors,
    context: android.content.Context,
    scope: LazyListScope,
) {
    val list = model.topic.items
    // No key is passed, so each item is identified by its position in the list.
    scope.items(list) { topicItem ->
        ItemContent(topicItem, darkTheme, colors, context)
    }
}

@Composable
private fun LazyItemScope.ItemContent(
    model: ZhuantiTextViewModel,
    darkTheme: Boolean,
    colors: XhnSemanticColors,
    context: android.content.Context,
) {
    // Modifier order matters here: the clip comes before the background and clickable, so both the
    // fill and the ripple stay inside the 3-unit rounded corners.
    Column(
        modifier = Modifier
            .width(137.widthDpIntToPx())
            .clip(RoundedCornerShape(3.widthDpIntToPx()))
            .composeShadow()
            .background(if (darkTheme) colors.surface else Color.White)
            .clickable { IntentUtil.openRouter(context, model.router) }
    ) {
        // The Box stacks its children, so the duration label is drawn on top of the picture.
        Box(Modifier.fillMaxSize().height(90.widthDpIntToPx())) {
            // The image fills the box and is cropped to fit, so pictures with other aspect ratios
            // are trimmed rather than letterboxed.
            VocAsyncImage(
                model.picture_url,
                null,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                lazyLoad = true
            )
            // The label sits at the bottom-start corner with a 0x66 alpha black backing, about 40%
            // opacity, and gets its data from the item's viewModel.
            VideoTimeComposable(
                Modifier
                    .padding(4.widthDpIntToPx())
                    .clip(RoundedCornerShape(1.widthDpIntToPx()))
                    .background(Color(0x66000000))
                    .padding(horizontal = 3.widthDpIntToPx(), vertical = 1.widthDpIntToPx())
                    .align(Alignment.BottomStart),
                model.viewModel
            )
        }

        // With minLines and maxLines both set to 2, every card reserves two lines of height. Cards
        // stay equally tall whether a title is short or long, and longer titles end in an
        // ellipsis.
        VocText(
            text = model.title.toString(),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.widthDpIntToPx()).padding(top = 4.widthDpIntToPx()),
            color = if (darkTheme) colors.textPrimary else Color(0xFF131516),
            fontSize = 13.textSizeIntToSp(),
            lineHeight = 18.textSizeIntToSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2
        )
        // A 4-unit bottom gap so the title does not sit flush against the card's lower edge.
        Spacer(modifier = Modifier.height(4.widthDpIntToPx()))
    }
}
