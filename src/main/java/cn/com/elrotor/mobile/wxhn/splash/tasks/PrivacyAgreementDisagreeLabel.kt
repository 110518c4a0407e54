package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.textSize
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.appFontFamily

internal object PrivacyAgreementDisagreeLabel {
    /**
     * Padding, size and font match PrivacyAgreementAgreeLabel, so keep them in step or the two row
     * labels will look different.
     */
    val content: @Composable RowScope.() -> Unit = {
        VocText(
            "\u4e0d\u540c\u610f",
            modifier = Modifier.padding(horizontal = widthDpIntToPx(12), vertical = widthDpIntToPx(0)),
            fontSize = textSize(14),
            fontFamily = appFontFamily
        )
    }
}
