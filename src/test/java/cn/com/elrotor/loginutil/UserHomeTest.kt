/*
 * Opens pages through the ILoginService implementation that ServiceLoader finds, as the app does.
 * That service starts activities from the application, so the resulting intent is read from the
 * application's shadow and then used to build the page. The home-page test runs without signing
 * in, while the follows test signs in over HTTP first.
 */
package cn.com.elrotor.loginutil

import cn.com.elrotor.loginutil.activity.xhn.PersonalFocusActivity
import cn.com.elrotor.loginutil.activity.xhn.PersonalHomePageActivity
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait
import java.util.ServiceLoader

/** Another user's home page and the user's follows, as the app opens them through the login service. */
@RunWith(RobolectricTestRunner::class)
class UserHomeTest {

    @Test
    fun anotherUsersHomeShowsTheirNameAndTwoTabs() {
        StandInServer.start()
        // No user is signed in here; user 10002's home page is opened with only the server
        // running.
        ServiceLoader.load(ILoginService::class.java).first().openUserHome(RuntimeEnvironment.getApplication(), "10002", false)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PersonalHomePageActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(PersonalHomePageActivity::class.java, intent).setup().get()
        Wait.forText(page, "小红")
        val shown = ScreenText.of(page)
        assertTrue(shown.toString(), shown.contains("小红"))
        // Another user's page shows the 评论 and 关注 tabs and must not show 互动.
        assertTrue(shown.contains("评论") && shown.contains("关注") && !shown.contains("互动"))
    }

    @Test
    fun myFollowsOpenOnTheirFourKinds() {
        TestUser.signInOverHttp()
        // startFocusActivity needs a signed-in user, which is why signInOverHttp runs before it.
        ServiceLoader.load(ILoginService::class.java).first().startFocusActivity(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PersonalFocusActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(PersonalFocusActivity::class.java, intent).setup().get()
        val shown = ScreenText.of(page)
        // The page is checked as soon as setup returns, with no wait, so all four labels must be
        // there at once.
        assertTrue(shown.toString(), shown.containsAll(listOf("辣友圈", "内容主题", "记者", "专题")))
    }
}
