/*
 * Renders one row of a topic card in Compose and sends its taps either to navigation or to the
 * follow helpers. The composable combines the dark-theme composition local with data.isThemeColor
 * to choose colours, then lays out a title, a trailing control and a divider. The follow toggle
 * keeps a MutableState<Boolean> created in the composable and passes that same object to
 * ZhuanTiAddOrCancelFocusUtils through addFocus and cancelFocus. Whatever that helper writes into
 * the state decides which button is drawn on the next recomposition. Title taps go through
 * openZhuanTi to the news service's goDetail.
 */
package cn.com.elrotor.mobile.xhnnews.smartcard.zhuanti.composableview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.*

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.dp
import cn.com.elrotor.composebase.dimen.sp
import cn.com.elrotor.composebase.theme.LocalThemeSupportDark
import cn.com.elrotor.composebase.theme.appFontFamily
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.smartcard.zhuanti.viewmodel.itemviewmodel.SmartCardZhuanTiViewModel
import cn.com.elrotor.mobile.xhnnews.smartcard.zhuanti.viewmodel.models.ZhuanTiAddOrCancelFocusUtils

/**
 * One row of a topic card: the title opens the topic, and the right side shows either an arrow or
 * a follow/followed toggle. isFocus is remembered keyed on the item and data.focusStatus
 * (1 means followed), so it is seeded again whenever either of them changes.
 */
@Composable
fun ItemZhuanTiFocusComposable(data:SmartCardZhuanTiViewModel){
    //是否是已关注状态
    val isFocus = remember(data, data.focusStatus) { (mutableStateOf(data.focusStatus==1)) }
    // Read from the composition local on every recomposition, so a theme switch changes the
    // colours without any extra state.
    var darkTheme = LocalThemeSupportDark.current
    // True only when both flags hold. For example, in dark theme with isThemeColor false, this is
    // false: the title stays black, the divider stays light grey, and the follow toggle keeps its
    // fixed white, red and grey colours.
    val isPrimary = darkTheme && data.isThemeColor
    Column(
        Modifier
            .padding(
                horizontal = 13.dp
            )
    ) {
        // The 13dp vertical padding sets the row height around the title and the fixed-size
        // 53x23dp toggle.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the trailing control leaves free. A long
            // title therefore wraps to at most two lines and ends in an ellipsis instead of
            // pushing the arrow or toggle out of the row. The 15dp end padding keeps a gap before
            // that control.
            VocText(modifier = Modifier
                .weight(1f)
                .padding(end = 15.dp)
                .vocClickable {
                    // Only the title opens the topic. The arrow drawn for theme-coloured items has
                    // no click handler of its own.
                    openZhuanTi(data)
                },
                text = data.title,
                color =if (isPrimary) colorResource(R.color.xhn_focus_text_primary) else Color(0xFF000000),
                fontSize = 14.sp,
                fontFamily = appFontFamily,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Theme-coloured items get only the arrow, so the follow toggle and its state are used
            // only when isThemeColor is false.
            if (data.isThemeColor) {
                //右箭头
                VocAsyncImage(
                    modifier = Modifier.size(4.dp,7.dp),
                    contentScale = ContentScale.Fit,
                    data = cn.com.elrotor.mobile.xhnnews.R.mipmap.right_arrow_gray,
                    colorFilter = if (isPrimary) ColorFilter.tint(colorResource(R.color.xhn_focus_icon)) else null
                )
            } else {
                //是否关注
                if (!isFocus.value) {
                    // The "not followed" button does not flip isFocus itself. It switches to the
                    // followed look only after addFocus's helper sets the shared state to true.
                    Row(
                        modifier = Modifier
                            .background(
                                color = Color.White
                            )
                            .border(
                                0.5.dp,
                                Color(0xFFF88181),
                                RoundedCornerShape(1.dp)
                            )
                            .size(53.dp, 23.dp)
                            .vocClickable {
                                addFocus(data, isFocus)
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        //  添加图标
                        VocAsyncImage(
                            data = cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_zhuanti_card_plus,
                            modifier = Modifier
                                .padding(end = 3.dp)
                                .size(7.dp),
                            contentScale = ContentScale.Fit
                        )
                        VocText(
                            modifier = Modifier
                            ,
                            text = "关注",
                            color =Color(0xFFF13030),
                            fontSize = 11.sp,
                            fontFamily = appFontFamily,
                        )
                    }
                } else {
                    //否则显示已关注，点击取消关注
                    Row(
                        modifier = Modifier
                            .background(
                                color = Color.White
                            )
                            .border(
                                0.5.dp,
                                Color(0xFF888A8E),
                                RoundedCornerShape(1.dp)
                            )
                            .size(53.dp, 23.dp)
                            .vocClickable {
                                // Mirrors the follow branch: the "followed" look stays until
                                // cancelFocus's helper writes false into the same state object.
                                cancelFocus(data, isFocus)
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        VocText(
                            modifier = Modifier
                            ,
                            text = "已关注",
                            color =Color(0xFF888A8E),
                            fontSize = 11.sp,
                            fontFamily = appFontFamily,
                        )
                    }
                }
            }
        }
        // 分割线
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(
                    if (isPrimary) colorResource(R.color.xhn_focus_divider) else Color(0xFFEEEEEE)
                ),
        )
    }
}

/**
 * Opens the topic detail with the item's id and title. The follow status plays no part here.
 */
private fun openZhuanTi(model: SmartCardZhuanTiViewModel){
    SPIInstance.xhnNewsService.goDetail(model.id, model.title)
}

/**
 * Hands the helper the item id and this row's own state holder, so the helper can update the
 * button directly. Both this call and cancelFocus pass true as the third argument.
 */
private fun addFocus(model:SmartCardZhuanTiViewModel,isFocus: MutableState<Boolean>){
    ZhuanTiAddOrCancelFocusUtils.addFocus(model.id, isFocus, true)
}

/**
 * Uses the same id and state object as addFocus, so one row's toggle can move back and forth
 * between its two looks as many times as the user taps.
 */
private fun cancelFocus(model:SmartCardZhuanTiViewModel,isFocus: MutableState<Boolean>){
    ZhuanTiAddOrCancelFocusUtils.cancelFocus(model.id, isFocus, true)
}
