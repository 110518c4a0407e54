/*
 * Draws one chat message as a row of the list. It builds the stop and reveal-completed handlers
 * once per view model and hands them to MessageComposable inside a full-width box, inset 13 on
 * each side through widthDpIntToPx. The shared auto-scroll flag decides whether the answer text is
 * animated.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatMessageViewModel

/** One row of the chat list: the message, inset from both sides, with its stop and reveal handlers. */
@Composable
fun AiChatMessageItem(
    message: AiChatMessageViewModel,
    viewModel: AiChatComposeModel,
    autoScrollState: MutableState<Boolean>,
) {
    // Keyed on viewModel, so the same handler objects survive recomposition and are rebuilt only
    // when a different view model arrives.
    val stopAnswerAction = remember(viewModel) { StopAnswerAction(viewModel) }
    val cancelLoadingAction = remember(viewModel) { CancelLoadingAction(viewModel) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 13.widthDpIntToPx(), end = 13.widthDpIntToPx()),
        contentAlignment = Alignment.TopStart
    ) {
        // Reading autoScrollState.value here subscribes this row to the flag, so flipping it
        // recomposes the row with the new animation choice.
        MessageComposable(
            data = message,
            shouldAnimateTextResponse = autoScrollState.value,
            stopMessage = stopAnswerAction,
            onAnswerRevealCompleted = cancelLoadingAction
        )
    }
}
