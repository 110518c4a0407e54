/*
 * Renders one entry of the chat history list: a title clipped to two lines, a delete control, and
 * a thin divider below. A tap on the row asks `AiChatHistoryManager` to load the conversation by
 * the model's `sessionId`. A tap on the delete control passes the whole model to `deleteHistory`.
 * Dark theme switches the title, icon and divider colors, and swaps the delete bitmap for a tinted
 * vector icon.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.composables.vocText
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.aichat.history.AiChatHistoryManager
import cn.com.elrotor.mobile.xhnnews.aichat.history.AiChatHistoryViewModel

@Composable
fun AiChatHistoryListComposable(model: AiChatHistoryViewModel) {
    val isDarkTheme = LocalDarkTheme.current
    val semanticColors = LocalSemanticColors.current
    Column(
      modifier =
          Modifier
              .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row's click handler loads this entry's session. `noRippleClickable` is applied after
        // the padding, so the padded area also responds to taps.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 13.widthDpIntToPx(),
                        vertical = 12.5.widthDpDoubleToPx()
                    )
                    .noRippleClickable(onClick = { AiChatHistoryManager.loadHistory(model.sessionId) }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `weight(1.0f)` lets the title take all the width the delete icon leaves. Text longer
            // than two lines ends in an ellipsis.
            vocText(
                text = model.title,
                color = if (isDarkTheme) {
                    semanticColors.textPrimary
                } else {
                    Color(0xFF1A1A1A)
                },
                lineHeight = 17.fontSizeSp,
                fontSize = 12.fontSizeSp,
                modifier = Modifier.weight(1.0f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // One modifier serves both theme branches, so the icon's gap, its 10-unit size and its
            // delete action are the same in either theme.
            val modifer = Modifier
                .padding(
                    start = 8.widthDpIntToPx(),
                )
                .size(10.widthDpIntToPx())
                .noRippleClickable(onClick = { AiChatHistoryManager.deleteHistory(model) })
            // The tint uses `R` from the common module, which is the `R` this file imports.
            if (isDarkTheme) {
                Icon(
                    imageVector = Icons.Filled.Cancel,
                    contentDescription = "删除对话",
                    tint = colorResource(id = R.color.xhn_my_comment_text_muted),
                    modifier = modifer
                )
            } else {
                // The `xhnnews` `R` is written out in full because the imported `R` belongs to the
                // common module and would resolve to it.
                vocAsyncImage(
                    model = cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_ai_chat_delete_ask,
                    contentDescription = "删除对话",
                    modifier = modifer
                )
            }

        }
        // The divider uses the same 13-unit horizontal inset as the row, so it lines up with the
        // title. Its thickness is 0.5 scaled through `widthDpDoubleToPx`.
        Divider(
            thickness = 0.5.widthDpDoubleToPx(),
            color = if (isDarkTheme) {
                semanticColors.divider
            } else {
                Color(0xFFF2F2F2)
            },
            modifier = Modifier
                .padding(
                    horizontal = 13.widthDpIntToPx(),
                )
        )

    }
}
