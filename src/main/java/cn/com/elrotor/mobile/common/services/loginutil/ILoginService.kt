/*
 * Declares sign-in and user-centre calls. The many login aliases are defaults that each end in one
 * of the two toLogin overloads, so an implementation supplies those two plus the state, profile,
 * home, focus and binding calls.
 */
package cn.com.elrotor.mobile.common.services.loginutil

import android.app.Activity
import android.content.Context
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver

/** Sign-in of the user centre: login page, login state, user info and social binding. */
interface ILoginService {
    fun toLogin(context: Context?)
    fun toLogin(activity: Activity?, requestCode: Int)
    fun gotoLogin(context: Context?) { toLogin(context) }
    fun goToLogin(context: Context?) { toLogin(context) }
    fun login(context: Context?) { toLogin(context) }
    fun startLoginActivity(context: Context?) { toLogin(context) }
    fun loginForResult(activity: Activity?, requestCode: Int) { toLogin(activity, requestCode) }
    fun gotoLoginForResult(activity: Activity?, requestCode: Int) { toLogin(activity, requestCode) }
    /**
     * forResult picks the overload: true hands requestCode to the activity form, while false drops
     * it and uses the plain toLogin.
     */
    fun startLogin(activity: Activity?, forResult: Boolean, requestCode: Int) {
        if (forResult) toLogin(activity, requestCode) else toLogin(activity)
    }
    fun refreshLoginState()
    fun getUserInfo(context: Context?, observer: MvvmNetworkObserver<*>?)
    fun openUserHome(context: Context?, userId: String?, isSelf: Boolean)
    /**
     * An alias that forwards its arguments unchanged to openUserHome.
     */
    fun startUserHomepage(context: Context?, userId: String?, isSelf: Boolean) { openUserHome(context, userId, isSelf) }
    fun startFocusActivity(context: Context?)
    fun openThirdPartBind(activity: Activity?, requestCode: Int)
    fun bindSocialAccount(context: Context?, sid: String?, token: String?, uname: String?, loginType: String?, photo: String?, usertoken: String?, userSecret: String?)
}
