/*
 * Fills the agent welcome item of the chat list. It passes the current agent, hot questions and
 * hot words from the model to aiChatWelcome, and sends its three callbacks to companion helpers
 * that call back into the model.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean
import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel

/**
 * Content of the agent item in the AI chat list, with its hot questions and hot words.
 */
class AiChatListItemRenderer(
    private val model: AiChatComposeModel
) {
    
    @Composable
    fun renderItem(scope: LazyItemScope) {
        // Each callback is remembered per model, so aiChatWelcome gets the same lambda instances
        // across recompositions. Reading agentState.value here makes this item recompose when the
        // agent changes.
        aiChatWelcome(
            modifier = Modifier.padding(
                start = 13.widthDpIntToPx().dp,
                end = 13.widthDpIntToPx().dp
            ),
            agent = model.agentState.value,
            hotQaList = model.hotQaList,
            hotWords = model.hotWords,
            onReset = remember(model) {
                { resetChat(model) }
            },
            onQaItemClick = remember(model) {
                { item -> onQaItemClick(model, item) }
            },
            onTitleClick = remember(model) {
                { title -> onTitleClick(model, title) }
            }
        )
    }
    
    companion object {
        /**
         * Reset only calls refreshHotWords on the model, and nothing else is reset here.
         */
        private fun resetChat(model: AiChatComposeModel) {
            model.refreshHotWords()
        }
        
        private fun onQaItemClick(model: AiChatComposeModel, item: AiChatAgentBean.QaItem) {
            // Note the argument order is swapped relative to this helper's own parameters.
            handleQaItemClick(item, model)
        }
        
        /**
         * A tapped title is sent as the text of a new chat message.
         */
        private fun onTitleClick(model: AiChatComposeModel, title: String) {
            model.sendMessage(title)
        }
    }
}
