/*
 * Checks the main page's handling of a saved login the server rejects. An unknown token is written
 * to the user preferences before the page opens. The test waits for the expiry text and checks
 * that the app no longer counts as logged in. Tapping 重新登录 must start LoginActivity.
 */
package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks

import android.content.Context
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows.allTexts
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.idle

/** A kept login the server no longer knows: the main page says it has expired, and "重新登录" opens the login page. */
@RunWith(RobolectricTestRunner::class)
class LoginCheckerTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun expiredLoginAsksToLogInAgain() {
        // commit writes at once, so the token is in place before the page first reads it.
        ComposeBaseApplication.appContext.getSharedPreferences(SharedPreferencesTools.SP_USER, Context.MODE_PRIVATE)
            .edit().putString("oauth_token", "expired-token").commit()
        val activity = behindSignatureCheck()
        // idle() runs on each poll so the check against the server can complete.
        Wait.until { idle(); "登录已失效，请重新登录" in allTexts() }
        assertTrue(allTexts().toString(), allTexts().contains("登录已失效，请重新登录"))
        assertFalse(SharedPreferencesTools.isLogin())
        click("重新登录")
        // Drains every recorded start; LoginActivity may not be the first.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any { it.component?.className == LoginActivity::class.java.name })
    }
}
