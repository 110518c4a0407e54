/*
 * Renders one timeline entry of a topic list as a clickable column of two rows, each led by a
 * timeline node drawn by composeTimeLineNode. The first row shows the publish time from
 * formatPublishTime, which takes the first positive value among several time fields on the
 * BaseViewModel and formats it with DateUtil. The second row shows the router title through
 * ZhuantiTimelineTitle. isFirst and isLast decide the flags passed to each node, and dark theme
 * swaps fixed colors for LocalSemanticColors values.
 */
package com.evnedor.wxhn.newslist.home.views.zhuantitimeline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickAction
import cn.com.elrotor.composebase.dimen.fontSizeIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.DateUtil
import java.util.Date

@Composable
fun ZhuantiTimelineNewsItem(
    item: BaseViewModel,
    isFirst:Boolean,
    isLast:Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = widthDpIntToPx(13),
                end = widthDpIntToPx(13)
            )
            .clickAction { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // IntrinsicSize.Min sets the row's height from its children's minimum intrinsic heights,
        // so the node gets a definite height that follows the time text beside it.
        Row(
            modifier =  Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The flags are true, then false for the first item, then false for the last item. A
            // middle item passes true for all three.
            composeTimeLineNode(true ,!isFirst, !isLast)

            VocText(
                text = item.formatPublishTime(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = widthDpIntToPx(6)),
                color= if (isDarkTheme) colors.subTextColor else Color(0xFFCCCCCC),
                fontSize = fontSizeIntToSp(10),
                fontWeight = FontWeight.Bold,
                lineHeight =fontSizeIntToSp(13)
            )
        }

        Row(
            modifier =  Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both flags here come from !isLast, so they are both true or both false, and only the
            // last item turns them off.
            composeTimeLineNode(false ,!isLast , !isLast)
            ZhuantiTimelineTitle(item)
        }
    }
}
@Composable
fun ZhuantiTimelineTitle(Model : BaseViewModel,){

    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    // A title longer than two lines ends in an ellipsis. The 15-unit bottom padding is the only
    // gap between consecutive items.
    VocText(
        text = Model.router.title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = widthDpIntToPx(6), top = widthDpIntToPx(7), bottom = widthDpIntToPx(15)),
        color= if(isDarkTheme) colors.textColor else Color.Black,
        fontSize = fontSizeIntToSp(13),
        lineHeight = fontSizeIntToSp(21),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}
/**
 * First positive timestamp (in seconds) among the item's time fields, or 0.
 */
private fun BaseViewModel.getPublishTimeMillis(): Long {
    // Fields are tried in list order, so PublishTime wins whenever it is positive. Null sub-models
    // and non-positive values fall through to the next field.
    return listOf(
        PublishTime,
        router?.publishTime ?: 0L,
        commonBottomViewModel?.publishTime ?: 0L,
        commonBottomViewModel?.updateTime ?: 0L,
        pushtime
    ).firstOrNull { it > 0L } ?: 0L
}
fun BaseViewModel.formatPublishTime(): String {
    val millis = getPublishTimeMillis()
    // With no positive field the time row shows an empty string.
    if (millis <= 0L) return ""
    // The value is treated as seconds, so 60 becomes 60000 ms for Date.
    return DateUtil.formatForTimeLineView(Date(millis * 1000))
}
