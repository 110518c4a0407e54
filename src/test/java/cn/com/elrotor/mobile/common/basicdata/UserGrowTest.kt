/*
 * Signs a test user in over HTTP before each test, then checks points and the unread count against
 * the server. Both points tests first refresh AppInfoManager and wait for isPointsEnabled. Reading
 * news must add 2 points and the sign dialog 5, each measured against TestUser.pointsNow() taken
 * just before. The unread test expects 3 messages for this user.
 */
package cn.com.elrotor.mobile.common.basicdata

import android.app.Activity
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.message.UnReadNumInstance
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign
import cn.com.elrotor.mobile.common.basicdata.usergrow.views.TodaySignDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.TestUser
import testsupport.Wait

/** Points (用户成长) and the unread badge of a signed-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComposeBaseApplication::class)
class UserGrowTest {

    @Before
    fun signIn() = TestUser.signInOverHttp()

    @Test
    fun readingAnArticleEarnsItsPoints() {
        AppInfoManager.refresh()
        Wait.until { AppInfoManager.isPointsEnabled() }
        assertTrue(AppPointsInfo.canGetPoints(AppPointsInfo.READ_NEWS))
        // The login points text shows the 5 points that the sign dialog adds in the next test.
        assertEquals("5积分", AppPointsInfo.getLoginPointsText())

        // Points are measured against the balance read just before the action, so points the user
        // earned earlier do not affect the check.
        val start = TestUser.pointsNow()
        PointsApiUtil.addPoints(AppPointsInfo.READ_NEWS, newsId = "101", classId = "1")
        // READ_NEWS for news 101 must add 2 points, so the balance reaches start + 2. The balance
        // updates asynchronously, hence the wait.
        Wait.until { UserPointsInfo.instance.getPoints() == start + 2 }
        assertEquals(start + 2, UserPointsInfo.instance.getPoints())
    }

    @Test
    fun aSignedInUserGetsTheLoginPointsOnceADay() {
        AppInfoManager.refresh()
        Wait.until { AppInfoManager.isPointsEnabled() }
        val start = TestUser.pointsNow()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var dismissed = 0
        // The lambda counts dismissals; by the end it must have run for both showSignDialog calls.
        TodaySignDialog.showSignDialog(activity) { dismissed++ }
        Wait.until { UserPointsInfo.instance.getPoints() == start + 5 }
        assertEquals(start + 5, UserPointsInfo.instance.getPoints())
        // TodaySign is refreshed on its own, and the wait covers its reply before isSigned is
        // checked.
        TodaySign.instance.refresh()
        Wait.until { TodaySign.instance.isSigned }
        assertTrue(TodaySign.instance.isSigned)

        // The second call the same day asks for nothing. A fresh server has no record of today's
        // claim, so only the app's own once-a-day rule keeps the points from being given again.
        StandInServer.stop()
        // The user signs in again after the stop. The asserts below expect a balance of 0, so any
        // points claimed again would show up as a mismatch.
        TestUser.signInOverHttp()
        TodaySignDialog.showSignDialog(activity) { dismissed++ }
        // There is no condition to wait for when nothing should happen. Twenty 50 ms passes idle
        // the main looper, so a wrongly sent claim would have time to land before the balance is
        // read.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        UserPointsInfo.instance.refresh()
        Wait.until { UserPointsInfo.instance.getPoints() == 0 }
        assertEquals(0, UserPointsInfo.instance.getPoints())
        // dismissed is 2: the dismiss callback also runs on the second call, even though no points
        // are claimed.
        assertEquals(2, dismissed)
    }

    @Test
    fun theUnreadBadgeCountsTheUsersUnreadMessages() {
        UnReadNumInstance.instance.refresh()
        // Waits for any count above 0, then checks the exact value.
        Wait.until { UnReadNumInstance.instance.getUnreadNum() > 0 }
        // m1 (everyone), m2 and t1 (this user) are unread; "my" messages are not counted here.
        assertEquals(3, UnReadNumInstance.instance.getUnreadNum())
    }
}
