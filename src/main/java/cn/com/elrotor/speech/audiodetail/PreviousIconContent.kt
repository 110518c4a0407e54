/*
 * Draws the previous-item icon as a square of widthDpIntToPx(20) per side, tinted by the caller's
 * colour filter, with a fixed content description for accessibility services.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.speech.R

internal class PreviousIconContent(
    private val filter: ColorFilter,
) {
    @Composable
    fun composePreviousIcon() {
        AudioResourceImage(
            id = R.mipmap.ic_audio_previous,
            contentDescription = "上一条",
            modifier = Modifier.size(widthDpIntToPx(20)),
            colorFilter = filter,
        )
    }
}
