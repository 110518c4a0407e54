/*
 * Registers through AutoService the composable that draws an AiChatHistoryViewModel in a list,
 * keyed by that class's full name.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.history

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.xhnnews.aichat.views.AiChatHistoryListComposable
import com.google.auto.service.AutoService

/** Draws a conversation (AiChatHistoryViewModel) in the history drawer's list. */
@AutoService(INewsListComposableService::class)
class AiChatHistoryComposableService : INewsListComposableService<AiChatHistoryViewModel> {
    override val type: String = AiChatHistoryViewModel::class.java.name

    override val content: @Composable (AiChatHistoryViewModel) -> Unit = { item ->
        AiChatHistoryListComposable(item)
    }

    /**
     * The id is the hash of type, so every call returns the same value.
     */
    override fun getStableId(): Long = type.hashCode().toLong()
}
