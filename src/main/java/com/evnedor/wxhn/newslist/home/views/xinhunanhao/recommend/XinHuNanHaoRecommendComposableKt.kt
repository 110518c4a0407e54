/*
 * Renders one recommendation block in a news list: a header row with the block title and a "更多"
 * link, a horizontally scrolling row of account cards, and a divider underneath.
 * JingXuanVerticalComposable reads the theme colors and the dark-mode flag from composition locals
 * once, then passes both to buildRecommendRow, which adds one card per entry of the view model's
 * list to the LazyRow scope. Taps go through openScheme, clickItem and followItem, and each of
 * these hands a URL to SchemeUtil.open only when that URL is non-empty. Every color switches
 * between a semantic theme color in dark mode and a fixed literal otherwise.
 */
package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.coloredShadow
import cn.com.elrotor.composebase.dimen.psp
import cn.com.elrotor.composebase.dimen.pw
import cn.com.elrotor.composebase.theme.LocalIsDarkMode
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRowDefaults
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import com.evnedor.wxhn.newslist.R

/**
 * The outer Column stacks a content area fixed at 191.pw above the divider, so the header and the
 * card row share that fixed height whatever the title or list holds.
 */
@Composable
fun JingXuanVerticalComposable(item: XinHuNanHaoRecommendViewModel) {
    val display = LocalXhnSemanticColors.current
    // The dark-mode flag; each color choice below picks the matching display color when it is true
    // and a hard-coded color when it is false.
    val root = LocalIsDarkMode.current

    Column {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(191.pw)
        ) {
            // 标题栏
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 9.pw)
                    .padding(horizontal = 13.pw),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Short titles get a gradient underline drawn beneath the text
                Box(
                    modifier = Modifier.width(IntrinsicSize.Max),
                    contentAlignment = Alignment.BottomStart
                ) {
                    // A null title counts as length 0, so a null or empty title gets the underline
                    // too, beneath the "辣友圈" fallback. For example, "推荐" (2 chars) gets both bars,
                    // while a 5-char title gets none.
                    if ((item.title?.length ?: 0) <= 4) {
                        // The Box measures at IntrinsicSize.Max, so fillMaxWidth makes each bar
                        // exactly as wide as the title text. Both bars align BottomStart: this
                        // 4.pw band sits 4.pw above the bottom and the next 2.pw band sits at the
                        // bottom. They are drawn before the text, so the text paints over them.
                        XhnTabRowDefaults.Indicator(
                            modifier = Modifier
                                .padding(bottom = 4.pw)
                                .background(
                                    brush = Brush.verticalGradient(
                                        listOf(
                                            Color(0xFFE32416),
                                            Color(0x8AE32416),
                                            Color(0x0AE32416)
                                        )
                                    ),
                                )
                                .height(4.pw)
                                .fillMaxWidth()
                        )
                        XhnTabRowDefaults.Indicator(
                            modifier = Modifier
                                .background(
                                    brush = Brush.verticalGradient(
                                        listOf(
                                            Color(0xFFE32416),
                                            Color(0x8AE32416),
                                            Color(0x0AE32416)
                                        )
                                    ),
                                )
                                .height(2.pw)
                                .fillMaxWidth()
                        )
                    }
                    // An empty or null title falls back to a fixed label, so the header never
                    // shows blank text.
                    VocText(
                        text = if (!item.title.isNullOrEmpty()) item.title!! else "辣友圈",
                        modifier = Modifier.padding(
                            bottom = 3.pw
                        ),
                        color = if (root) {
                            display.onBackgroundColor
                        } else {
                            Color.Black
                        },
                        fontSize = 14.psp,
                        fontWeight = if ((item.title?.length ?: 0) <= 4) {
                            FontWeight.ExtraBold
                        } else {
                            FontWeight.Medium
                        }
                    )
                }
                // The weighted spacer takes all leftover width, which pushes the "更多" pill to the
                // trailing edge.
                Spacer(Modifier.weight(1f))

                // Modifier order matters here: the first padding sits outside the border as a
                // 13.pw gap from the title, and the last padding sits inside it around the text
                // and arrow.
                Row(
                    modifier = Modifier
                        .padding(
                            start = 13.pw
                        )
                        .border(
                            width = 0.5.dp,
                            if (root) {
                                display.dividerColor
                            } else {
                                Color(0xFFD8D8D8)
                            }
                        )
                        .padding(start = 5.pw, end = 5.pw, top = 2.pw, bottom = 2.pw),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // remember(item) keeps the same lambda instance across recompositions until
                    // the view model changes. Only the text gets the clickable, so taps on the
                    // arrow or the border padding do nothing.
                    val onclick =
                        remember(item) { { openScheme(item) } }
                    VocText(
                        text = "更多",
                        modifier = Modifier
                            .padding(end = 3.pw)
                            .clickable(onClick = onclick),
                        color = if (root) {
                            display.secondaryTextColor
                        } else {
                            Color(0xFF545454)
                        },
                        fontSize = 10.psp
                    )

                    Image(
                        painter = painterResource(R.mipmap.icon_live_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .width(4.pw)
                            .height(7.pw),
                        contentScale = ContentScale.Crop,
                    )
                }
            }

            // With an empty list no LazyRow is composed, and the fixed 191.pw height leaves blank
            // space under the header.
            if (item.list.isNotEmpty()) {
                // The state is remembered inside this branch, so if the list empties and refills,
                // the row's scroll position starts from the beginning again.
                val listState = rememberLazyListState()
                LazyRow(
                    Modifier.padding(horizontal = 13.pw),
                    state = listState,
                    horizontalArrangement = Arrangement.spacedBy(9.pw),
                ) {
                    // The scope is passed explicitly because buildRecommendRow is a plain function
                    // rather than a LazyListScope extension.
                    buildRecommendRow(
                        item,
                        root,
                        display,
                        this
                    )
                }
            }
        }

        // The background comes after the padding, so only the 0.5dp line is colored, inset 13.pw
        // on each side and 9.pw below the content area.
        Spacer(
            Modifier
                .padding(top = 9.pw)
                .padding(horizontal = 13.pw)
                .height(0.5.dp)
                .fillMaxWidth()
                .background(
                    if (root) {
                        display.dividerColor
                    } else {
                        Color(0xFFEEEEEE)
                    }
                )
        )
    }
}

/**
 * Does nothing when moreUrl is null or empty, so a tap on "更多" without a route is silently ignored.
 */
fun openScheme(model: XinHuNanHaoRecommendViewModel) {
    if (!model.moreUrl.isNullOrEmpty()) {
        SchemeUtil.open(model.moreUrl)
    }
}

/**
 * The safe call on router means a missing router, or one with a null or empty url, leaves the tap
 * ignored.
 */
private fun clickItem(model: XinHuNanHaoRecommendItemViewModel) {
    if (!model.router?.url.isNullOrEmpty()) {
        SchemeUtil.open(model.router.url)
    }
}

/**
 * This has the same body as clickItem, so tapping "关注" opens the card's router URL; nothing else
 * happens here.
 */
private fun followItem(model: XinHuNanHaoRecommendItemViewModel) {
    if (!model.router?.url.isNullOrEmpty()) {
        SchemeUtil.open(model.router.url)
    }
}

/**
 * Each entry in model.list adds one item to the given scope.
 */
private fun buildRecommendRow(
    model: XinHuNanHaoRecommendViewModel,
    root: Boolean,
    display: XhnSemanticColors,
    scope: LazyListScope
): Unit = run {
    val list = model.list
    // Items are addressed by index with a null key, so each list entry is identified by its
    // position. contentType is null for all of them, so they all share one reuse pool.
    scope.items(count = list.size, key = null, contentType = { null }) { index ->
        val item = list[index]
        // The card's click lambda is rebuilt only when the entry at this index changes.
        val action =
            remember(item) {
                { clickItem(item) }
            }
        // Each card is 98.pw by 143.pw with the shadow outermost. The clickable covers the whole
        // card, the rounded background is drawn inside it, and the last padding insets the content
        // 13.pw from the top and bottom.
        Column(
            Modifier
                .coloredShadow(Color(0x19375B76), 0.pw, 0.pw, 7.pw, 1.pw)
                .width(98.pw)
                .height(143.pw)
                .padding()
                .clickable(onClick = action)
                .background(
                    if (root) {
                        display.surfaceColor
                    } else {
                        Color.White
                    },
                    RoundedCornerShape(3.pw)
                )
                .padding(
                    top = 13.pw,
                    bottom = 13.pw
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null avatar becomes an empty URL string, and the placeholder resource is shown
            // while loading. The 38.pw image is cropped into a circle.
            vocAsyncImage(
                url = item.avatar.orEmpty(),
                modifier = Modifier
                    .size(38.pw)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
                placeholder = R.mipmap.xhnh_head_placeholder,
                crossfade = true,
            )
            // The name is clipped to one ellipsized line, so long names cannot push the rest of
            // the card down.
            VocText(
                text = item.name.orEmpty(),
                modifier = Modifier.padding(start = 6.pw, top = 9.pw, end = 6.pw),
                color = if (root) {
                    display.onBackgroundColor
                } else {
                    Color.Black
                },
                fontSize = 12.psp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // weight(1f) gives the description all height left in the fixed card and pins the
            // follow pill to the bottom. Text beyond two centered lines is ellipsized.
            VocText(
                text = item.description.orEmpty(),
                modifier = Modifier
                    .padding(start = 6.pw, top = 4.pw, end = 6.pw)
                    .weight(1f),
                color = if (root) {
                    display.secondaryTextColor
                } else {
                    Color(0xFF92959A)
                },
                fontSize = 9.psp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // The follow pill uses fixed colors that do not change in dark mode.
            Row(
                Modifier
                    .padding(top = 4.pw)
                    .background(Color(0xFFFCF1E6))
                    .padding(
                        start = 8.pw,
                        top = 3.pw,
                        end = 7.pw,
                        bottom = 3.pw
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This clickable sits inside the card's clickable, so a tap on "关注" is handled
                // here rather than by the card. Taps on the arrow fall through to the card, and
                // both handlers open the same URL.
                val onFollow = remember(item) { { followItem(item) } }
                VocText(
                    text = "关注",
                    modifier = Modifier
                        .padding(end = 3.pw)
                        .clickable(onClick = onFollow),
                    color = Color(0xFFC6824E),
                    fontSize = 10.psp
                )

                Image(
                    painter = painterResource(R.mipmap.ic_xhnh_right_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .width(4.pw)
                        .height(7.pw),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}
