/*
 * Signs a user in by name, opens the account page, follows its bind entry to the bind page and
 * binds a number, then checks both the account page and the stored uid. Each later page is built
 * from the intent the earlier one started, read with shadowOf(...).nextStartedActivity, so the
 * clicks and builds must run in this order, after StandInServer.start().
 */
package cn.com.elrotor.loginutil

import android.view.View
import cn.com.elrotor.loginutil.activity.BandlePhone
import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.loginutil.activity.UserManagementActivity
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait

/**
 * A user who signs in by user name and has no phone: the account page offers 绑定手机号, and the
 * number bound there goes to that same account.
 */
@RunWith(RobolectricTestRunner::class)
class BindPhoneTest {

    @Test
    fun aUserWithoutAPhoneBindsOneToTheSameAccount() {
        StandInServer.start()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        TestUser.signInOnPage(login, "xiaowang", "xw112233")
        // The controller is kept, not only the activity, so the page can be paused and resumed
        // after the bind.
        val account = Robolectric.buildActivity(UserManagementActivity::class.java).setup()
        Wait.forText(account.get(), "小王")
        assertTrue(ScreenText.of(account.get()).contains("绑定手机号"))

        account.get().findViewById<View>(R.id.tv_bind_user_phonenum)!!.performClick()
        val page = Robolectric.buildActivity(BandlePhone::class.java, shadowOf(account.get()).nextStartedActivity).setup().get()
        val phone = "13900000088"
        TestUser.bindPhone(page, phone)
        // Pausing and resuming makes the account page read the user again, and the checks below
        // need the screen as it stands after the bind.
        account.pause().resume()
        val shown = ScreenText.of(account.get())
        assertTrue(shown.toString(), shown.contains(phone) && !shown.contains("绑定手机号"))
        // The uid must still read 10003 after the bind, so the number went to the signed-in
        // account rather than to another one.
        assertEquals("10003", SharedPreferencesTools.getUserInfo("uid"))
    }
}
