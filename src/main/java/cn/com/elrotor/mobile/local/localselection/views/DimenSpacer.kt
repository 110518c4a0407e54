package cn.com.elrotor.mobile.local.localselection.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.toDp

/**
 * A spacer as tall as [size] (raw value, converted by toDp; pass it unconverted).
 */
@Composable
fun DimenSpacer(size: Int, modifier: Modifier) {
    Spacer(modifier.height(size.toDp))
}
