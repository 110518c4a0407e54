package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.widthDpIntToPx

/** A horizontal gap between action-bar items, in design dp scaled to the screen width. */
@Composable
fun ActionBarSpacer(widthDpInt: Int, modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(widthDpInt.widthDpIntToPx()))
}
