/*
 * Receives the result of the user-info refresh started by the page's getUserInfo request and
 * answers the page. On success the page gets stored user info built with status 1. On failure code
 * 20001 it clears the stored user, posts a logged-out LoginEvent and an UpdateInfoEvent on RxBus,
 * and opens login instead of replying. Any other failure sends user info built with status 0. Each
 * path shown ends by dismissing the loading popup that sendUserInfo showed.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface

import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.UpdateInfoEvent
import com.lxj.xpopup.impl.LoadingPopupView

internal class UserInfoNetworkObserver(
    private val jsInterface: VocWebViewJavascriptInterface,
    private val sessionId: Long,
    private val view: LoadingPopupView
) : MvvmNetworkObserver<Any?> {
    override fun onSuccess(data: Any?, isCache: Boolean) {
        // The popup is dismissed even for a stale session, because it was shown before the request
        // and would otherwise stay on screen.
        if (!jsInterface.isActiveSession(sessionId)) {
            view.dismiss()
            return
        }
        // buildUserInfoJson(1) still reports status "0" if the stored login flag is false when the
        // block runs.
        jsInterface.postToWebView { invokeLoggedInInfo(jsInterface) }
        view.dismiss()
    }

    override fun onFailure(e: ResponseThrowable) {
        if (!jsInterface.isActiveSession(sessionId)) {
            view.dismiss()
            return
        }
        // On this code the page receives no setUserInfo call. Login opens with request code 1001,
        // the same code sendUserInfo uses.
        if (e.code == 20001) {
            SharedPreferencesTools.clearUserInfo(jsInterface.context)
            RxBus.getDefault().post(LoginEvent(false))
            RxBus.getDefault().post(UpdateInfoEvent(true))
            SPIInstance.accountService.startLogin(ForegroundManager.getTopActivity(), true, 1001)
        } else {
            jsInterface.postToWebView { invokeLoggedOutInfo(jsInterface) }
        }
        // The toast is shown for both failure branches, after the reply or the login request.
        MyToast.show(e.message)
        view.dismiss()
    }

    companion object {
        private fun invokeLoggedInInfo(jsInterface: VocWebViewJavascriptInterface) {
            jsInterface.evaluateJavascript("javascript:setUserInfo(${VocWebViewJavascriptInterface.buildUserInfoJson(1)})")
        }

        private fun invokeLoggedOutInfo(jsInterface: VocWebViewJavascriptInterface) {
            jsInterface.evaluateJavascript("javascript:setUserInfo(${VocWebViewJavascriptInterface.buildUserInfoJson(0)})")
        }
    }
}
