package cn.com.elrotor.splash.mainpage.othertasks.loginprompt

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.Windows.allTexts
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.idle

/**
 * The login prompt over the main page: shown to a user who is not logged in, closed by a login
 * (without saving the day, so the not-logged-in check alone keeps it away).
 */
@RunWith(RobolectricTestRunner::class)
class LoginPromptTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun promptShowsUntilTheUserLogsIn() {
        val activity = behindSignatureCheck()
        assertTrue(allTexts().toString(), allTexts().containsAll(listOf("登录晨光，领积分兑好礼", "立即登录")))
        RxBus.getInstance().post(LoginEvent(true))
        repeat(5) { idle() }
        assertFalse(allTexts().toString(), allTexts().contains("立即登录"))
        assertEquals("", SharedPreferencesTools.getString(LoginPromptTask.todayLoginPromptPref, ""))
        assertTrue(ScreenText.of(activity).contains("新闻"))
    }
}
