package cn.com.elrotor.mobile.xhnmessage

import android.content.Context
import android.content.Intent
import android.view.View
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.services.IMessageService
import cn.com.elrotor.mobile.xhnmessage.config.MessageConfig
import cn.com.elrotor.mobile.xhnmessage.sysmessage.SYSMessageListActivity
import com.google.auto.service.AutoService

/**
 * The user's messages: opens the system message list (which asks for login) and shows the unread
 * count on the My tab.
 */
@AutoService(IMessageService::class)
class MessageService : IMessageService {
    override fun startMessageActivity() {
        val context = ComposeBaseApplication.appContext!!
        context.startActivity(
            Intent(context, SYSMessageListActivity::class.java)
                .putExtra("needLogin", "1")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun updateUnreadView(context: Context?, numView: View?, redDotView: View?) {
        MessageConfig.updateMessageViews(context, numView, redDotView)
    }

    /**
     * A message arrived: the unread count is read again.
     */
    override fun send(messageContent: String?) {
        MessageConfig.refreshMessages()
    }
}
