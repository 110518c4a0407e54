/*
 * Implements ILoginService and is registered for service lookup through @AutoService, so other
 * modules can open the login flow and user pages, and query the session, without depending on
 * these activities. Each plain page start goes through start, which supplies the application
 * context when the caller passes none and adds the new-task flag when needed. The request-code
 * forms call startActivityForResult on the given activity instead. Session work reads
 * SharedPreferencesTools, fetches the profile through LoginApi wrapped in BaseObserver, and
 * signals a dropped session with a LoginEvent on RxBus.
 */
package cn.com.elrotor.loginutil

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.loginutil.activity.BandlePhone
import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.loginutil.activity.RelationThirdLoginActivity
import cn.com.elrotor.loginutil.activity.xhn.PersonalFocusActivity
import cn.com.elrotor.loginutil.activity.xhn.PersonalHomePageActivity
import cn.com.elrotor.loginutil.api.LoginApi
import cn.com.elrotor.loginutil.bean.UserInfoPackage
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import com.google.auto.service.AutoService

/**
 * The user centre as other parts reach it: the login page, the stored session and the user pages.
 */
@AutoService(ILoginService::class)
class LoginService : ILoginService {

    private fun start(context: Context?, intent: Intent) {
        // A null context falls back to the application context, and the !! throws if that is null
        // as well.
        val from = context ?: ComposeBaseApplication.appContext!!
        // Android refuses to start an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so the application-context fallback takes the flag.
        if (from !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        from.startActivity(intent)
    }

    override fun toLogin(context: Context?) {
        start(context, Intent(context ?: ComposeBaseApplication.appContext, LoginActivity::class.java))
    }

    override fun toLogin(activity: Activity?, requestCode: Int) {
        // Without an activity no result can come back, so the page opens through the plain start
        // path. The cast picks the Context overload.
        if (activity == null) {
            toLogin(null as Context?)
            return
        }
        activity.startActivityForResult(Intent(activity, LoginActivity::class.java), requestCode)
    }

    /**
     * Reads the profile of the stored session again; a session the server no longer knows
     * (error 20001) is forgotten and a logout is posted.
     */
    override fun refreshLoginState() {
        // Nothing is sent without a stored session.
        if (!SharedPreferencesTools.isLogin()) {
            return
        }
        LoginApi.getUserInfo(BaseObserver(null, object : MvvmNetworkObserver<UserInfoPackage> {
            override fun onSuccess(value: UserInfoPackage, isFromCache: Boolean) {
            }

            override fun onFailure(e: ResponseThrowable) {
                // Only this code acts. Other failures and every success leave the stored session
                // as it is.
                if (e.code == 20001) {
                    LoginUtil.clearLoginInfo()
                    RxBus.getInstance().post(LoginEvent(false))
                }
            }
        }))
    }

    @Suppress("UNCHECKED_CAST")
    override fun getUserInfo(context: Context?, observer: MvvmNetworkObserver<*>?) {
        // The cast is unchecked. A caller must hand in an observer of UserInfoPackage; otherwise a
        // ClassCastException appears only when the reply is delivered to it.
        LoginApi.getUserInfo(BaseObserver(null, observer as MvvmNetworkObserver<UserInfoPackage>?))
    }

    override fun openUserHome(context: Context?, userId: String?, isSelf: Boolean) {
        start(context, Intent(context ?: ComposeBaseApplication.appContext, PersonalHomePageActivity::class.java).putExtra("uid", userId))
    }

    override fun startFocusActivity(context: Context?) {
        // The uid comes from the stored profile, so the page opens on the logged-in user's
        // follows.
        start(context, Intent(context ?: ComposeBaseApplication.appContext, PersonalFocusActivity::class.java)
            .putExtra("uid", SharedPreferencesTools.getUserInfo("uid")))
    }

    override fun openThirdPartBind(activity: Activity?, requestCode: Int) {
        // A null activity opens nothing here, unlike toLogin, which falls back to the plain start.
        activity?.startActivityForResult(Intent(activity, RelationThirdLoginActivity::class.java), requestCode)
    }

    /**
     * A platform account without a phone number binds one before it can log in.
     */
    override fun bindSocialAccount(context: Context?, sid: String?, token: String?, uname: String?, loginType: String?,
                                   photo: String?, usertoken: String?, userSecret: String?) {
        // The extra keys differ from the parameter names: sid goes as "uid", uname as
        // "screen_name", photo as "profile_image_url", token as "unionid" and usertoken as
        // "accessToken".
        start(context, Intent(context ?: ComposeBaseApplication.appContext, BandlePhone::class.java)
            .putExtra("uid", sid)
            .putExtra("screen_name", uname)
            .putExtra("profile_image_url", photo)
            .putExtra("logintype", loginType)
            .putExtra("unionid", token)
            .putExtra("accessToken", usertoken))
    }
}
