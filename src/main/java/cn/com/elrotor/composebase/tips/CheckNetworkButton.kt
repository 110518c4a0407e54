/*
 * Renders a fixed "check network" text label at 13 sp with a 17 sp line height, and needs a
 * RowScope receiver.
 */
package cn.com.elrotor.composebase.tips

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.fontSizeSp

@Composable
fun RowScope.renderCheckNetworkButton() {
    VocText(fontSize = fontSizeSp(13), lineHeight = fontSizeSp(17), text = "检查网络")
}
