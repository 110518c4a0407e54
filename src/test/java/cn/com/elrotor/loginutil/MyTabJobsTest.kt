/*
 * Covers the My tab and another user's home page. myTab builds a FragmentActivity hosting
 * PersonalCenterFragment through FragmentView, waits for the logged-out header and returns the
 * controller so a test can pause and resume it. signInFromTab follows the tab's login button to
 * LoginActivity and signs in there. ServerPerTest gives each test its own server. The home-page
 * test instead signs in over HTTP and opens the page through the ILoginService found by
 * ServiceLoader.
 */
package cn.com.elrotor.loginutil

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView
import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.loginutil.activity.xhn.PersonalCenterFragment
import cn.com.elrotor.loginutil.activity.xhn.PersonalHomePageActivity
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.TestUser
import testsupport.Wait
import java.util.ServiceLoader

/** The My tab (hosted as the main page hosts it) and a user's home page, as a new user goes through them. */
@RunWith(RobolectricTestRunner::class)
class MyTabJobsTest {
    @get:Rule
    val server = ServerPerTest()

    /**
     * The controller is returned rather than the activity so that callers can drive pause and
     * resume.
     */
    private fun myTab(): ActivityController<FragmentActivity> {
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        tab.get().setContentView(FragmentView(tab.get(), PersonalCenterFragment()))
        Wait.until(20) { ScreenText.of(tab.get()).contains("登录/注册") }
        return tab
    }

    /** The tab's 登录/注册 opens the login page; a password login there. */
    private fun signInFromTab(tab: FragmentActivity) {
        // The login page is built from the intent this click started, so it gets whatever extras
        // the tab put on it.
        tab.findViewById<View>(R.id.btn_login_register)!!.performClick()
        val login = shadowOf(tab).nextStartedActivity
        TestUser.signInOnPage(Robolectric.buildActivity(LoginActivity::class.java, login).setup().get())
    }

    @Test
    fun theTilesStayAfterSigningIn() {
        val tab = myTab()
        Wait.until(20) { ScreenText.of(tab.get()).contains("积分任务") }
        signInFromTab(tab.get())
        // back on the tab: it reads the points again, and their answer rebuilds the grids
        tab.pause().resume()
        // The wait checks only time: it runs until more than 3000 ms have passed since asked,
        // giving the points answer time to rebuild the grids before the tiles are checked.
        val asked = System.currentTimeMillis()
        Wait.until(20) { System.currentTimeMillis() - asked > 3000 }
        assertTrue(ScreenText.of(tab.get()).toString(), ScreenText.of(tab.get()).contains("积分任务"))
    }

    @Test
    fun theHeaderShowsTheNicknameRightAfterAPasswordLogin() {
        val tab = myTab().get()
        signInFromTab(tab)
        // The header's pc_username text is read directly, and it must show 小明 without the tab
        // being paused or resumed.
        Wait.until(20) { tab.findViewById<TextView>(R.id.pc_username)!!.text.toString() == "小明" }
        assertEquals("小明", tab.findViewById<TextView>(R.id.pc_username)!!.text.toString())
    }

    @Test
    fun anotherUsersHomeListsTheirComments() {
        TestUser.signInOverHttp()
        // first() takes the first registered provider. The page is started from the application,
        // so the intent is read from the application's shadow, not from an activity.
        ServiceLoader.load(ILoginService::class.java).first().openUserHome(RuntimeEnvironment.getApplication(), "10002", false)
        val page = Robolectric.buildActivity(PersonalHomePageActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        Wait.forText(page, "为运动员点赞！", 20)
        // joined gives a single string that serves both as the failure message and as the text to
        // search.
        val shown = ScreenText.joined(page)
        // 小红's newest comment, not 小明's
        assertTrue(shown, shown.contains("为运动员点赞！") && !shown.contains("上班方便多了。"))
    }
}
