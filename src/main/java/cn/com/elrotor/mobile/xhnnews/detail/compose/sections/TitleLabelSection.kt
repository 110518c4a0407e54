/*
 * Draws a section header row with a small red-circle image, a bold title, an optional smaller
 * subtitle, and an optional clickable label with an arrow at the far end. An optional top spacer
 * and the compact flag change only the vertical spacing. Text colors come from the semantic theme
 * colors in dark mode and from fixed colors otherwise.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarSpacer
import cn.com.elrotor.mobile.xhnnews.R
import coil.compose.AsyncImage

@Composable
fun TitleLabelSection(
    title: String,
    subtitle: String? = null,
    showSpacer: Boolean = false,
    showMore: Boolean = false,
    onMoreClick: (() -> Unit)? = null,
    compact: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Both theme values are read once and used for every text color below.
    val semanticColors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent)
    ) {
        // With showSpacer, 15 width-scaled units are added above the row's own top padding, for
        // example 15 + 15, or 15 + 10 when compact.
        if (showSpacer) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(widthDpIntToPx(15))
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = widthDpIntToPx(13),
                    top = widthDpIntToPx(if (compact) 10 else 15),
                    end = widthDpIntToPx(13)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = R.mipmap.id_red_circle,
                contentDescription = null,
                modifier = Modifier
                    .size(widthDpIntToPx(7))
            )

            ActionBarSpacer(widthDpInt = 3, modifier = Modifier)

            VocText(
                text = title,
                fontSize = textSizeSp(14),
                fontWeight = FontWeight.ExtraBold,
                color = if (isDarkTheme) semanticColors.textPrimary else Color.Black
            )

            // A null or empty subtitle skips both the text and its 4-unit gap, so no stray space
            // follows the title.
            if (!subtitle.isNullOrEmpty()) {
                ActionBarSpacer(widthDpInt = 4, modifier = Modifier)
                VocText(
                    text = subtitle,
                    fontSize = textSizeSp(11),
                    color = if (isDarkTheme) semanticColors.textSecondary else Color(0xFF505154),
                    fontFamily = null
                )
            }

            // The weighted spacer fills the width left over, which pushes the label and arrow to
            // the end edge, and it is still emitted when they are hidden.
            Spacer(modifier = Modifier.weight(1f))

            // Both conditions must hold, so showMore without a callback shows nothing rather than
            // a label that cannot be tapped.
            if (showMore && onMoreClick != null) {
                // Putting clickable on this inner row gives the label and the arrow one shared
                // touch target.
                Row(
                    modifier = Modifier.clickable(onClick = onMoreClick),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    VocText(
                        text = "更多",
                        fontSize = textSizeSp(12),
                        color = if (isDarkTheme) semanticColors.textSecondary else Color(0xFF505154)
                    )

                    AsyncImage(
                        model = R.mipmap.icon_live_arrow,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = widthDpIntToPx(3))
                            .size(width = widthDpIntToPx(4), height = widthDpIntToPx(7))
                    )
                }
            }
        }
    }
}
