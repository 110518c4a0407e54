/*
 * Draws one message row of the chat list. It looks the message up by index, puts it in a
 * full-width box with horizontal padding, and passes it to MessageComposable. It also passes the
 * shared scroll-follow flag and the stop and cancel callbacks bound to the chat model.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatMessageViewModel

internal class AiChatItemRenderLambda(
    private val items: List<AiChatMessageViewModel>,
    private val chatModel: AiChatComposeModel,
    private val followInFlightScrollState: MutableState<Boolean>
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if index is outside items, so index must come from this
        // same list.
        val message = items[index]
        // Remembered per chatModel, so each callback keeps the same instance across recompositions
        // and is rebuilt only when the model instance changes.
        val stopAnswerAction = remember(chatModel) { StopAnswerAction(chatModel) }
        val cancelLoadingAction = remember(chatModel) { CancelLoadingAction(chatModel) }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 13.widthDpIntToPx().dp,
                    end = 13.widthDpIntToPx().dp,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            MessageComposable(
                messageModel = message,
                followLatestMessage = followInFlightScrollState.readBooleanStateAlt(),
                onStopAnswerClick = stopAnswerAction,
                onLoadingCanceled = cancelLoadingAction
            )
        }
    }
}
