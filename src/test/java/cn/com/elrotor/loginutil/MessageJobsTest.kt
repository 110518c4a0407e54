/*
 * Opens the My tab's message entry while logged out and follows it to the login page. The fragment
 * is hosted in a bare FragmentActivity through FragmentView. Each step's page is built from the
 * intent captured from the one before.
 */
package cn.com.elrotor.loginutil

import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView
import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.loginutil.activity.xhn.PersonalCenterFragment
import cn.com.elrotor.mobile.xhnmessage.sysmessage.SYSMessageListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** The My tab's 消息 for a user who is not logged in: the message list asks to log in first. */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {

    @Test
    fun aLoggedOutUsersMessagesAskForLogin() {
        StandInServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setContentView(FragmentView(host, PersonalCenterFragment()))
        // The tab must have shown its logged-out header before the message entry is clicked.
        Wait.until { "未登录" in ScreenText.of(host) }
        host.findViewById<View>(R.id.pc_my_message)!!.performClick()
        // Even for a logged-out user the entry opens the message list itself, not the login page.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SYSMessageListActivity::class.java.name, intent.component!!.className)
        val list = Robolectric.buildActivity(SYSMessageListActivity::class.java, intent).setup().get()
        // Both parts are checked, so a screen showing 去登录 together with a reload prompt does not
        // pass.
        Wait.until { "去登录" in ScreenText.of(list) && "重新加载" !in ScreenText.of(list) }
        assertTrue(ScreenText.of(list).toString(), "去登录" in ScreenText.of(list) && "重新加载" !in ScreenText.of(list))
        list.findViewById<View>(R.id.login_button)!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }
}
