/*
 * Renders one reporter-action list entry as a tappable card, with a title, an optional summary, up
 * to three thumbnails, a footer showing browse count and creation time, and a thick divider below.
 * All values come from the ReporterActionRecyclerViewItemViewModel that ReporterActionModel fills,
 * and the composable only reads it. Night mode, taken from the composition locals, switches each
 * color between the theme's semantic colors and fixed light-mode values. A tap that passes a
 * time-based debounce starts XiangWenDetailActivity with the item's identifying fields as extras.
 */
package cn.com.elrotor.mobile.xiangwen.home.reporteraction

import android.content.Intent
import android.text.TextUtils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.theme.LocalNightMode
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity

/**
 * Expects data.composeTitle to be non-null when composed, since it is dereferenced with !!. The
 * content and image URLs are checked for emptiness first, and the footer texts fall back to empty
 * strings.
 */
@Composable
fun ReporterActionComposable(data: ReporterActionRecyclerViewItemViewModel) {
    val context = LocalContext.current
    val colors = LocalXhnSemanticColors.current
    val isNightMode = LocalNightMode.current

    // In light mode the card background is transparent, so whatever sits behind the list shows
    // through.
    val bg = if (isNightMode) colors.surface else Color.Transparent
    val textColor = if (isNightMode) colors.textSecondary else Color(0xFF191F24)
    Column(
        modifier = Modifier
            .background(bg)
            .let {
                // remember keeps the timestamp across recompositions of this item, so the debounce
                // survives state changes. It starts at 0, so the first tap always passes.
                var lastClickTime: Long by remember {
                    mutableStateOf(0L)
                }
                // ignore clicks that follow the previous one within 800 ms
                it.clickable {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The window is measured from the last accepted tap, because ignored taps
                    // leave lastClickTime unchanged. For example, if a tap is accepted at 10,000
                    // ms, a tap at 10,500 gives 9,700 < 10,000 and is dropped, while a tap at
                    // 10,800 gives 10,000 >= 10,000 and opens the page.
                    if (currentTimeMillis - 800 >= lastClickTime) {
                        val intent = Intent(
                            context,
                            XiangWenDetailActivity::class.java
                        )
                        // The detail screen receives the item's id, type, url and title, with
                        // is_complaint fixed to false for this list.
                        intent.putExtra("id", data.newsId)
                        intent.putExtra("type", data.type)
                        intent.putExtra("url", data.url)
                        intent.putExtra("title", data.title)
                        intent.putExtra("is_complaint", false)
                        context.startActivity(intent)
                        lastClickTime = currentTimeMillis
                    }
                }
            }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Column(
                modifier = Modifier
                    .padding(dimenDp(13))
            ) {
                VocText(
                    text = data.composeTitle!!,
                    color = if (isNightMode) colors.textPrimary else Color.Black,
                    fontSize = dimenSp(14),
                    lineHeight = dimenSp(19),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                // This padding-only Spacer adds 6 dp of height above the summary, and it stays
                // even when the summary is missing.
                Spacer(modifier = Modifier.padding(top = dimenDp(6)))
                if (!TextUtils.isEmpty(data.content))
                    VocText(
                        text = data.content!!,
                        color = textColor,
                        fontSize = dimenSp(12),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = dimenSp(18)
                    )

                // The whole thumbnail row, along with its 9 dp gap, appears only when picUrl1 is
                // set, so picUrl2 or picUrl3 on their own never produce a row.
                if (!TextUtils.isEmpty(data.picUrl1)) {
                    Spacer(modifier = Modifier.height(dimenDp(9)))
                    Row {
                        if (!TextUtils.isEmpty(data.picUrl1)) {
                            // Each thumbnail fills a fixed 96 by 63 dp slot, cropped to fill it
                            // and clipped to 8 dp rounded corners.
                            val modifier = Modifier
                                .width(dimenDp(96))
                                .height(dimenDp(63))
                                .clip(RoundedCornerShape(8.dp))
                            VocAsyncImage(
                                model = data.picUrl1!!,
                                modifier = modifier,
                                contentScale = ContentScale.Crop,
                                size = PICTURE_SIZE.SMALL,
                            )
                        }
                        // The 3 dp gaps are emitted unconditionally. With only picUrl1 and picUrl3
                        // set, the two images sit 6 dp apart, and a trailing 3 dp gap follows the
                        // last slot.
                        Spacer(modifier = Modifier.width(dimenDp(3)))
                        if (!TextUtils.isEmpty(data.picUrl2)) {
                            val modifier = Modifier
                                .width(dimenDp(96))
                                .height(dimenDp(63))
                                .clip(RoundedCornerShape(8.dp))
                            VocAsyncImage(
                                model = data.picUrl2!!,
                                modifier = modifier,
                                contentScale = ContentScale.Crop,
                                size = PICTURE_SIZE.SMALL,
                            )
                        }
                        Spacer(modifier = Modifier.width(dimenDp(3)))
                        if (!TextUtils.isEmpty(data.picUrl3)) {
                            val modifier = Modifier
                                .width(dimenDp(96))
                                .height(dimenDp(63))
                                .clip(RoundedCornerShape(8.dp))
                            VocAsyncImage(
                                model = data.picUrl3!!,
                                modifier = modifier,
                                contentScale = ContentScale.Crop,
                                size = PICTURE_SIZE.SMALL,
                            )
                        }
                        Spacer(modifier = Modifier.width(dimenDp(3)))
                    }
                }
                Spacer(modifier = Modifier.height(dimenDp(12)))
                // The browse count sits at the left and the creation time at the right, pushed
                // apart by the weighted Spacer.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    VocText(
                        text = data.browseCount ?: "",
                        color = if (isNightMode) colors.textSecondary else Color(0xFFB7B7B7),
                        fontSize = dimenSp(10)
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    VocText(
                        text = data.createTime ?: "",
                        color = if (isNightMode) colors.textSecondary else Color(0xFFB7B7B7),
                        fontSize = dimenSp(10)
                    )
                }
            }
        }

        // A 7 dp full-width band, in the divider color or light gray, separates this card from the
        // next.
        Spacer(
            modifier = Modifier
                .background(
                    if (isNightMode) colors.divider else Color(
                        0xFFF5F5F5
                    )
                )
                .fillMaxWidth()
                .height(dimenDp(7))
        )
    }


}
