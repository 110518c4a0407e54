package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.textSize
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.appFontFamily

internal object PrivacyAgreementAgreeLabel {
    /**
     * The padding, text size and font match PrivacyAgreementDisagreeLabel. The two spaces inside the
     * literal are part of the label.
     */
    val content: @Composable RowScope.() -> Unit = {
        VocText(
            "\u540c  \u610f",
            modifier = Modifier.padding(horizontal = widthDpIntToPx(12), vertical = widthDpIntToPx(0)),
            fontSize = textSize(14),
            fontFamily = appFontFamily
        )
    }
}
