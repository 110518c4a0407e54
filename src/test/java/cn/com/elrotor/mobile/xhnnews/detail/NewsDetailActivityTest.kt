/*
 * Robolectric tests of the article page (NewsDetailActivity) against StandInServer, which is
 * started before each test. Every test opens a page through open(), which puts the article id in
 * the "newsID" extra and records the controller in opened, so close() can tear the page down after
 * the test. Page content arrives after setup() returns, so the tests wait for text through Wait
 * rather than reading views at once. The points test also swaps RxJava's computation scheduler for
 * a TestScheduler, and always resets RxJavaPlugins in a finally block so later tests get the real
 * schedulers back.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.loginutil.activity.SettingFontSizeActivity
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo
import cn.com.elrotor.mobile.xhnnews.R
import com.evnedor.wxhn.newslist.NewsListActivity
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait
import testsupport.Windows

/**
 * The article page, opened by the intent the news service sends (extra "newsID"). */
@RunWith(RobolectricTestRunner::class)
class NewsDetailActivityTest {

    /**
     * Holds the controllers of every page a test builds: those from open() and the
     * NewsListActivity in the favourite test. close() walks this list, so a page built without
     * being added here stays alive into the next test.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun server() {
        // Started before each test because each page loads its article, comments and counts from
        // this server as soon as setup() runs.
        StandInServer.start()
    }

    /** The pages close, so the next test's services do not start from them (ForegroundManager). */
    @After
    fun close() {
        // The calls follow the lifecycle backwards from the resumed state that setup() leaves.
        // Calling destroy() without pause() and stop() first would skip steps the activity
        // lifecycle expects.
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun open(newsId: String): Activity {
        // The intent names the class and carries "newsID". This is the same shape NewsServiceTest
        // checks for openNewsDetail, so the page starts as it does in the app.
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), NewsDetailActivity::class.java.name)
            .putExtra("newsID", newsId)
        // setup() drives the page through create, start and resume, so its loading has begun by
        // the time get() returns it.
        return Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun showsTheArticleTheServerHolds() {
        val activity = open("1001")
        // Wait.forText reports whether the title appeared. The article comes asynchronously from
        // the server, so a bare read right after open() could see an empty page.
        assertTrue(Wait.forText(activity, "湘江新区发布年度建设计划"))
        assertTrue(ScreenText.joined(activity).contains("新湖南"))
    }

    @Test
    fun aLikeCountsOneUpOnce() {
        val first = open("1001")
        assertTrue(Wait.forText(first, "湘江新区发布年度建设计划"))
        first.findViewById<View>(R.id.like_layout)!!.performClick()
        // One click on a page with no earlier like shows a count of "1".
        assertEquals("1", first.findViewById<TextView>(R.id.like_count)!!.text.toString())
        // The article opened again remembers the like and takes no second one.
        val again = open("1001")
        assertTrue(Wait.forText(again, "湘江新区发布年度建设计划"))
        again.findViewById<View>(R.id.like_layout)!!.performClick()
        // Runs whatever the second click posted to the main looper before the count is read.
        // Without it the assertion could pass only because the update had not run yet.
        ShadowLooper.idleMainLooper()
        assertEquals("1", again.findViewById<TextView>(R.id.like_count)!!.text.toString())
    }

    @Test
    fun aSignedInReaderPostsACommentThatTheListShows() {
        TestUser.signIn()
        val activity = open("1001")
        assertTrue(Wait.forText(activity, "湘江新区发布年度建设计划"))
        // The click opens a comment input window. Its edit_content and btn_ok come from the common
        // module's R and are looked up through the window's decor view, not the activity layout.
        activity.findViewById<View>(R.id.comment_input)!!.performClick()
        ShadowLooper.idleMainLooper()
        val decor = activity.window.decorView
        decor.findViewById<EditText>(cn.com.elrotor.mobile.common.R.id.edit_content)!!.setText("盼早日通车")
        decor.findViewById<View>(cn.com.elrotor.mobile.common.R.id.btn_ok)!!.performClick()
        // The posted text is waited for, because the comment list updates only after the server
        // answers.
        assertTrue(Wait.forText(activity, "盼早日通车"))
    }

    @Test
    fun anArticleTheServerDoesNotHoldOffersAReload() {
        // The server holds no article "9999", so the page falls back to its reload offer (重新加载).
        val activity = open("9999")
        assertTrue(Wait.forText(activity, "重新加载"))
    }

    /** A sign-in while the page offers its reload (the login page posts LoginEvent) leaves the page as it is, with no error. */
    @Test
    fun aSignInWhileTheReloadIsOfferedKeepsThePage() {
        val activity = open("9999")
        assertTrue(Wait.forText(activity, "重新加载"))
        val errors = CopyOnWriteArrayList<Throwable>()
        // Errors that reach no subscriber go to RxJava's global error handler, not to the test.
        // Collecting them here lets such an error still fail the assertion below.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            RxBus.getInstance().post(LoginEvent(true))
            ShadowLooper.idleMainLooper()
        } finally {
            // The handler is cleared in finally, so a failing post cannot leave this collector
            // installed for later tests.
            RxJavaPlugins.setErrorHandler(null)
        }
        assertTrue(errors.toString(), errors.isEmpty())
        assertTrue(ScreenText.joined(activity).contains("重新加载"))
    }

    @Test
    fun aSignedInReaderEarnsTheArticlesPointsAfterTenSeconds() {
        TestUser.signIn()
        AppInfoManager.refresh()
        // Points must be switched on in the app info, and the user's balance must be loaded,
        // before start is read. Otherwise start could be a value from before the refresh.
        assertTrue(Wait.until { AppInfoManager.isPointsEnabled() })
        UserPointsInfo.instance.refresh()
        assertTrue(Wait.until { UserPointsInfo.instance.getPoints() >= 0 })
        val start = UserPointsInfo.instance.getPoints()
        val clock = TestScheduler()
        // The page sets its timer from an io thread: the clock moves once the timer is on it.
        val delays = CopyOnWriteArrayList<Long>()
        // Every computation-scheduler request now runs on the TestScheduler clock, so no real time
        // passes. scheduleDirect also records each delay in whole seconds; a 10-second timer adds
        // 10, which the wait below looks for.
        RxJavaPlugins.setComputationSchedulerHandler {
            object : Scheduler() {
                override fun createWorker() = clock.createWorker()
                override fun now(unit: TimeUnit) = clock.now(unit)
                override fun scheduleDirect(run: Runnable, delay: Long, unit: TimeUnit): Disposable =
                    clock.scheduleDirect(run, delay, unit).also { delays += unit.toSeconds(delay) }
            }
        }
        try {
            val activity = open("1002")
            assertTrue(Wait.forText(activity, "新湖南"))
            // The clock is advanced only after the 10-second timer is on it. Advancing it earlier
            // would move time before the timer exists, and the timer would never fire.
            assertTrue(Wait.until { 10L in delays })
            // Moving the clock 10 seconds fires the timer. For article "1002" the balance is then
            // expected to grow by exactly 2 (start + 2).
            clock.advanceTimeBy(10, TimeUnit.SECONDS)
            assertTrue(Wait.until { UserPointsInfo.instance.getPoints() == start + 2 })
        } finally {
            // reset() clears every RxJavaPlugins handler, including the scheduler handler set
            // above, even when an assertion fails.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun aLikeOfACommentCountsItOnTheArticlePage() {
        val activity = open("1001")
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        // the comments follow the article: the reader scrolls down to them
        assertTrue(Wait.until { list.scrollToPosition(list.adapter!!.itemCount - 1); ScreenText.joined(activity).contains("期待项目早日建成。") })
        // Only the RecyclerView's attached children are searched, which is why the scroll above
        // comes first. first throws if no attached comment row has the expected text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<CommentItemView>()
            .first { it.findViewById<TextView>(cn.com.elrotor.mobile.common.R.id.comment_content)!!.text.toString() == "期待项目早日建成。" }
        val like = row.findViewById<TextView>(cn.com.elrotor.mobile.common.R.id.comment_like)!!
        like.performClick()
        // The like's text is compared as a whole string ("赞 6") after one click, and the current
        // text is the failure message.
        assertTrue(like.text.toString(), Wait.until { like.text.toString() == "赞 6" })
    }

    @Test
    fun theListenButtonReadsTheArticleAloud() {
        // the engine (Robolectric's) speaks at once: the test hears what it was given
        val activity = open("1001")
        assertTrue(Wait.forText(activity, "湘江新区发布年度建设计划"))
        activity.findViewById<View>(R.id.title_tts_button)!!.performClick()
        // lastSpokenText stays null until the engine has been asked to speak, so the wait ends at
        // the first utterance.
        assertTrue(Wait.until { ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText } != null })
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText.contains("湘江新区"))
    }

    /** 我的 → 字体大小 → 特大 while an article is open: its title and body grow. */
    @Test
    fun theArticleFollowsTheFontSizeChosenUnderMine() {
        val activity = open("1001")
        assertTrue(Wait.forText(activity, "湘江新区发布年度建设计划"))
        val standard = activity.findViewById<TextView>(R.id.tv_news_title)!!.textSize
        // At the standard size the body WebView's textZoom is 100. The title's textSize read above
        // is the baseline for the ratio at the end.
        assertEquals(100, body(activity).settings.textZoom)
        val setting = Robolectric.buildActivity(SettingFontSizeActivity::class.java).setup().get()
        // Clicking 特大 in the settings page is expected to reach the already open article; the
        // article page is never touched directly.
        setting.findViewById<View>(cn.com.elrotor.loginutil.R.id.supmax_size)!!.performClick()
        setting.finish()
        assertTrue(Wait.until { body(activity).settings.textZoom == 140 })
        // The title should scale like the body. textZoom goes from 100 to 140, a factor of 1.4,
        // which equals 21/15, so a 15 px title should become 21 px, within 0.5 px.
        assertEquals(standard * 21f / 15f, activity.findViewById<TextView>(R.id.tv_news_title)!!.textSize, 0.5f)
    }

    /** 收藏 in the article's share panel: the panel shows 已收藏 and 我的 → 收藏 lists the article. */
    @Test
    fun aFavouriteKeptFromTheSharePanelIsListedUnderMine() {
        TestUser.signIn()
        val activity = open("1003")
        assertTrue(Wait.forText(activity, "高铁新线开通运营"))
        activity.findViewById<View>(R.id.share_button)!!.performClick()
        // The share panel is the dialog opened most recently, and its views are searched in that
        // dialog's window.
        val panel = ShadowDialog.getLatestDialog().window!!.decorView
        val grid = panel.findViewById<GridView>(cn.com.elrotor.mobile.common.R.id.gv_share)!!
        assertTrue(Wait.until { Windows.textView(panel, "收藏") != null })
        val keep = Windows.textView(panel, "收藏")!!
        // performItemClick is given the cell and its position so the grid's item listener runs as
        // it would on a real tap.
        grid.performItemClick(keep, grid.getPositionForView(keep), 0)
        assertTrue(Wait.until { Windows.textView(panel, "已收藏") != null })
        // Clears intents already started, so nextStartedActivity below returns the one
        // startCollectionActivity sends, not an earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        VocServiceLoader.load(INewsListFragmentService::class.java).startCollectionActivity()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Added to opened so close() destroys this page too.
        val mine = Robolectric.buildActivity(NewsListActivity::class.java, intent).setup().also { opened += it }.get()
        assertTrue(Wait.forText(mine, "高铁新线开通运营"))
    }

    private fun body(activity: Activity): WebView {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        // Returns the first WebView among the list's attached rows. first() throws if the article
        // body is not attached, such as after the list has scrolled past it.
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<WebView>().first()
    }
}
