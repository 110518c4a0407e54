/*
 * Runs three account activities under Robolectric, after TestUser.signInOverHttp() or
 * StandInServer.start(). The first opens UserManagementActivity and expects the phone number on
 * screen. It then clicks log-off and checks that the recorded intent leads to LogOffActivity.
 * Finally it clicks log-out and expects the page to finish and the login flag to clear. The second
 * binds a number on BandlePhone started with platform-account extras. The third waits for three
 * 未绑定 entries and expects a toast for bundle_wx_layout.
 */
package cn.com.elrotor.loginutil

import android.content.Intent
import android.view.View
import cn.com.elrotor.loginutil.activity.BandlePhone
import cn.com.elrotor.loginutil.activity.LogOffActivity
import cn.com.elrotor.loginutil.activity.RelationThirdLoginActivity
import cn.com.elrotor.loginutil.activity.UserManagementActivity
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait

/** The account page (as the My tab opens it): phone shown, log-off page, log-out; platform accounts; binding a phone. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    @Test
    fun theAccountPageShowsThePhoneOpensLogOffAndLogsOut() {
        TestUser.signInOverHttp()
        val page = Robolectric.buildActivity(UserManagementActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserManagementActivity::class.java)).setup().get()
        assertTrue(ScreenText.of(page).contains("13800000001"))

        page.findViewById<View>(R.id.logoff_btn)!!.performClick()
        val logOff = shadowOf(page).nextStartedActivity
        assertEquals(LogOffActivity::class.java.name, logOff.component!!.className)
        // Robolectric only records started intents, so the recorded one is replayed into a new
        // LogOffActivity to read its text.
        assertTrue(ScreenText.of(Robolectric.buildActivity(LogOffActivity::class.java, logOff).setup().get()).contains("注销账号"))

        page.findViewById<View>(R.id.loginout_btn)!!.performClick()
        // The page is not expected to finish at once, so the test waits for isFinishing before
        // checking the stored login state.
        Wait.until { page.isFinishing }
        assertTrue(page.isFinishing)
        assertFalse(SharedPreferencesTools.isLogin())
    }

    @Test
    fun aPlatformAccountBindsANewNumberWithItsCode() {
        StandInServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), BandlePhone::class.java)
            .putExtra("openid", "wx-open-77").putExtra("screen_name", "微信用户").putExtra("logintype", "3")
        val page = Robolectric.buildActivity(BandlePhone::class.java, intent).setup().get()
        val phone = "13900000077"
        TestUser.bindPhone(page, phone)
        assertTrue(page.isFinishing)
        assertTrue(SharedPreferencesTools.isLogin())
        assertEquals(phone, SharedPreferencesTools.getUserInfo("mobile"))
    }

    @Test
    fun platformAccountsShowTheirStateAndWeChatIsNotAvailableHere() {
        TestUser.signInOverHttp()
        val page = Robolectric.buildActivity(RelationThirdLoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RelationThirdLoginActivity::class.java)).setup().get()
        // The three states may appear only after setup, so the test waits for them. The next line
        // repeats the count as the assertion itself.
        Wait.until { ScreenText.of(page).count { it == "未绑定" } == 3 }
        assertEquals(3, ScreenText.of(page).count { it == "未绑定" })
        page.findViewById<View>(R.id.bundle_wx_layout)!!.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not available"))
    }
}
