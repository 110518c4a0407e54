/*
 * Renders a home-feed card of services: a header with a title and a "更多" link, a horizontal strip
 * of service chips, a pager of router links under the chips, and a "了解更多" footer row.
 * ServiceComposable draws the card frame and header, then hands the model to
 * ServiceComposableView. ServiceComposableView keeps the selected index in one mutable state that
 * the chip strip, the pager and the footer all share. Tapping a chip writes its position into that
 * state, one LaunchedEffect animates the pager to that page, and a second writes the pager's
 * settled page back and scrolls the strip. TitleAndMore draws the footer for whichever item the
 * selection points at. Skin-dependent colors and images are chosen from LocalSkin on each
 * composition.
 */
package com.evnedor.wxhn.newslist.home.views.service

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.VocTextNormal
import cn.com.elrotor.composebase.dimen.fontSp
import cn.com.elrotor.composebase.dimen.widthDp
import cn.com.elrotor.composebase.dimen.widthSp
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.theme.LocalSkin
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.rxbusevent.JumpServiceEvent
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.home.views.newsnormal.VocTextTitle
import kotlinx.coroutines.launch

/**
 * Card frame for a ServiceComposableModel: outer padding, a background box, the clickable header
 * row, the service body and a bottom divider, all themed by the skin flag.
 */
@Composable
fun ServiceComposable(item: ServiceComposableModel) {
    val colors = LocalXhnSemanticColors.current
    // Boolean read from LocalSkin; true selects the dark palette, drops the bitmap background and
    // makes the "more" chip border transparent.
    val isBlackSkin = LocalSkin.current

    Column(modifier = Modifier.padding(top = 9.widthDp).padding(horizontal = 13.widthDp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (isBlackSkin) {
                        Color(0xFF191919)
                    } else {
                        Color.Transparent
                    }
                )
        ) {
            // The bitmap is drawn only for the light skin, and matchParentSize stretches it to
            // whatever height the header and body Column give the Box, so the image never sets the
            // card's size itself.
            if (!isBlackSkin) {
                Image(
                    painterResource(id = com.evnedor.wxhn.newslist.R.mipmap.service_item_bg),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.FillBounds
                )

            }

            Column(Modifier.fillMaxWidth()) {
                // Used by the header row's clickable with indication = null, so tapping the title
                // gives no ripple.
                val interactionSource = remember { MutableInteractionSource() }

                // Remembered without keys, so the same lambda instance reaches clickable on every
                // recomposition; it always posts a JumpServiceEvent carrying "0" on the default
                // RxBus, whichever service is selected.
                val postJumpServiceEvent: () -> Unit = remember {
                    {
                        RxBus.getDefault().post(JumpServiceEvent("0"))
                    }
                }
                // 上部标题行
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 9.widthDp, top = 13.widthDp, end = 9.widthDp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            // 跳转更多页
                            onClick = postJumpServiceEvent
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Falls back to the fixed title "服务信息" when the model title is null or empty;
                    // a title of "" and a null title both show the fallback.
                    VocTextTitle(
                        text = item.title?.takeIf { it.isNotEmpty() }
                            ?: "服务信息",
                        color = Color(if (isBlackSkin) 0xFFBFBFBF else 0xFF000000),
                        fontSize = 14,
                        fontWeight = FontWeight.Bold
                    )
                    // The weighted spacer takes all leftover width, pushing the "more" chip to the
                    // right edge of the header.
                    Spacer(modifier = Modifier.weight(1f))

                    // The border sits between two paddings: the outer start padding separates the
                    // chip from the title, and the inner padding spaces the text away from the
                    // 0.5.dp border.
                    Row(
                        modifier = Modifier
                            .padding(start = 13.widthDp)
                            .border(
                                0.5.dp,
                                if (isBlackSkin) {
                                    Color.Transparent
                                } else {
                                    Color(0xFFE8B7B7)
                                }
                            )
                            .padding(
                                start = 5.widthDp,
                                top = 2.widthDp,
                                bottom = 2.widthDp,
                                end = 5.widthDp
                            )
                    ) {
                        // Its size comes from fontSp with the current FontSizeUtil.fontSize value,
                        // so this label follows the font-size setting, unlike the fixed 11, 12 and
                        // 14 sizes used elsewhere in the card.
                        VocTextNormal(
                            text = "更多",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = if (isBlackSkin) {
                                Color(0xFF606060)
                            } else {
                                Color(0xFF9B6666)
                            },
                            fontSize = fontSp(10, FontSizeUtil.fontSize.value!!.toInt())
                        )
                        Spacer(modifier = Modifier.width(3.widthDp))
                        // The arrow is tinted only on the dark skin; the light skin uses the
                        // bitmap's own colors.
                        Image(
                            painter = painterResource(id = com.evnedor.wxhn.newslist.R.mipmap.right_arrow_gray),
                            contentDescription = "arrow",
                            modifier = Modifier
                                .width(4.widthDp)
                                .align(Alignment.CenterVertically),
                            colorFilter = if (isBlackSkin) {
                                ColorFilter.tint(Color(0xFF606060))
                            } else {
                                null
                            }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(13.widthDp))

                // Body with chip strip, pager and footer; it composes nothing when the model has
                // no items.
                ServiceComposableView(item)
            }
        }
        // Divider under the card, inset by the same horizontal padding as the card; the dark skin
        // takes its color from the semantic palette, the light skin uses a fixed grey.
        Spacer(
            modifier = Modifier
                .padding(top = 9.widthDp)
                .padding(horizontal = 13.widthDp)
                .height(0.5.dp)
                .fillMaxWidth()
                .background(
                    if (isBlackSkin) {
                        colors.divider
                    } else {
                        Color(0xFFEEEEEE)
                    }
                )
        )
    }

}

/**
 * Stateful body of the card. currentPosition is the single selection index: chips write it, the
 * pager both reads and writes it, and the footer reads it. The lint suppression covers the
 * coroutineScope.launch calls made inside the LaunchedEffect blocks at the end.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun ServiceComposableView(item: ServiceComposableModel) {
    val colors = LocalXhnSemanticColors.current
    val isBlackSkin = LocalSkin.current

    val backgroundColor = if (isBlackSkin) {
        Color(0xFF232323)
    } else {
        Color.White
    }

    // Strip scroll state, held here so the pager effect can scroll the chips.
    val lazyListState = rememberLazyListState()

    // Selected index, starting at 0, so the first chip is highlighted and the footer shows the
    // first item on first composition.
    val currentPosition = remember { mutableStateOf(0) }
    val context = LocalContext.current
    val itemCount = item.items.size
    // The page count lambda returns the item count, so pages map one-to-one to item indexes.
    val horizontalPagerState = rememberPagerState { item.items.size }
    val coroutineScope = rememberCoroutineScope()
    // With no items, neither the strip, the pager nor the footer is composed, which keeps the
    // index lookups below away from an empty list.
    if (!item.items.isNullOrEmpty()) {
        LazyRow(
            modifier = Modifier.padding(start = 9.widthDp, end = 9.widthDp),
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(6.widthDp)
        ) {
            items(item.items) { serviceItem ->
                Column {
                    val interactionSource = remember { MutableInteractionSource() }
                    // Keyed on serviceItem so a reused slot gets a lambda for its own item; an
                    // item with a null position is still clickable but leaves the selection
                    // unchanged.
                    val onItemClick: () -> Unit = remember(serviceItem) {
                        {
                            serviceItem.position?.let { currentPosition.value = it }
                        }
                    }
                    Column(
                        modifier = Modifier
                            .width(67.widthDp)
                            .height(55.widthDp)
                            .background(backgroundColor, RoundedCornerShape(2.widthDp))
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onItemClick
                            ),
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Unselected chips draw the icon at 60% alpha; the chip whose position
                        // equals currentPosition draws it fully opaque.
                        VocAsyncImage(
                            serviceItem.icon,
                            modifier = Modifier
                                .width(27.widthDp)
                                .height(27.widthDp)
                                .clip(CircleShape)
                                .align(Alignment.CenterHorizontally)
                                .alpha(if (currentPosition.value != serviceItem.position) 0.6f else 1f)
                        )
                        Spacer(modifier = Modifier.height(5.widthDp))
                        VocText(
                            text = "${serviceItem.name}",
                            modifier = Modifier.fillMaxWidth(),
                            color = if (currentPosition.value != serviceItem.position) {
                                if (isBlackSkin) {
                                    colors.textSecondary
                                } else {
                                    Color(0xFFC59499)
                                }
                            } else {
                                Color(if (isBlackSkin) 0xFFBFBFBF else 0xFFA52920)
                            },
                            fontSize = 11.widthSp,
                            fontFamily = null,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // Pointer under the chip, kept in layout at alpha 0 when unselected so every
                    // chip column has the same height and the strip does not shift as selection
                    // moves; on the dark skin it is tinted to the panel color so it appears to
                    // join the panel below.
                    Image(
                        painter = painterResource(id = com.evnedor.wxhn.newslist.R.mipmap.ic_service_up_arrow),
                        contentDescription = "up_arrow",
                        modifier = Modifier
                            .padding(top = 5.widthDp)
                            .width(14.widthDp)
                            .height(7.widthDp)
                            .align(Alignment.CenterHorizontally)
                            .alpha(if (currentPosition.value != serviceItem.position) 0f else 1f),
                        colorFilter = if (isBlackSkin) {
                            ColorFilter.tint(backgroundColor)
                        } else {
                            null
                        }
                    )
                }
            }
        }
        // Panel holding the pager and the footer; padding before background insets the colored
        // panel, padding after it keeps content inside the colored area.
        Column(
            modifier = Modifier
                .padding(start = 9.widthDp, end = 9.widthDp, bottom = 9.widthDp)
                .background(backgroundColor, RoundedCornerShape(1.widthDp))
                .fillMaxWidth()
                .padding(top = 13.widthDp, bottom = 9.widthDp)
        ) {
            Column(
                modifier = Modifier.background(
                    if (isBlackSkin) {
                        backgroundColor
                    } else {
                        Color(0xFFFFFEFE)
                    }
                )
            ) {
                if (!item.items.isNullOrEmpty()) {
                    // One page per item; a swipe here drives the selection through the second
                    // LaunchedEffect below.
                    HorizontalPager(
                        state = horizontalPagerState,
                        pageSpacing = 4.widthDp
                    ) { page ->
                        Column {
                            // page is always below the page count, which equals the item count, so
                            // the modulo returns page unchanged; for 3 items, page 2 gives index
                            // 2.
                            val serviceItem = item.items[page % itemCount]
                            // Shows at most the first two routers: 5 routers give indexes 0 and 1,
                            // a single router gives index 0, and an empty list leaves the page
                            // blank.
                            serviceItem.routers.subList(
                                0,
                                if (serviceItem.routers.size >= 2) 2 else serviceItem.routers.size
                            ).forEach { router ->
                                val interactionSource = remember { MutableInteractionSource() }
                                // Keyed on context and router so each row opens its own router
                                // through IntentUtil.startActivity.
                                val onRouterClick: () -> Unit = remember(context, router) {
                                    {
                                        IntentUtil.startActivity(context, router)
                                    }
                                }
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 9.widthDp)
                                        .padding(bottom = 8.widthDp)
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null,
                                            onClick = onRouterClick
                                        ),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The bullet dot appears only on the light skin; on the dark
                                    // skin the title also drops its 6 start padding so it stays
                                    // flush.
                                    if (!isBlackSkin) {
                                        Spacer(
                                            modifier = Modifier
                                                .size(4.widthDp)
                                                .clip(CircleShape)
                                                .background(Color(0xFF9F9F9F))
                                        )
                                    }
                                    VocTextNormal(
                                        text = router.title,
                                        modifier = Modifier
                                            .padding(start = if (isBlackSkin) 0.widthDp else 6.widthDp)
                                            .fillMaxWidth()
                                            .align(Alignment.CenterVertically),
                                        color = Color(if (isBlackSkin) 0xFFBFBFBF else 0xFF000000),
                                        fontSize = 14.widthSp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // An index inside the range picks that item, one outside it falls back to the first;
            // with 4 items, index 2 shows item 2 and index 5 shows item 0. Inside the guard the
            // index is already below size, so the modulo leaves it as is.
            if (currentPosition.value < item.items.size) {
                TitleAndMore(item.items[currentPosition.value % item.items.size])
            } else {
                TitleAndMore(item.items[0])
            }
        }
    }

    // 选中项变化时，Pager 滚动到对应页
    LaunchedEffect(currentPosition.value) {
        // Reruns whenever the selection changes; the pager animates only if it is not already on
        // that page, which ends the back-and-forth with the second effect once both agree.
        coroutineScope.launch {
            if (currentPosition.value != horizontalPagerState.currentPage) {
                horizontalPagerState.animateScrollToPage(currentPosition.value)
            }
        }
    }
    // Pager 翻页时同步选中项，并让 LazyRow 跟随滚动
    LaunchedEffect(horizontalPagerState.currentPage) {
        // Writes the settled page back as the selection so a swipe highlights the matching chip
        // and footer; the inequality check skips a redundant write that would rerun the first
        // effect.
        if (currentPosition.value != horizontalPagerState.currentPage) {
            currentPosition.value = horizontalPagerState.currentPage
        }
        coroutineScope.launch {
            // Page 0 leaves the strip where it is; any later page scrolls so the chip before the
            // current one comes first, keeping the previous chip in view, so page 3 scrolls to
            // item 2.
            if (horizontalPagerState.currentPage > 0) {
                lazyListState.scrollToItem((horizontalPagerState.currentPage - 1) % item.items.size)
            }
        }
    }
}

/**
 * Footer row for one ServiceItem: a centered "了解更多" label with an arrow; a tap on the row
 * navigates to item.url through SPIInstance.navigationService.
 */
@Composable
fun TitleAndMore(item: ServiceItem) {
    val context = LocalContext.current
    val isBlackSkin = LocalSkin.current
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on context and item so that, when the selection changes, a tap goes to the newly shown
    // item's url rather than one captured earlier.
    val jumpToService: () -> Unit = remember(context, item) {
        {
            SPIInstance.navigationService.nav(context, item.url)
        }
    }

    // Modifier order sets the layout: the first padding leaves a gap above the strip, the
    // background fills the full width, and the inner vertical padding sizes the strip around the
    // text. Because clickable comes after that padding, the 7 top and bottom padding bands do not
    // respond to taps.
    Row(
        modifier = Modifier
            .padding(start = 9.widthDp, top = 7.widthDp, end = 9.widthDp)
            .background(Color(if (isBlackSkin) 0xFF191919 else 0xFFF8F8F8))
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 7.widthDp, bottom = 7.widthDp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = jumpToService
            ),
        horizontalArrangement = Arrangement.Center
    ) {
        VocTextNormal(
            modifier = Modifier
                .padding(end = 3.widthDp)
                .align(Alignment.CenterVertically),
            text = "了解更多",
            color = if (isBlackSkin) {
                Color(0xFF606060)
            } else {
                Color(0xFF6A6A6A)
            },
            fontSize = 12.widthSp
        )
        // Arrow drawn as an 8 square beside the label, tinted only on the dark skin.
        Image(
            painter = painterResource(id = com.evnedor.wxhn.newslist.R.mipmap.right_arrow_gray_999),
            contentDescription = null,
            modifier = Modifier
                .size(8.widthDp)
                .align(Alignment.CenterVertically),
            colorFilter = if (isBlackSkin) {
                ColorFilter.tint(Color(0xFF606060))
            } else {
                null
            }
        )
    }
}
