/*
 * Composable spacer for the half-screen list, made of an empty Box with no content.
 */
package cn.com.elrotor.splash.mainpage.halfscreen.yaowenyuanchuanglishi

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.widthDpIntToPx

object YaoWenYuanChuangLiShiSpacer {
    @Composable
    fun renderSpacer() {
        // Its only effect is the size that widthDpIntToPx returns for 0.
        Box(
            modifier = Modifier.size(widthDpIntToPx(0))
        )
    }
}
