/*
 * Carries out the history drawer's actions without touching any list itself. loadHistory only
 * posts an AiChatLoadMessageListEvent with the session id and the configured agent id. The two
 * delete calls send a request in a MainScope coroutine, then post a removal event on success or
 * show a toast otherwise, and listeners of those events do the reloading.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.history

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.xhnnews.aichat.event.AiChatLoadMessageListEvent
import cn.com.elrotor.mobile.xhnnews.aichat.event.AiChatRemoveAllAskEvent
import cn.com.elrotor.mobile.xhnnews.aichat.event.AiChatRemoveAskEvent
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.api.AiApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The history drawer's actions: opening a conversation (the chat page loads it on the event), and
 * removing one or all conversations on the server (the drawer reloads on the event).
 */
object AiChatHistoryManager {
    /**
     * The shown code never cancels this scope, so a delete that has started runs to its end
     * regardless of the screen.
     */
    private val scope = MainScope()

    private fun api() = AiApi.createService(XhnRmtKotlinApiInterface::class.java)

    /**
     * The token is read on every call, so the value stored at that moment is the one sent.
     */
    private fun token() = SharedPreferencesTools.getStringValue("oauth_token")

    fun loadHistory(sessionId: String) {
        // A null app config or agent sends a null agent id.
        RxBus.getInstance().post(AiChatLoadMessageListEvent(sessionId, AppConfigInstance.appConfigData?.agent?.agentId))
    }

    fun deleteHistory(model: AiChatHistoryViewModel) {
        scope.launch {
            // Any response other than Success, network errors included, ends in the same toast.
            if (api().deleteAiChatHistory(model.sessionId, token()) is NetworkResponse.Success) {
                RxBus.getInstance().post(AiChatRemoveAskEvent())
            } else {
                MyToast.show("删除失败,请稍后重试")
            }
        }
    }

    fun deleteAll() {
        scope.launch {
            // The same endpoint with an empty session id is used to remove the whole history.
            if (api().deleteAiChatHistory("", token()) is NetworkResponse.Success) {
                RxBus.getInstance().post(AiChatRemoveAllAskEvent())
            } else {
                MyToast.show("删除失败,请稍后重试")
            }
        }
    }
}
