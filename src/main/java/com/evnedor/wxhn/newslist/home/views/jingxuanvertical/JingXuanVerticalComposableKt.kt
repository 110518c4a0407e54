/*
 * Renders a home-feed card with a tappable header row, an optional horizontal strip of fixed-size
 * image tiles and a bottom divider. JingXuanVerticalComposable reads the context and theme locals
 * once, then passes the context down to each tile. A tap on a tile opens that tile's own router. A
 * tap on the header goes through openTarget, which picks a single destination for the whole card.
 * Colours use the theme's semantic values in dark mode and fixed light values otherwise.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuanvertical

import cn.com.elrotor.mobile.common.views.vocAsyncImage
import android.content.Context
import android.net.Uri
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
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
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.lineHeightSp
import cn.com.elrotor.composebase.dimen.px
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil

//需要传递点击事件
@Composable
private fun JingXuanHeader(
    model: JingXuanVerticalViewModel,
    onClick: () -> Unit
) {
    // Theme values are read here at the top of the composable, outside the Row lambda, so the
    // title colour below can switch between dark and light mode.
    val semanticColors = LocalSemanticColors.current
    val isNightMode = LocalDarkTheme.current
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(start = 13.px, end = 13.px, bottom = 6.px),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 标题
        val titleColor = if (isNightMode) semanticColors.textPrimary else Color.Black
        // The title is passed this RowScope and sits before the arrow in the same clickable Row,
        // so tapping either one fires onClick.
        newsCommonTitle(model,  15, 2, 21, titleColor, rowScope = this, fontWeight = FontWeight.ExtraBold)
        // 右侧箭头
        Image(
            painter = painterResource(R.mipmap.ic_zhuanti_list_arrow),
            contentDescription = "更多",
            modifier = Modifier
                .width(7.px)
                .height(11.px)
        )
    }
}

/**
 * One tile of the strip, with a rounded image, a play icon over its top-left corner and an
 * optional two-line title, all at a width fixed by scaleType.
 */
@Composable
private fun JingXuanScaleItem(
    model:     JingXuanViewModel.JingXuanItemViewModel,
    scaleType: JingXuanScaleType,
    context: Context
) {
    // SCALE_9_16 gives a 124 by 220 tile, and any other scale type gives 130 by 173, so every tile
    // in one strip has the same size.
    val itemWidth = if (scaleType == JingXuanScaleType.SCALE_9_16) 124.px else 130.px
    val itemHeight = if (scaleType == JingXuanScaleType.SCALE_9_16) 220.px else 173.px
    val semanticColors = LocalSemanticColors.current
    val isNightMode = LocalDarkTheme.current

    Column(
        modifier = Modifier
            .width(itemWidth)
            .clickable {
                // When router is null, the tap is consumed and does nothing.
                model.router?.let {
                    IntentUtil.startActivity(context, it)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clip rounds the image corners. The overlay is drawn after the image, so it appears
        // on top, anchored by TopStart alignment.
        Box(
            modifier = Modifier
                .size(itemWidth, itemHeight)
                .clip(RoundedCornerShape(3.px)),
            contentAlignment = Alignment.TopStart
        ) {
            // 底图
            vocAsyncImage(
                model = model.img,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
                crossfade = true
            )

            // 播放图标
            PlayIconOverlay()
        }

        // 标题
        if (model.show_title) {
            // minLines and maxLines are both 2, so a one-line title still takes two lines. This
            // keeps tiles with titles the same height across the strip.
            VocText(
                text = model.title.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 9.px),
                color =  if (isNightMode) semanticColors.textPrimary else "#131516".toColor(),
                fontSize = fontSizeSp(13, FontSizeUtil.fontSize.value!!.toInt()),
                lineHeight = lineHeightSp(19),
                maxLines = 2,
                minLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}


/**
 * The public entry point for the card. The header tap uses the card-level target, while each tile
 * uses its own router.
 */
@Composable
fun JingXuanVerticalComposable(
    item: JingXuanVerticalViewModel
) {
    val context = LocalContext.current
    val semanticColors = LocalSemanticColors.current
    val isNightMode = LocalDarkTheme.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // 顶部间距
        Spacer(modifier = Modifier.height(9.px))

        // 标题行
        JingXuanHeader(item) { openTarget(context, item) }

        // With an empty list the strip is skipped entirely, and the divider follows the header
        // directly.
        if (item.itemList.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 13.px),
                horizontalArrangement = Arrangement.spacedBy(4.px)
            ) {
                // No key is given, so tiles are tracked by their position in itemList.
                items(item.itemList) {
                    JingXuanScaleItem(it, item.scaleType, context)
                }
            }
        }
        // 底部分割线
        Divider(
            modifier = Modifier
                .padding(top = 9.px)
                .padding(horizontal = 13.px)
                .fillMaxWidth(),
            thickness = 0.5.dp,
            color = if (isNightMode) semanticColors.divider else Color(0xFFEEEEEE)
        )
    }
}


/**
 * The destination is chosen in a fixed order. A non-empty videoUrl wins, then a non-empty
 * collection_id, and otherwise the router is used. For example, a model that has both a videoUrl
 * and a collection_id opens only the videoUrl scheme.
 */
fun openTarget(context: Context, model: JingXuanVerticalViewModel) {
    if (!TextUtils.isEmpty(model.videoUrl)) {
        SchemeUtil.openScheme(
            context, Uri.parse(model.videoUrl)
        );
        // This early return ensures only one destination opens per tap.
        return
    }
    if (!TextUtils.isEmpty(model.collection_id)) {
        VideoColletionUtil.openCollection(
            model.collection_id, model.collection_title, model.collection_url
        );
        // A collection opens with its id, title and url, without using the context.
        return
    }
    // 默认用 router 打开
    IntentUtil.startActivity(context, model.router);
}

@Composable
private fun PlayIconOverlay() {
    // The play icon is 17px square and sits 6px from the start and 9px from the top of the tile's
    // image box.
    VocAsyncImage(
        model = R.mipmap.ic_time_arrow,
        contentScale = ContentScale.Fit,
        modifier = Modifier
            .padding(start = 6.px, top = 9.px)
            .size(17.px),
    )
}
