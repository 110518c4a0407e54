package cn.com.elrotor.mobile.common.services

import android.content.Context
import android.view.View

/** The user's message centre and its unread badge. */
interface IMessageService {
    fun startMessageActivity()
    fun updateUnreadView(context: Context?, numView: View?, redDotView: View?)

    companion object {
        const val SERVICE_NAME = "message"

        /** Sends a message through the registered service, none when no service is registered. */
        @JvmStatic
        fun sendMessage(messageContent: String?) {
            java.util.ServiceLoader.load(IMessageService::class.java).firstOrNull()?.send(messageContent)
        }
    }

    fun send(messageContent: String?)
}
