/*
 * Draws one tab's content inside a width-constrained box: a rounded background, an image shown
 * only on the current tab, and a centered one-line title. The current tab is the one whose
 * model.index equals the shared state value, which this class only reads. The `selected` flag is a
 * separate input and only affects colors. Corner radius, font size and line height are all
 * multiplied by one ratio taken from the box's max width, so the tab scales with the width it is
 * given.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.floatToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors

internal class AiBroadcastTabContent(
    private val selected: Boolean,
    private val colors: XhnSemanticColors,
    private val state: MutableState<Int>,
    private val model: AiBroadcastTabModel,
) {
    @Composable
    fun BoxWithConstraintsScope.drawTabContent() {
        // Scale factor relative to the designed tab width
        val ratio = (maxWidth / widthDpIntToPx(24)).coerceAtLeast(0f)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (selected) {
                        // The background depends on the `selected` flag, not on which tab is
                        // current, so every tab built with the same flag gets the same background.
                        colors.divider
                    } else {
                        Color(0xffffece6)
                    },
                    shape = RoundedCornerShape(widthDpIntToPx(12) * ratio)
                )
        ) {
            // The image is drawn before the text in the same Box, so the title sits on top of it.
            if (state.value == model.index) {
                // Selected tab shows its background image.
                Image(
                    painter = painterResource(model.imageRes),
                    contentDescription = "im_bg",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The title is centered and kept to one line, ending in an ellipsis if it is too long.
            // Font size 14 and line height 20 use the same ratio, so a ratio of 1.5 gives 21 and
            // 30.
            VocText(
                modifier = Modifier.align(Alignment.Center),
                text = model.title,
                color = if (state.value == model.index) {
                    // The current tab passes no fixed color. Other tabs choose their text color
                    // from the `selected` flag.
                    Color.Unspecified
                } else if (selected) {
                    colors.textSecondary
                } else {
                    Color(0xffa67171)
                },
                fontSize = floatToSp(14 * ratio),
                lineHeight = floatToSp(20f * ratio),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
