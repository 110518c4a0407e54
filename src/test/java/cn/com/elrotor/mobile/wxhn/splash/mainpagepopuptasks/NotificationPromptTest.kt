/*
 * Turns the app's notifications off in the shadow NotificationManager before the main page opens.
 * It then waits for the 打开通知 prompt and taps 去开启. The test expects the app notification settings
 * to be started and the prompt to close.
 */
package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks

import android.app.NotificationManager
import android.provider.Settings
import cn.com.elrotor.composebase.ComposeBaseApplication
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

/** With the app's notifications off, the main page asks to turn them on; "去开启" opens their settings. */
@RunWith(RobolectricTestRunner::class)
class NotificationPromptTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun notificationsOffPromptOpensTheirSettings() {
        val app = ComposeBaseApplication.instance
        // This must happen before the page opens, because the prompt depends on the state at that
        // time.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = behindSignatureCheck()
        Wait.until { idle(); "打开通知" in allTexts() }
        assertTrue(allTexts().toString(), allTexts().contains("打开通知"))
        click("去开启")
        // Any recorded start with the notification settings action passes; the order does not
        // matter.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS })
        assertFalse(allTexts().contains("打开通知"))
    }
}
