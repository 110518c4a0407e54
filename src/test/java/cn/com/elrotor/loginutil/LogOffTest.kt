/*
 * Closes an account from the My tab, then checks that the session and the server both show it as
 * gone. The tab fragment is hosted in a bare FragmentActivity through FragmentView. The account
 * page and the log-off page are each built from the intent the previous click started. After
 * confirming, the test asserts that both pages finish, that the local session is cleared and that
 * the tab shows 登录/注册 again. A direct HTTP login with the old password must then be refused.
 */
package cn.com.elrotor.loginutil

import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView
import cn.com.elrotor.loginutil.activity.LogOffActivity
import cn.com.elrotor.loginutil.activity.UserManagementActivity
import cn.com.elrotor.loginutil.activity.xhn.PersonalCenterFragment
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.ServerSetting
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.TestUser
import testsupport.Wait

/** 我的 → 用户管理 → 注销账号 (its own class: the sign-in must be the first of its JVM). */
@RunWith(RobolectricTestRunner::class)
class LogOffTest {
    @get:Rule
    val server = ServerPerTest()

    @Test
    fun logOffClosesTheAccountAndSignsOut() {
        TestUser.signInOverHttp()
        // Clicks inside the fragment start activities from this host, which is why shadowOf(tab)
        // is where the intent for the next page is read.
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        tab.setContentView(FragmentView(tab, PersonalCenterFragment()))
        Wait.until(20) { ScreenText.of(tab).contains("用户管理") }
        tab.findViewById<View>(R.id.user_manager_layout)!!.performClick()
        val account = Robolectric.buildActivity(UserManagementActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()
        account.findViewById<View>(R.id.logoff_btn)!!.performClick()
        val logOff = Robolectric.buildActivity(LogOffActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        assertTrue(ScreenText.of(logOff).toString(), ScreenText.of(logOff).contains("确认注销"))

        logOff.findViewById<View>(R.id.logoff_confirm_btn)!!.performClick()
        // Confirming has to close both the log-off page and the account page that opened it.
        Wait.until(20) { logOff.isFinishing && account.isFinishing }
        assertTrue(logOff.isFinishing && account.isFinishing)
        assertFalse(SharedPreferencesTools.isLogin())
        // The assertion is the Boolean result of the wait itself, so the tab must switch back to
        // 登录/注册 before the wait ends.
        assertTrue(ScreenText.of(tab).toString(), Wait.until(20) { ScreenText.of(tab).contains("登录/注册") })
        // the old password no longer signs in
        val body = FormBody.Builder().add("username", "13800000001").add("password", "xm123456").build()
        // This request goes straight to user/login under ServerSetting.baseUrl(), not through the
        // app, and execute() blocks the test thread until the answer arrives.
        val answer = OkHttpClient().newCall(Request.Builder().url(ServerSetting.baseUrl() + "user/login").post(body).build()).execute()
        assertTrue(answer.body!!.string().contains("用户名或密码错误"))
    }
}
