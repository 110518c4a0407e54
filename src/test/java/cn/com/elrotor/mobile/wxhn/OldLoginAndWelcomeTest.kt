/*
 * Exercises the oldest login and welcome screens: signing in from a news page's comment button and
 * then posting a comment, the password field's handling of spaces, and the first-start path from
 * welcome through the guide to the home page. Requests go out as HttpService starts recorded on
 * the application shadow, and answer() runs each one synchronously against StandInServer.
 * signOut() resets Global.isLoginSuccess and stops the server after every test, so login state
 * from one test does not carry into the next.
 */
package cn.com.elrotor.mobile.wxhn

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.mobile.wxhn.activity.help.HelpActivity
import cn.com.elrotor.mobile.wxhn.activity.index.NewIndexActivity
import cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity
import cn.com.elrotor.mobile.wxhn.activity.welcome.WelcomeActivity
import cn.com.elrotor.mobile.wxhn.service.HttpService
import cn.com.elrotor.mobile.wxhn.util.Global
import com.evnedor.wxhn.activity.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows
import java.util.concurrent.TimeUnit

/** The oldest login and welcome pages, started by their intents beside the newer login page. */
@RunWith(RobolectricTestRunner::class)
class OldLoginAndWelcomeTest {

    @After
    fun signOut() {
        Global.isLoginSuccess = false
        StandInServer.stop()
    }

    /** Answers the requests the pages sent to the oldest HttpService from the stand-in server. */
    private fun answer() {
        // Loops until no start is left; each request is handled and its reply delivered before the
        // next is taken, so a request sent while handling a reply is also served.
        while (true) {
            val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: break
            Robolectric.buildIntentService(HttpService::class.java, request).handleIntent()
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * Null when no toast was shown or its view lacks the toast id.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast)?.text?.toString()

    @Test
    fun theOldLoginSignsInAndTheCommentPopupSendsAComment() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, Intent(app, NewsDetailActivity::class.java)
            .putExtra("newsID", "7").putExtra("classid", "1").putExtra("title", "长沙地铁六号线东延段开通")
            .putExtra("pic", "").putExtra("Url", "").putExtra("zt", 0).putExtra("reply", "2")).setup().get()
        // Answers the requests the article page sent at creation before the comment button is
        // tapped.
        answer()
        detail.findViewById<View>(R.id.btn_pinglun)!!.performClick()
        // Not yet signed in, the comment button starts the login for a result; the recorded
        // request supplies both the login intent and the request code for receiveResult below.
        val toLogin = shadowOf(detail).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin.intent).setup().get()
        assertTrue(ScreenText.joined(login).contains("登录"))
        login.findViewById<EditText>(R.id.login_username)!!.setText("hunan01")
        login.findViewById<EditText>(R.id.login_password)!!.setText("hn123456")
        login.findViewById<Button>(R.id.login)!!.performClick()
        answer()
        assertEquals("登陆成功！", toast())
        assertTrue(login.isFinishing)
        // The login's result code goes back to the article with no data intent; the comment popup
        // is then expected as the newest window.
        shadowOf(detail).receiveResult(toLogin.intent, shadowOf(login).resultCode, null)
        val popup = Windows.rootViews().last()
        popup.findViewById<EditText>(R.id.edit_content)!!.setText("出行更方便了")
        popup.findViewById<Button>(R.id.btn_ok)!!.performClick()
        answer()
        assertEquals("评论成功", toast())
    }

    @Test
    fun aPasswordEndingInTwoSpacesKeepsTheRestAndTheLoginStays() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val password = login.findViewById<EditText>(R.id.login_password)!!
        password.setText("abc  ")
        // the watcher drops spaces; both go, one after the other
        assertEquals("abc", password.text.toString())
        // Removing the spaces must not submit or close the page.
        assertFalse(login.isFinishing)
    }

    @Test
    fun theFirstStartGoesThroughTheGuideToTheOldestHome() {
        StandInServer.start()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        answer()
        // Polls for the welcome page's next start; peek leaves the intent in place for the read
        // below.
        assertTrue(Wait.until { shadowOf(welcome).peekNextStartedActivity() != null })
        val guide = Robolectric.buildActivity(HelpActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        // Item 2 is the third guide page, where guide_center is clicked.
        guide.findViewById<ViewPager>(R.id.viewpager)!!.currentItem = 2
        ShadowLooper.idleMainLooper()
        guide.findViewById<View>(R.id.guide_center)!!.performClick()
        // Runs the main looper across one second of clock time, so a start posted with a delay up
        // to that long fires.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val toHome = shadowOf(guide).nextStartedActivity
        assertEquals(NewIndexActivity::class.java.name, toHome.component!!.className)
        assertTrue(guide.isFinishing)
    }
}
