/*
 * Checks the question list opened with a column id. Its rows appear once loaded, and the ask
 * button starts the form with the same classid. The avatar button sends a guest to login, and
 * after signing in it opens the user's own complaints. Each page is built through Robolectric, and
 * each intent a click starts is taken from the application's shadow right after that click.
 */
package cn.com.elrotor.mobile.zhengwu

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.BaoLiaoActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.MyComplaintsActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.ZhengwuWenzhengActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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

/** Ask the government (/zhengwu/wenzhenglist, as IntentUtil opens a 问政 column): the questions, and the ask button. */
@RunWith(RobolectricTestRunner::class)
class WenZhengTest {

    /**
     * Runs before each test, so each test begins with StandInServer started.
     */
    @Before
    fun server() {
        StandInServer.start()
    }

    @Test
    fun theQuestionsAreListedAndAskingOpensTheForm() {
        val app = RuntimeEnvironment.getApplication()
        // The token and uid are written before the activity is built, so the page is opened for a
        // logged-in user. commit() rather than apply() finishes the write before the next line
        // runs.
        app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit()
            .putString("oauth_token", "token-7").putString("uid", "7").commit()
        val open = Intent(app, ZhengwuWenzhengActivity::class.java)
            .putExtra("title", "政务问政").putExtra("classid", "16")
        // setup() takes the activity through create, start and resume before get() returns it.
        val list = Robolectric.buildActivity(ZhengwuWenzhengActivity::class.java, open).setup().get()
        // The first row is waited for rather than read straight after setup. Once it shows, the
        // second row is read directly from the same screen text.
        assertTrue(Wait.forText(list, "小区门口的路灯坏了一个月"))
        assertTrue(ScreenText.joined(list).contains("中小学课后服务怎么收费"))

        list.findViewById<View>(R.id.fragment_wenzheng_tiwen)!!.performClick()
        // Takes the intent that the click on the ask button started off the application's record.
        // It is null if the click started nothing.
        val ask = shadowOf(app).nextStartedActivity
        assertEquals(BaoLiaoActivity::class.java.name, ask.component!!.className)
        // The classid "16" given to the list's launch intent is passed on to the form.
        assertEquals("16", ask.getStringExtra("classid"))
    }

    @Test
    fun myQuestionsNeedALogin() {
        val app = RuntimeEnvironment.getApplication()
        // No token is written in this test, so the page is opened for a guest.
        val open = Intent(app, ZhengwuWenzhengActivity::class.java).putExtra("classid", "16")
        val list = Robolectric.buildActivity(ZhengwuWenzhengActivity::class.java, open).setup().get()
        // The avatar button. For a guest it leads to login; after sign-in it leads to the user's
        // complaints.
        val avatar = list.findViewById<ImageButton>(R.id.common_right)!!
        avatar.performClick()
        val toLogin = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        // signing in on the login page shows the user's photo in place of the default head
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        TestUser.signInOnPage(login)
        // createdFromResId records which resource the drawable was made from. Once it is no longer
        // the default head, the list page has swapped in the user's photo; the condition is polled
        // until then.
        assertTrue(Wait.until { shadowOf(avatar.drawable).createdFromResId != R.mipmap.icon_user_head })
        avatar.performClick()
        // The same button, clicked again after sign-in, now starts MyComplaintsActivity instead of
        // login.
        assertEquals(MyComplaintsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
