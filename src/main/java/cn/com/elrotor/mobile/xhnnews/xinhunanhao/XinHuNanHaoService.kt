package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterface
import cn.com.elrotor.mobile.common.services.IMessageService
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import com.google.auto.service.AutoService

/**
 * Self-media accounts (XinHuNanHao) for the other parts: an account's page, the followed
 * accounts, following an account (media/focus) and the message centre.
 */
@AutoService(IXinHuNanHaoService::class)
class XinHuNanHaoService : IXinHuNanHaoService {

    /** Pages go by class name (as IntentUtil does), so this service does not need each page's class to load. */
    private fun start(intent: Intent) {
        val activity = ForegroundManager.currentActivity()
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            ComposeBaseApplication.appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun openAccountPage(id: String?, name: String?, avatar: String?) {
        start(Intent().setClassName(ComposeBaseApplication.appContext, "cn.com.elrotor.mobile.xhnnews.xinhunanhao.XinHuNanHaoPersonalActivity")
            .putExtra("accountId", id)
            .putExtra("accountName", name)
            .putExtra("avatar", avatar))
    }

    override fun openFollowPage(type: String?, id: String?, name: String?) {
        start(Intent().setClassName(ComposeBaseApplication.appContext, "cn.com.elrotor.mobile.xhnnews.xinhunanhao.home.XinHuNanHaoHomeActivity"))
    }

    /** type 1 follows the account, 0 stops following it; the answer's state tells the outcome. */
    override suspend fun focus(accountName: String?, accountId: String?, type: Int): VocBaseResponse {
        val api = XhnRmtApi.getService(ZimeitiHaoInterface::class.java)
        return when (val response = api.focusAccount(ComposeBaseApplication.instance!!.getAppId(), accountId, type)) {
            is NetworkResponse.Success<*> -> response.body as VocBaseResponse
            else -> VocBaseResponse().apply { message = "关注失败，请稍后重试" }
        }
    }

    override fun gotoMessageCenter(type: String?) {
        VocServiceLoader.load(IMessageService::class.java).startMessageActivity()
    }
}
