/*
 * Builds the action-bar switcher between a city title and a county label, taking all text, state
 * and callbacks from ActionBarParams. The counter picks which entry is bold, 0 for the city title
 * and 1 for the county label, while visible both flips the arrow and shows or hides the county
 * label. Taps call onCityClick or onCountyClick, and navigation events from the Rx bus call the
 * same callbacks, so both paths change state the same way.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.JumpToNavigationItemPageIndexEvent
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams

@Composable
fun ActionBarCitySelectComposable(params: ActionBarParams) {
    // Min intrinsic height sizes the row to its children's minimum intrinsic height, so the city
    // group and county label share one row height.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min)
    ) {
        // The whole inner row is one click target, so tapping the pin, the title or the arrow all
        // call onCityClick.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.clickable(onClick = {
                params.onCityClick()
            })
        ) {
            Image(
                painter = painterResource(R.drawable.local_location_grey),
                contentDescription = null,
                modifier = Modifier
                    .height(9.widthDpIntToPx())
                    .width(11.widthDpIntToPx())
            )
            ActionBarSpacer(3, Modifier)
            VocText(
                text = params.title.value,
                modifier = Modifier
                    .padding(start = 0.widthDpIntToPx()),
                color = Color.Black,
                fontSize = 14.fontSizeSp(),
                fontWeight = if (params.counter.intValue == 0) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            ActionBarSpacer(3, Modifier)
            // A visible value of true shows the down arrow and false shows the up arrow.
            Image(
                painter = painterResource(if (params.visible.value) R.drawable.local_arrow_down else R.drawable.local_arrow_up),
                contentDescription = null,
                modifier = Modifier
                    .height(4.widthDpIntToPx())
                    .width(6.widthDpIntToPx())
            )
        }
        // The county label is in the layout only while visible is true, so it cannot be tapped
        // while hidden.
        if (params.visible.value) {
            VocText(
                text = "县级融媒",
                modifier = Modifier
                    .padding(start = 22.widthDpIntToPx())
                    .clickable(onClick = {
                        params.onCountyClick()
                    }),
                color = Color(0xFF505154),
                fontSize = 14.fontSizeSp(),
                fontWeight = if (params.counter.intValue == 1) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
    //响应导航跳转事件
    ObserveRxBusEvents {
        // Only route "4" is handled: pageIndex 0 selects the city, and any other index, such as 1,
        // selects the county; events for other routes are ignored.
        on<JumpToNavigationItemPageIndexEvent> { event ->
            when (event.route) {
                "4" -> {
                    if (event.pageIndex == 0) {
                        params.onCityClick()
                    } else {
                        params.onCountyClick()
                    }
                }
                else -> {
                }
            }
        }
    }
}
