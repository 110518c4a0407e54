/*
 * Logs a new number in on the SMS-code page, then renames the user on the account page. The code
 * is fetched with TestUser.sentCode only after the countdown button has been clicked for that
 * number. The account page is built only after the login has stored the session, so it opens on
 * the signed-in user.
 */
package cn.com.elrotor.loginutil

import android.view.View
import android.widget.EditText
import cn.com.elrotor.loginutil.activity.UserManagementActivity
import cn.com.elrotor.loginutil.onekeylogin.MessageActivity
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait

/**
 * Logging in with an SMS code (the page the one-key login falls back to), then naming oneself on the
 * account page.
 */
@RunWith(RobolectricTestRunner::class)
class CodeLoginTest {

    @Test
    fun theRightCodeLogsANewNumberInWhoThenSetsANickname() {
        StandInServer.start()
        val page = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val phone = "13900000055"
        page.findViewById<View>(R.id.user_agreement_im)!!.performClick()
        page.findViewById<EditText>(R.id.tv_phonenum)!!.setText(phone)
        // The countdown click asks for a code for the number just typed; sentCode below is called
        // for that same phone string, so this click has to come first.
        page.findViewById<View>(R.id.tv_countdown)!!.performClick()
        page.findViewById<EditText>(R.id.tv_ver_code)!!.setText(TestUser.sentCode(phone))
        page.findViewById<View>(R.id.auth_btn)!!.performClick()
        // The assertion repeats the waited condition, so the test fails rather than passes if the
        // wait ends without the page finishing.
        Wait.until { page.isFinishing }
        assertTrue(page.isFinishing)
        assertTrue(SharedPreferencesTools.isLogin())
        // A successful code login stores the number it used under "mobile" and marks the session
        // as logged in.
        assertEquals(phone, SharedPreferencesTools.getUserInfo("mobile"))

        val account = Robolectric.buildActivity(UserManagementActivity::class.java).setup().get()
        account.findViewById<View>(R.id.tv_user_nickname)!!.performClick()
        account.findViewById<EditText>(R.id.et_user_nickname)!!.setText("湘江晨跑")
        account.findViewById<View>(R.id.tv_top_right_btn)!!.performClick()
        // The nickname is saved after the click returns, so the test waits on the stored value
        // before checking it and the screen.
        Wait.until { SharedPreferencesTools.getUserInfo("nickname") == "湘江晨跑" }
        assertEquals("湘江晨跑", SharedPreferencesTools.getUserInfo("nickname"))
        assertTrue(ScreenText.of(account).contains("湘江晨跑"))
    }
}
