/*
 * Draws a full-width tappable strip with a blue, centred label and a right arrow, and each tap
 * posts a search-all-content event on RxBus. TryContentViewContent wraps the composable as a
 * lambda that takes the view model. The label's size follows the app font-size LiveData, so the
 * strip recomposes when that setting changes.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import cn.com.elrotor.composebase.dimen.fontSizeToPx
import cn.com.elrotor.composebase.dimen.widthDensity
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarSpacer
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.xhnsearch.R

val TryContentViewContent: @Composable (TryAllContentViewModel) -> Unit = { item ->
    TryContentViewComposable(item = item)
}

/**
 * The font increment is the LiveData value divided by widthDensity, then truncated. For example, a
 * value of 6 with widthDensity 2 adds 3 to the 12 sp base, giving 15 sp.
 */
@Composable
fun TryContentViewComposable(item: TryAllContentViewModel) {
    //深色切换
    val isDarkTheme = LocalDarkTheme.current
    //设置监听FontSize的liveData
    val livedata = FontSizeUtil.fontSizeLiveData.observeAsState()
    //根据字号设置换算出的文字增量
    val fontSize = (livedata.value!! / widthDensity).toInt()
    //横条背景，浅色模式为#F6F6F6，深色模式为@color/xhn_search_surface
    val tryContentBackground =
        if (isDarkTheme) colorResource(id = R.color.xhn_search_surface) else Color(0xFFF6F6F6)
    //点击事件，发送搜索全部内容的事件
    val tryClickAction: () -> Unit = remember {
        {
            // remember has no keys, so this lambda is built once and kept across recompositions,
            // and each tap posts a new TryToSearchAllContentEvent.
            RxBus.getInstance().post(TryToSearchAllContentEvent(0))
        }
    }
    // The clickable sits on the full-width Row modifier, so the whole 34-high strip is the tap
    // target, not only the label.
    val tryConsentViewModifier =
        Modifier
            .fillMaxWidth()
            .height(widthDpIntToPx(34))
            .background(tryContentBackground)
            .clickable(
                onClick = tryClickAction
            )
    //一个text文字加箭头，水平居中，不换行
    Row(
        modifier = tryConsentViewModifier,
        //水平居中
        horizontalArrangement = Arrangement.Center,
        //竖直居中
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null title becomes an empty string, which leaves only the arrow showing.
        VocText(
            text = item.title ?: "",
            textColor = Color(0xFF3C83DD),
            fontSize = fontSizeToPx(sp = 12+fontSize),
        )
        // A 3-unit gap separates label and arrow, and the Row centres label, gap and arrow as one
        // group.
        ActionBarSpacer(widthDpInt = 3, modifier = Modifier)
        //最后面带上一个>图标
        Image(
            modifier = Modifier
                .width(widthDpIntToPx(5))
                .height(widthDpIntToPx(9)),
            painter = painterResource(id = R.mipmap.right_arrow),
            contentDescription = null,
        )
    }
}
