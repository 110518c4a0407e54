/*
 * Collects scroll-to-bottom requests from the chat model and decides whether the list moves. It
 * uses two shared boolean states that the list's composables also read and write.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollRequestCollector(
    private val listState: LazyListState,
    private val followInFlightScrollState: MutableState<Boolean>,
    private val userScrolledState: MutableState<Boolean>
) : FlowCollector<AiChatComposeModel.ScrollToBottomRequest> {
    // Scrolls on a forced request, or when the list is already following new content.
    override suspend fun emit(value: AiChatComposeModel.ScrollToBottomRequest) {
        if (value.force || followInFlightScrollState.readBooleanState()) {
            // A forced request first turns following on and sets the user-scrolled flag to true,
            // so later unforced requests keep scrolling until following is switched off.
            if (value.force) {
                followInFlightScrollState.writeBooleanState(true)
                userScrolledState.writeBooleanStateAlt(true)
            }
            listState.scrollToBottom()
        }
    }
}
