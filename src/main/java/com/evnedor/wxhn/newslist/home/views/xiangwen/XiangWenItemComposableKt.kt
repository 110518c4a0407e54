/*
 * Renders a themed card for one XiangwenComposeModel: a header row with a logo and a complaint
 * button, an optional horizontal strip of icon entries, a divider, and an optional list of title
 * rows ending in a view-all bar. XiangWenItemComposable reads the context, semantic colours and
 * dark-theme flag from composition locals, then lays out each section from the model's lists.
 * TitleAndMore draws the view-all bar. Taps leave the UI through the private helpers at the end,
 * which open a URL via SPIInstance.intentService, start the XiangWenService loaded by
 * VocServiceLoader, or start an activity for a BaseRouter.
 */
package com.evnedor.wxhn.newslist.home.views.xiangwen

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.onClick
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.mobile.common.customview.BaseRouter
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService
import cn.com.elrotor.mobile.common.views.VocAsyncImage

import com.evnedor.wxhn.newslist.R

/**
 * Builds the whole card from one model. Sections whose list is empty are skipped, but the header
 * and divider are always drawn. In dark theme, colours come from LocalSemanticColors; in light
 * theme, fixed literal colours are used.
 */
@Composable
fun XiangWenItemComposable(item: XiangwenComposeModel) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val colors = cn.com.elrotor.composebase.theme.LocalSemanticColors.current
    val darkTheme = cn.com.elrotor.composebase.theme.LocalDarkTheme.current

    // The filter is remembered with darkTheme as its key, so the 4x5 ColorMatrix is rebuilt only
    // when the theme flips, not on every recomposition. It is null in light theme, which leaves
    // the complaint icon and the strip icons unfiltered.
    val colorFilter = remember(darkTheme) {
        if (darkTheme) {
            androidx.compose.ui.graphics.ColorFilter.colorMatrix(
                androidx.compose.ui.graphics.ColorMatrix(
                    floatArrayOf(
                        0.1f, 0f, 0f, 0f, 14f,
                        -0.9f, 1f, 0f, 0f, 14f,
                        -0.9f, 0f, 1f, 0f, 14f,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
            )
        } else {
            null
        }
    }
    val backgroundColor = if (darkTheme) {
        colors.pageBackground
    } else {
        androidx.compose.ui.graphics.Color.White
    }

    Column(
        modifier = Modifier
            .background(backgroundColor)
            .padding(vertical = 9.widthDpIntToPx(), horizontal = 13.widthDpIntToPx())
            .fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the logo goes through handleItemClick, so the destination depends only on
            // the model's jumpUrl.
            VocAsyncImage(
                model = R.mipmap.xiangwen_logo,
                modifier = Modifier
                    .width(131.widthDpIntToPx())
                    .height(13.widthDpIntToPx())
                    .onClick {
                        handleItemClick(item, context)
                    },
                contentScale = ContentScale.Fit,
            )
            // The weighted spacer takes all leftover row width, which pushes the complaint button
            // to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            VocAsyncImage(
                modifier = Modifier
                    .width(61.widthDpIntToPx())
                    .height(21.widthDpIntToPx())
                    .onClick {
                        handleComplaintClick(item, context)
                    },
                model = R.mipmap.ic_wyts,
                contentScale = ContentScale.Fit,
                contentDescription = "我要投诉",
                colorFilter = colorFilter,
            )
        }
        Spacer(modifier = Modifier.height(15.widthDpIntToPx()))

        if (item.itemList.isNotEmpty()) {
            // The state starts at index 0 and is remembered, so the scroll position survives
            // recomposition while this branch stays in composition.
            val listState = rememberLazyListState(0)
            LazyRow(
                state = listState
            ) {
                items(item.itemList) {
                    // With fewer than four entries, the fixed 294 width is shared equally so the
                    // strip fills the card. For example, 2 entries give 147 each and 3 give 98
                    // each. With four or more, each column is a fixed 73 wide and the row scrolls
                    // instead. An empty list never reaches here, so the division cannot be by
                    // zero.
                    Column(
                        modifier = Modifier
                            .width(
                                if (item.itemList.size < 4) {
                                    (294.widthDpIntToPx() / item.itemList.size)
                                } else 73.widthDpIntToPx()
                            )
                            .padding(horizontal = 3.widthDpIntToPx())
                            .onClick {
                                // Entries whose url is null or empty do nothing when tapped.
                                if (it.url?.isNotEmpty() == true) {
                                    SPIInstance.intentService.openUrl(context, it.url)
                                }
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        VocAsyncImage(
                            model = it.iconUrl,
                            modifier = Modifier.size(33.widthDpIntToPx()),
                            contentScale = ContentScale.Crop,
                            colorFilter = colorFilter,
                        )
                        VocText(
                            modifier = Modifier.padding(top = 4.widthDpIntToPx()),
                            text = it.name.toString(),
                            color = if (darkTheme) {
                                colors.textPrimary.copy(alpha = 0.8f)
                            } else {
                                androidx.compose.ui.graphics.Color(0xFF666666)
                            },
                            fontSize = 10.widthDpIntToSp(),
                        )
                    }
                }
            }
        }
        // Padding comes before height and background in the modifier chain, so only the 0.8dp
        // strip below the 13-unit gap is coloured. The gap itself stays transparent.
        Spacer(
            modifier = Modifier
                .padding(top = 13.widthDpIntToPx())
                .height(0.8.dp)
                .fillMaxWidth()
                .background(
                    if (darkTheme) {
                        colors.divider.copy(alpha = 0.5f)
                    } else {
                        androidx.compose.ui.graphics.Color(0xFFECECEC)
                    }
                )
        )

        // The router rows and the view-all bar live inside this block, so an empty routerList
        // hides the bar even when moreUrl is set.
        if (item.routerList.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(top = 13.widthDpIntToPx())
            ) {
                item.routerList.forEach {
                    Row(
                        modifier = Modifier
                            .padding(bottom = 10.widthDpIntToPx())
                            .onClick { startRouter(context, it) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The clip is applied before the background, so the 4-unit square with
                        // 2-unit corners paints as a round bullet.
                        Spacer(
                            modifier = Modifier
                                .size(4.widthDpIntToPx())
                                .clip(RoundedCornerShape(2.widthDpIntToPx()))
                                .background(
                                    if (darkTheme) {
                                        colors.textSecondary
                                    } else {
                                        androidx.compose.ui.graphics.Color(0xFF9F9F9F)
                                    }
                                )
                        )
                        // Each title is held to a single line and ends with an ellipsis, so long
                        // titles never change the row height.
                        VocText(
                            modifier = Modifier.padding(
                                start = 8.widthDpIntToPx(),
                                end = 6.widthDpIntToPx()
                            ),
                            text = it.title,
                            color = if (darkTheme) {
                                colors.textPrimary.copy(alpha = 0.8f)
                            } else {
                                androidx.compose.ui.graphics.Color.Black
                            },
                            lineHeight = 19.widthDpIntToSp(),
                            fontSize = 14.widthDpIntToSp(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
                // The bar appears only for a non-empty moreUrl. This check is what lets openDetail
                // pass moreUrl without testing it again.
                if (item.moreUrl?.isNotEmpty() == true) {
                    TitleAndMore(item)
                }
            }
        }
    }
}

/**
 * Draws a full-width, 29-unit-high bar with centred "view all" text and an arrow, on a
 * surface-coloured or light grey background. It reads its own theme locals rather than taking them
 * from the caller.
 */
@Composable
fun TitleAndMore(item: XiangwenComposeModel) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val colors = cn.com.elrotor.composebase.theme.LocalSemanticColors.current
    val darkTheme = cn.com.elrotor.composebase.theme.LocalDarkTheme.current
    // clickable is given indication = null, so a tap shows no press feedback. The
    // MutableInteractionSource is remembered so the same instance is reused across recompositions.
    Row(
        modifier = Modifier
            .padding(top = 3.widthDpIntToPx())
            .background(
                if (darkTheme) {
                    colors.surface
                } else {
                    androidx.compose.ui.graphics.Color(0xFFF8F8F8)
                }
            )
            .fillMaxWidth()
            .height(29.widthDpIntToPx())
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                openDetail(context, item)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VocText(
            modifier = Modifier.padding(end = 3.widthDpIntToPx())
                .align(Alignment.CenterVertically),
            text = "查看全部",
            color = if (darkTheme) {
                colors.textSecondary.copy(alpha = 0.65f)
            } else {
                androidx.compose.ui.graphics.Color(0xFF6A6A6A)
            },
            fontSize = 12.widthDpIntToSp(),
        )
        // The arrow is tinted only in dark theme. In light theme, the filter is null and the image
        // is drawn with its own colours.
        Image(
            painter = painterResource(id = R.mipmap.right_arrow_gray_999),
            contentDescription = null,
            modifier = Modifier.size(8.widthDpIntToPx())
                .align(Alignment.CenterVertically),
            colorFilter = if (darkTheme) {
                androidx.compose.ui.graphics.ColorFilter.tint(
                    if (darkTheme) {
                        colors.textSecondary.copy(alpha = 0.65f)
                    } else {
                        androidx.compose.ui.graphics.Color(0xFF6A6A6A)
                    }
                )
            } else {
                null
            },
        )
    }
}

/**
 * Opens the model's moreUrl. The caller composes the bar that triggers this only when moreUrl is
 * non-empty.
 */
private fun openDetail(context: Context, model: XiangwenComposeModel) {
    SPIInstance.intentService.openUrl(context, model.moreUrl)
}

/**
 * A null or empty jumpUrl falls back to starting the XiangWenService with the argument "xhn". Any
 * other value is opened as a URL through the intent service.
 */
private fun handleItemClick(model: XiangwenComposeModel, context: Context) {
    if (model.jumpUrl.isNullOrEmpty()) {
        VocServiceLoader.load(XiangWenService::class.java).startXiangWen("xhn")
    } else {
        SPIInstance.intentService.openUrl(context, model.jumpUrl)
    }
}

/**
 * Follows the same rule as handleItemClick: a missing or empty jumpUrl starts the XiangWenService
 * with "xhn", otherwise the URL is opened. As a result, the complaint button and the logo lead to
 * the same place.
 */
private fun handleComplaintClick(model: XiangwenComposeModel, context: Context) {
    if (model.jumpUrl.isNullOrEmpty()) {
        VocServiceLoader.load(XiangWenService::class.java).startXiangWen("xhn")
    } else {
        SPIInstance.intentService.openUrl(context, model.jumpUrl)
    }
}

/**
 * Hands the tapped row's BaseRouter to IntentUtil.startActivity with the composition's context.
 */
private fun startRouter(context: Context, baseRouter: BaseRouter) {
    IntentUtil.startActivity(context, baseRouter)
}
