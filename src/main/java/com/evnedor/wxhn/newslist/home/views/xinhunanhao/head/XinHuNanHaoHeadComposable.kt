/*
 * Wraps a list item in a column painted with the page background. When the router has a media
 * name, a row with the author's round icon and name goes above the item.
 */
package com.evnedor.wxhn.newslist.home.views.xinhunanhao.head

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.customview.BaseRouter
import coil.compose.AsyncImage

/**
 * 列表条目的外框：页面背景色，条目来自新湖南号时在条目上方显示作者头像与名称
 */
@Composable
fun XinHuNanHaoHeadComposable(router: BaseRouter?, pageBackground: Color, content: @Composable () -> Unit) {
    // The background is on the Column, so it covers both the head row and the item.
    Column(modifier = Modifier.fillMaxWidth().background(pageBackground)) {
        val mediaName = router?.mediaName
        // A null router, or a null or empty name, skips the head row, and the item is drawn alone.
        if (!mediaName.isNullOrEmpty()) {
            Row(
                modifier = Modifier.padding(start = 13.widthDpIntToPx(), end = 13.widthDpIntToPx(), top = 9.widthDpIntToPx()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 6 end gap sits on the image, so a name without an icon starts flush at the
                // row's padding.
                if (!router.mediaIcon.isNullOrEmpty()) {
                    // Clipping comes after size, so the 20-square image is cut to a circle.
                    AsyncImage(
                        model = router.mediaIcon,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.padding(end = 6.widthDpIntToPx()).size(20.widthDpIntToPx()).clip(CircleShape),
                    )
                }
                // Long names stay on one line.
                VocText(text = mediaName, fontSize = 13.scaledSp, maxLines = 1)
            }
        }
        // Always drawn, with or without the head row.
        content()
    }
}
