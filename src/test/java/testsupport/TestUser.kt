package testsupport

import android.app.Activity
import android.view.View
import android.widget.EditText
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.loginutil.api.LoginApi
import cn.com.elrotor.loginutil.bean.UserLoginPackage
import cn.com.elrotor.loginutil.model.UserSocialLoginModel
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.ServerSetting
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import stubs.server.StandInServer

/** The stand-in server's user 小明 (13800000001). */
object TestUser {

    /** Starts the stand-in server and signs 小明 in through the app's login call, as the login page does. */
    @JvmStatic
    fun signIn() {
        StandInServer.start()
        LoginApi.login("13800000001", "xm123456", BaseObserver(null, object : MvvmNetworkObserver<UserLoginPackage> {
            override fun onSuccess(result: UserLoginPackage, fromCache: Boolean) = UserSocialLoginModel.saveLoginInfo(result)
            override fun onFailure(e: ResponseThrowable) {}
        }))
        Wait.until { SharedPreferencesTools.isLogin() }
    }

    /**
     * The same without the app's network layer (the bare ComposeBaseApplication sets none up):
     * the login call goes out by itself; the session is stored as the login page does.
     */
    @JvmStatic
    fun signInOverHttp() {
        val base = StandInServer.start()
        val body = FormBody.Builder().add("username", "13800000001").add("password", "xm123456").build()
        val answer = OkHttpClient().newCall(Request.Builder().url(base + "user/login").post(body).build()).execute()
            .use { Gson().fromJson(it.body!!.string(), UserLoginPackage::class.java) }
        UserSocialLoginModel.saveLoginInfo(answer)
    }

    /**
     * The signed-in user's points as the server holds them now (the server lives on across a class's
     * tests), once the app has read them too: its answer is waited for, not a fixed time.
     */
    @JvmStatic
    fun pointsNow(): Int {
        val url = ServerSetting.baseUrl() + "v5/points/user?oauth_token=" + SharedPreferencesTools.getUserInfo("oauth_token")
        val held = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data").get("points")?.asInt ?: 0 }
        UserPointsInfo.instance.refresh()
        Wait.until { UserPointsInfo.instance.getPoints() == held }
        return UserPointsInfo.instance.getPoints()
    }

    /** Signs in with a password on the login page, as the user does there; waits for the session. */
    @JvmStatic
    fun signInOnPage(login: Activity, name: String = "13800000001", password: String = "xm123456") {
        login.findViewById<View>(R.id.wx_login_password)!!.performClick()
        login.findViewById<View>(R.id.user_agreement_im)!!.performClick()
        login.findViewById<EditText>(R.id.login_username)!!.setText(name)
        login.findViewById<EditText>(R.id.login_password)!!.setText(password)
        login.findViewById<View>(R.id.login)!!.performClick()
        Wait.until(20) { SharedPreferencesTools.isLogin() }
    }

    /** The code the stand-in server issued to [phone], once it has (it sends no SMS: it keeps the code). */
    @JvmStatic
    fun sentCode(phone: String): String {
        val sent = Class.forName("stubs.server.UserPart").getDeclaredMethod("sentCode", String::class.java)
            .apply { isAccessible = true }
        Wait.until { sent.invoke(null, phone) != null }
        return sent.invoke(null, phone) as String
    }

    /** Binds [phone] on the bind-phone page (BandlePhone) with the code the server issued, as the user does; waits for the page to close. */
    @JvmStatic
    fun bindPhone(page: Activity, phone: String) {
        page.findViewById<View>(R.id.user_agreement_im)!!.performClick()
        page.findViewById<EditText>(R.id.register_phonenum)!!.setText(phone)
        page.findViewById<View>(R.id.register_countdown)!!.performClick()
        page.findViewById<EditText>(R.id.register_ver_code)!!.setText(sentCode(phone))
        page.findViewById<View>(R.id.bind_btn)!!.performClick()
        Wait.until { page.isFinishing }
    }
}
