/*
 * Draws a 20-by-20 back icon for the action bar that finishes the hosting activity when tapped,
 * and the Boolean state picks the normal icon when false and the white icon when true, recomposing
 * when it changes.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.R
import coil.compose.AsyncImage

@Composable
fun ActionBarBackComposable(state: MutableState<Boolean> = mutableStateOf(false)) {
    // The cast needs the composable to run inside an Activity's context; any other Context type
    // throws ClassCastException here.
    val activity = LocalContext.current as Activity
    AsyncImage(
        model = if (!state.value) R.mipmap.icon_back else R.mipmap.icon_back_white,
        contentDescription = "消息",
        modifier = Modifier.height(20.widthDpIntToPx()).width(20.widthDpIntToPx()).clickable(onClick = {
            activity.finish()
        })
    )
}
