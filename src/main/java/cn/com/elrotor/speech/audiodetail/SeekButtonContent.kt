/*
 * Draws a seek control's face: a forward or rewind icon above a "+15秒" or "-15秒" label, faded when
 * disabled, with the icon tint and the text colors supplied by the caller.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaleFontSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.speech.R

internal class SeekButtonContent(
    private val enabled: Boolean,
    private val isForward: Boolean,
    private val tint: Color,
    private val colors: XhnSemanticColors
) {

    @Composable
    fun drawSeekContent() {
        // The alpha fades the icon and the label together, to 0.35 when disabled; in this code
        // enabled changes only how the control looks, and no click handling happens here.
        Column(
            modifier = Modifier.alpha(if (enabled) 1f else 0.35f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // isForward picks both the drawable and the sign in the label, so the icon and the
            // text always point the same way.
            AudioResourceImage(
                id = if (isForward) {
                    R.drawable.ic_audio_forward
                } else {
                    R.drawable.ic_audio_rewind
                },
                modifier = Modifier.size(widthDpIntToPx(15)),
                colorFilter = ColorFilter.tint(tint),
            )
            // The label always reads 15 seconds, and its 8 sp font and 10 sp line height both pass
            // through scaleFontSp.
            VocText(
                text = if (isForward) "+15秒" else "-15秒",
                fontSize = scaleFontSp(8),
                color = colors.textSecondary,
                lineHeight = scaleFontSp(10),
            )
        }

    }
}
