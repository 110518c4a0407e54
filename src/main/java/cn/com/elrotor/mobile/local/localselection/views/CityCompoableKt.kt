/*
 * Renders one city tile for a city-switch list, with an icon, a selected badge, a title and an
 * optional subtitle, all read from a CityViewModel. A click marks the model selected and passes
 * its cityId to LocalCityComposableModel.saveUserOrderedChannels. It then calls onClick after a
 * short delay, from a coroutine tied to this composable.
 */
package cn.com.elrotor.mobile.local.localselection.views

import android.text.TextUtils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.fontSizeIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.local.R
import cn.com.elrotor.mobile.local.home.LocalCityComposableModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 城市切换列表项
 */
@Composable
fun CityCompoable(
    composableModel: CityViewModel,
    onClick: () -> Unit
) {
    // This scope belongs to the item's composition, so if the item leaves composition during the
    // 100 ms delay, the coroutine is cancelled and onClick is never called.
    val coroutineScope = rememberCoroutineScope()
    Column(modifier = Modifier
        .width(106.widthDpIntToPx())
        .wrapContentHeight()
        .clickable {
            // Writing isSelected triggers a recomposition that draws the badge in the icon's
            // corner; nothing in this composable sets it back to false.
            composableModel.isSelected.value = true
            // A null cityId is passed as an empty string, and the second argument is always null
            // here.
            LocalCityComposableModel.saveUserOrderedChannels(
                composableModel.cityId ?: "",
                null
            )
            // 延迟回调，先让选中状态显示出来
            coroutineScope.launch {
                delay(100)
                onClick.invoke()
            }
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(55.widthDpIntToPx())
                .height(55.widthDpIntToPx())
        ) {
            VocAsyncImage(model = composableModel.icon,
                contentScale = ContentScale.FillBounds)

            // The badge row is pinned to the icon's top-end corner, and the trailing 4-wide spacer
            // moves the badge in from the right edge.
            Row(modifier = Modifier.align(Alignment.TopEnd)) {
                if (composableModel.isSelected.value) {
                    VocAsyncImage(model = R.drawable.ic_local_selected,
                        modifier = Modifier
                            .width(11.widthDpIntToPx())
                            .height(11.widthDpIntToPx()),
                        contentScale = ContentScale.FillBounds)
                    Spacer(Modifier.width(4.widthDpIntToPx()))
                }
            }
        }
        Spacer(Modifier.height(7.widthDpIntToPx()))

        // A null title is shown as empty text, so the title row still takes its place in the
        // column.
        VocText(text = composableModel.title ?: "",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color.Black,
            fontSize = 14.fontSizeIntToSp())
        // TextUtils.isEmpty is true for both null and "", so the subtitle and its 2-high spacer
        // only appear when there is subtitle text.
        if (!TextUtils.isEmpty(composableModel.subtitle)) {
            Spacer(Modifier.height(2.widthDpIntToPx()))

            VocText(text = composableModel.subtitle ?: "",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color(0xFFAFB8BF),
                fontSize = 9.fontSizeIntToSp())
        }
        Spacer(Modifier.height(16.widthDpIntToPx()))
    }
}
