/*
 * Starts the WeChat login from the login page with a server running, and expects a toast saying
 * the platform is not available while the user stays signed out.
 */
package cn.com.elrotor.loginutil

import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.Wait

/** WeChat login on the login page: the platform's profile request fails here, and the page says so and stays signed out. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoginTest {

    @Test
    fun weChatLoginTellsThePlatformIsNotAvailable() {
        StandInServer.start()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // On this page the agreement is ticked through user_agreement_vf, not the
        // user_agreement_im used on the other pages.
        login.findViewById<android.view.View>(R.id.user_agreement_vf)!!.performClick()
        login.findViewById<android.view.View>(R.id.layout_wx_login)!!.performClick()
        // The wait ends on any toast, and the next line then checks that its text contains "not
        // available".
        Wait.until { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("not available"))
        assertFalse(SharedPreferencesTools.isLogin())
    }
}
