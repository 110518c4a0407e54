/*
 * Renders one complaint list item in Compose from a ComplaintViewModel. The item shows a title, an
 * optional summary, either a row of up to three thumbnails or a single video cover, a location and
 * publish-time row, an optional official-reply banner with a corner badge, and an optional
 * divider. Tapping the card is throttled. A tap then shows a toast when reviewStatus is "0", and
 * otherwise asks the XiangWenService returned by VocServiceLoader to open the detail with
 * detailId, detailType, detailUrl and the title. The layout depends only on the passed data and
 * the theme locals, and the remembered last click time is the only local state.
 */
package cn.com.elrotor.mobile.xiangwen.common.complaintview

import android.text.TextUtils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocAnnotatedText
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dpIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.splashactivity.utils.stringToColor
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xiangwen.R

/**
 * The ComplaintViewModel fields are read directly during composition. composeTitle must be
 * non-null, and so must composeContent whenever content is non-empty, or the non-null assertions
 * throw while the item is being composed.
 */
@Composable
fun ComplaintComposable(data: ComplaintViewModel) {
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    // isDarkTheme chooses, throughout this function, between the semantic theme colours and the
    // fixed hex colours used in light mode.
    val isDarkTheme = LocalDarkTheme.current
    // Time of the last handled click; clicks within 800 ms of it are ignored
    val lastClickTime = remember { mutableStateOf(0L) }
    // The whole column, including the divider at the bottom, is the click target. In dark mode it
    // gets the surface colour, and in light mode it stays transparent so the parent background
    // shows through.
    Column(modifier = Modifier
        .background(if (isDarkTheme) colors.surface else Color.Transparent)
        .clickable {
            val currentTimeMillis = System.currentTimeMillis()
            // The first tap always passes because lastClickTime starts at 0. For example, a tap at
            // 10000 is stored. A tap at 10500 gives 9700, which is below 10000, so it is dropped.
            // A tap at 10800 gives exactly 10000 and is handled.
            if (currentTimeMillis - 800 >= lastClickTime.value) {
                // "0" means the content is still under review
                if (!TextUtils.isEmpty(data.reviewStatus) && "0" == data.reviewStatus) {
                    // Items under review show this toast ("your post is under review, please view
                    // it after approval") and never open the detail. The tap still counts for
                    // throttling, because the time is stored after either branch.
                    MyToast.show(context, "您发布的内容因处于审核中，请您在审核通过后再查看")
                } else {
                    // The service is looked up again on every accepted tap. The title is passed
                    // through toString() rather than as the title object itself.
                    VocServiceLoader.load(XiangWenService::class.java).openComplaintDetail(
                        data.detailId,
                        data.detailType,
                        data.detailUrl,
                        data.title.toString()
                        )
                }
                // The time is stored only for taps that passed the check, so dropped taps do not
                // extend the window. Continuous fast tapping still gets one tap through every 800
                // ms.
                lastClickTime.value = currentTimeMillis
            }
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box lets the reply badge drawn at the end of this Box overlay the top-end corner of
        // the padded content column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The 13-unit padding on all sides is converted with widthDpIntToPx. The badge sits
            // outside this padding and uses its own 3-unit padding.
            Column(
                modifier = Modifier.padding(widthDpIntToPx(13)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is limited to two lines with an ellipsis, which keeps the item height
                // bounded however long the title is.
                VocAnnotatedText(
                    text = data.composeTitle!!,
                    fontSize = dpIntToSp(15),
                    color = if (isDarkTheme) {
                        colors.textPrimary
                    } else {
                        Color(0xFF1A1A1A)
                    },
                    textStylePadding = dpIntToSp(23),
                    overflow = TextOverflow.Ellipsis,
                    lines = 2
                )
                Spacer(modifier = Modifier.height(widthDpIntToPx(6)))
                // The check is on content, but composeContent is what gets rendered. A non-empty
                // content with a null composeContent therefore throws.
                if (!TextUtils.isEmpty(data.content)) {
                    VocAnnotatedText(
                        text = data.composeContent!!,
                        fontSize = dpIntToSp(12),
                        color = if (isDarkTheme) {
                            colors.textSecondary
                        } else {
                            Color(0xFF747679)
                        },
                        textStylePadding = dpIntToSp(18),
                        overflow = TextOverflow.Ellipsis,
                        lines = 2
                    )
                }
                // Thumbnails appear only when there is no video cover and a first image exists, so
                // a cover always wins over images. For example, with no cover, firstImage and
                // thirdImage set and secondImage empty, the first and third images show with two
                // 3-unit spacers between them.
                if (TextUtils.isEmpty(data.videoCover) && !TextUtils.isEmpty(data.firstImage)) {
                    Spacer(modifier = Modifier.height(widthDpIntToPx(9)))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This check always passes here, because the enclosing condition already
                        // requires a non-empty firstImage.
                        if (TextUtils.isEmpty(data.firstImage).not()) {
                            vocAsyncImage(
                                model = data.firstImage!!,
                                modifier = Modifier
                                    .width(widthDpIntToPx(96))
                                    .height(widthDpIntToPx(63))
                                    .clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop,
                                showPlaceholder = true,
                                pictureSize = PICTURE_SIZE.SMALL
                            )
                        }
                        // The spacers are drawn whether or not the neighbouring image exists,
                        // including the trailing spacer after the third slot.
                        Spacer(modifier = Modifier.width(widthDpIntToPx(3)))
                        // Each thumbnail is 96 by 63 units, cropped to fill, clipped with 8 dp
                        // corners and requested at PICTURE_SIZE.SMALL.
                        if (TextUtils.isEmpty(data.secondImage).not()) {
                            vocAsyncImage(
                                model = data.secondImage!!,
                                modifier = Modifier
                                    .width(widthDpIntToPx(96))
                                    .height(widthDpIntToPx(63))
                                    .clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop,
                                showPlaceholder = true,
                                pictureSize = PICTURE_SIZE.SMALL
                            )
                        }
                        Spacer(modifier = Modifier.width(widthDpIntToPx(3)))
                        if (TextUtils.isEmpty(data.thirdImage).not()) {
                            vocAsyncImage(
                                model = data.thirdImage!!,
                                modifier = Modifier
                                    .width(widthDpIntToPx(96))
                                    .height(widthDpIntToPx(63))
                                    .clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop,
                                showPlaceholder = true,
                                pictureSize = PICTURE_SIZE.SMALL
                            )
                        }
                        Spacer(modifier = Modifier.width(widthDpIntToPx(3)))
                    }
                }
                // The video cover fills the width at 166 units high. No pictureSize is passed
                // here, unlike the thumbnails, so vocAsyncImage uses its default.
                if (TextUtils.isEmpty(data.videoCover).not()) {
                    Spacer(modifier = Modifier.height(widthDpIntToPx(9)))
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        vocAsyncImage(
                            model = data.videoCover!!,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(widthDpIntToPx(166))
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop,
                            showPlaceholder = true
                        )
                        // The play icon is drawn after the cover, so it sits on top of it, centred
                        // in the Box.
                        vocAsyncImage(
                            model = R.mipmap.icon_news_item_thumb_video,
                            modifier = Modifier
                                .width(widthDpIntToPx(20))
                                .height(widthDpIntToPx(20))
                                .align(Alignment.Center)
                        )
                    }
                }
                // The metadata row is always drawn. A null location or publishTime renders as an
                // empty string, so the row keeps its height.
                Spacer(modifier = Modifier.height(widthDpIntToPx(12)))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The location icon appears only when there is a location, but the 2-unit
                    // spacer after it is always drawn.
                    if (TextUtils.isEmpty(data.location).not()) {
                        vocAsyncImage(
                            model = R.mipmap.ic_xiangwen_location,
                            modifier = Modifier
                                .width(widthDpIntToPx(8))
                                .height(widthDpIntToPx(9))
                        )
                    }
                    Spacer(modifier = Modifier.width(widthDpIntToPx(2)))
                    VocText(
                        text = data.location ?: "",
                        color = if (isDarkTheme) {
                            colors.textSecondary
                        } else {
                            Color(0xFFA3A3A3)
                        },
                        fontSize = dpIntToSp(11),
                        lineHeight = dpIntToSp(16)
                    )
                    // The weighted spacer takes whatever width is left in the row, which pushes
                    // publishTime to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    VocText(
                        text = data.publishTime ?: "",
                        color = if (isDarkTheme) {
                            colors.textSecondary
                        } else {
                            Color(0xFFA3A3A3)
                        },
                        fontSize = dpIntToSp(11),
                        lineHeight = dpIntToSp(16)
                    )
                }
                // The banner and the corner badge both depend on the same hasOfficialReply flag,
                // so they always appear together.
                if (data.hasOfficialReply) {
                    Spacer(modifier = Modifier.height(widthDpIntToPx(6)))
                    // The Box is 29 units high while the background image is 25. With TopStart
                    // alignment the image covers the top 25, and the Row fills all 29, so its
                    // texts centre over the full height.
                    Box(modifier = Modifier.height(widthDpIntToPx(29)), contentAlignment = Alignment.TopStart) {
                        // FillBounds stretches the drawable to the full width and 25 units high.
                        // In dark mode it is tinted with pageBackground, and in light mode it
                        // keeps its own colours.
                        vocAsyncImage(model = R.drawable.official_response_background,
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(widthDpIntToPx(25)),
                            colorFilter = if (isDarkTheme) {
                                ColorFilter.tint(colors.pageBackground)
                            } else null
                        )
                        Row(
                            modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A single tag colour is used twice so the gradient draws as one solid
                            // colour. Compose linear gradients take at least two colours when no
                            // stops are given. Two or more colours are used as given, and with none
                            // the tag background stays transparent.
                            var listColor = listOf(Color.Transparent, Color.Transparent)
                            if (data.replierTagColors.size == 1)
                                listColor = listOf(
                                    stringToColor(data.replierTagColors[0]),
                                    stringToColor(data.replierTagColors[0])
                                )
                            else if (data.replierTagColors.size >= 2)
                                listColor = data.replierTagColors.map { stringToColor(it) }
                            // The background is applied before the 1-unit padding, so the gradient
                            // also covers the padding around the 8-unit white text.
                            // PlatformTextStyle(false) turns off the platform's extra font
                            // padding, which keeps the tag compact.
                            VocText(
                                text = data.replierTag ?: "",
                                fontSize = dpIntToSp(8),
                                color = Color.White,
                                style = TextStyle.Default.copy(platformStyle = PlatformTextStyle(false)),
                                modifier = Modifier
                                    .background(
                                        Brush.linearGradient(
                                            listColor
                                        )
                                    )
                                    .padding(widthDpIntToPx(1))
                                    .align(Alignment.CenterVertically)
                            )
                            Spacer(modifier = Modifier.width(widthDpIntToPx(7)))
                            // The replier name stays on one line and is cut with an ellipsis once
                            // it passes 145 units, so a long name cannot push the fixed suffix
                            // text out of the row.
                            VocText(
                                text = data.replierName ?: "",
                                overflow = TextOverflow.Ellipsis,
                                color = if (isDarkTheme) {
                                    colors.textPrimary
                                } else {
                                    Color.Black
                                },
                                fontSize = dpIntToSp(11),
                                maxLines = 1,
                                modifier = Modifier
                                    .widthIn(widthDpIntToPx(0), widthDpIntToPx(145))
                                    .align(Alignment.CenterVertically)
                            )
                            Spacer(modifier = Modifier.width(widthDpIntToPx(5)))
                            // This fixed suffix reads "replied to this question" and is capped at
                            // 145 units like the name.
                            VocText(
                                text = "回复了该提问",
                                overflow = TextOverflow.Ellipsis,
                                color = if (isDarkTheme) {
                                    colors.textSecondary
                                } else {
                                    Color(0xFFB7B7B7)
                                },
                                fontSize = dpIntToSp(10),
                                maxLines = 1,
                                modifier = Modifier
                                    .widthIn(widthDpIntToPx(0), widthDpIntToPx(145))
                                    .align(Alignment.CenterVertically)
                            )
                        }
                    }
                }
            }
            // The badge is 45 by 45 units and aligned to the Box's top-end corner. Because it is
            // drawn after the content column, it overlaps that column's top-right area.
            if (data.hasOfficialReply) {
                vocAsyncImage(
                    model = R.mipmap.responsed,
                    modifier = Modifier
                        .padding(widthDpIntToPx(3))
                        .width(widthDpIntToPx(45))
                        .height(widthDpIntToPx(45))
                        .align(Alignment.TopEnd)
                )
            }
        }
        // The divider is a 0.5 dp line inset 13 units on each side. Padding comes before the
        // background, so the colour fills only the inset area. Its height uses dp directly rather
        // than widthDpIntToPx.
        if (data.showDivider)
            Spacer(
                modifier = Modifier
                    .padding(horizontal = widthDpIntToPx(13))
                    .background(if (isDarkTheme) colors.divider else Color(0xFFEEEEEE))
                    .fillMaxWidth()
                    .height(0.5.dp)
            )
    }
}
