/*
 * Renders a section header row for search results: a title that fills the free width and, only
 * when the model reports more content, a trailing "view more" label with a small arrow. Taps on
 * the title go through jumpToSearchType and taps on the trailing group go through
 * jumpToSearchTypeMore. Each of these posts JumpSearchTypeEvent with the model's searchType on
 * RxBus only when hasMore is true. Background, title colour and weight, and arrow tint all switch
 * on the dark-theme composition local.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.fontSizeToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.xhnsearch.R
import coil.compose.AsyncImage

val SearchMoreLabelTitleContent: @Composable (SearchMoreLabelTitleViewModel) -> Unit = { item ->
    SearchMoreLabelTitleComposable(item = item)
}

@Composable
fun SearchMoreLabelTitleComposable(item: SearchMoreLabelTitleViewModel) {
    // The semantic colours supply the dark-mode title colour; light mode uses fixed hex colours
    // instead.
    val colors = LocalSemanticColors.current//获取colorscheme
    //是否为深色模式
    val isDarkTheme = LocalDarkTheme.current
    val backgroundColor: Color = if (isDarkTheme) {
        //如果是深色模式，则设置背景为@color/xhn_search_surface
        colorResource(id = R.color.xhn_search_surface)
    } else {
        //如果是浅色模式，则设置背景为透明
        Color.Transparent
    }
    // The row is full width and wraps its height to content, and the title's weight(1f) pushes the
    // "more" group to the end edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .wrapContentHeight(),
        //水平排列
        horizontalArrangement = Arrangement.Start,
        //垂直居中排列
        verticalAlignment = Alignment.CenterVertically
    ) {
        //标题text
        //标题text可点击，有更多内容时发送跳转搜索类型的事件
        val onLabelTextClick = remember(item) { {jumpToSearchType(item)} }
        //该文字大小值是13，浅色模式color为#505154，深色模式使用主题主文字色
        VocText(
            text =  item.title ?: "",
            textColor = if (isDarkTheme) colors.textPrimary else Color(0xFF505154),
            fontWeight = if (isDarkTheme) FontWeight.Bold else FontWeight.Normal, //深色使用加粗
            modifier =  Modifier
                //设置上下左右padding值
                .padding(
                    start = widthDpIntToPx(13),
                    top = widthDpIntToPx(13),
                    end = widthDpIntToPx(13),
                    bottom = widthDpIntToPx(0)
                )
                //剩余空间全部填充
                .weight(1f)
                //设置点击事件
                .clickable(
                    onClick = onLabelTextClick
                ),
            fontSize = fontSizeToPx(sp = 13)
        )
        // When hasMore is false this block is skipped and the title spans the whole row. Its tap
        // still calls jumpToSearchType, which then posts nothing.
        if(item.hasMore) {
            //更多text+箭头
            //更多text以及箭头可点击，点击时发送跳转搜索类型的事件
            val onMoreTextClick = remember(item) { {jumpToSearchTypeMore(item)} }
            // remember(item) rebuilds the handler whenever the model changes, so a tap never posts
            // the searchType of an earlier item. The padding matches the title's, so both texts
            // share the same 13-unit top offset and the group stays 13 units from the end edge.
            Row(
                modifier = Modifier
                    //宽度随内容
                    .wrapContentWidth()
                    //设置上下左右padding值
                    .padding(
                        start = widthDpIntToPx(13),
                        top = widthDpIntToPx(13),
                        end = widthDpIntToPx(13),
                        bottom = widthDpIntToPx(0)
                    )
                    //设置点击事件
                    .clickable(
                        onClick = onMoreTextClick
                    ),
                //水平布局
                horizontalArrangement = Arrangement.Start,
                //竖直居中
                verticalAlignment = Alignment.CenterVertically
            ) {
                //更多text
                VocText(
                    text = stringResource(R.string.xhn_search_view_more),
                    modifier = Modifier,
                    textColor = if (isDarkTheme) colorResource(R.color.xhn_search_text_more) else Color(
                        0xFF919191
                    ),
                    fontSize = fontSizeToPx(sp = 11)
                )
                // Coil loads the arrow from a local mipmap id. In dark mode a tint filter
                // recolours it to the "more" text colour, while light mode keeps the drawable's
                // own colours.
                AsyncImage(
                    modifier = Modifier
                        .padding(
                            start = widthDpIntToPx(3)
                        )
                        .width(widthDpIntToPx(3))
                        .height(widthDpIntToPx(7)),
                    model = R.mipmap.right_arrow_gray,
                    contentDescription = stringResource(R.string.xhn_search_view_more),
                    colorFilter = if (isDarkTheme) ColorFilter.tint(colorResource(id = R.color.xhn_search_text_more)) else null
                )
                //>图标
            }
        }
    }
}

/**
 * Called from the title tap. hasMore is read from the model captured in the remembered lambda, so
 * the title of a section without more content does nothing on tap.
 */
fun jumpToSearchType(model: SearchMoreLabelTitleViewModel): Unit {
    if (model.hasMore) {
        // searchType is passed on unchanged as the event's only argument.
        RxBus.getInstance().post(JumpSearchTypeEvent(model.searchType))
    }
}

//有更多内容时发送跳转搜索类型的事件
fun jumpToSearchTypeMore(model: SearchMoreLabelTitleViewModel): Unit {
    // Applies the same guard and posts the same event as jumpToSearchType; this one is used by the
    // trailing "more" group.
    if (model.hasMore) {
        RxBus.getInstance().post(JumpSearchTypeEvent(model.searchType))
    }
}
