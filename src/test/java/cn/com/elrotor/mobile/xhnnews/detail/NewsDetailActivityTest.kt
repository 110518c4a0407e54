package cn.com.elrotor.mobile.xhnnews.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.xhnnews.R
import com.google.gson.JsonParser
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/**
 * The article page, opened by the intent the news service sends (extra "newsID"). */
@RunWith(RobolectricTestRunner::class)
class NewsDetailActivityTest {

    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun server() {
        StandInServer.start()
    }

    /** The pages close, so the next test's services do not start from them (ForegroundManager). */
    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun open(newsId: String): Activity {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), NewsDetailActivity::class.java.name)
            .putExtra("newsID", newsId)
        return Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private fun waitFor(activity: Activity, text: String): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (ScreenText.joined(activity).contains(text)) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun showsTheArticleTheServerHolds() {
        val activity = open("1001")
        assertTrue(waitFor(activity, "湘江新区发布年度建设计划"))
        assertTrue(ScreenText.joined(activity).contains("新湖南"))
    }

    @Test
    fun aLikeCountsOneUpOnce() {
        val first = open("1001")
        assertTrue(waitFor(first, "湘江新区发布年度建设计划"))
        first.findViewById<View>(R.id.like_layout)!!.performClick()
        assertEquals("1", first.findViewById<TextView>(R.id.like_count)!!.text.toString())
        // The article opened again remembers the like and takes no second one.
        val again = open("1001")
        assertTrue(waitFor(again, "湘江新区发布年度建设计划"))
        again.findViewById<View>(R.id.like_layout)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("1", again.findViewById<TextView>(R.id.like_count)!!.text.toString())
    }

    private fun signIn() {
        val base = StandInServer.start()
        val body = FormBody.Builder().add("username", "13800000001").add("password", "xm123456").build()
        val answer = OkHttpClient().newCall(Request.Builder().url(base + "user/login").post(body).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesTools.SP_USER, Context.MODE_PRIVATE).edit()
            .putString("oauth_token", answer.getAsJsonObject("data").get("auth").asString)
            .putString("mobile", "13800000001").commit()
    }

    private fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return done()
    }

    @Test
    fun aSignedInReaderPostsACommentThatTheListShows() {
        signIn()
        val activity = open("1001")
        assertTrue(waitFor(activity, "湘江新区发布年度建设计划"))
        activity.findViewById<View>(R.id.comment_input)!!.performClick()
        ShadowLooper.idleMainLooper()
        val decor = activity.window.decorView
        decor.findViewById<EditText>(cn.com.elrotor.mobile.common.R.id.edit_content)!!.setText("盼早日通车")
        decor.findViewById<View>(cn.com.elrotor.mobile.common.R.id.btn_ok)!!.performClick()
        assertTrue(waitFor(activity, "盼早日通车"))
    }

    @Test
    fun anArticleTheServerDoesNotHoldOffersAReload() {
        val activity = open("9999")
        assertTrue(waitFor(activity, "重新加载"))
    }

    @Test
    fun aSignedInReaderEarnsTheArticlesPointsAfterTenSeconds() {
        signIn()
        AppInfoManager.refresh()
        assertTrue(waitUntil { AppInfoManager.isPointsEnabled() })
        UserPointsInfo.instance.refresh()
        assertTrue(waitUntil { UserPointsInfo.instance.getPoints() >= 0 })
        val start = UserPointsInfo.instance.getPoints()
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val activity = open("1002")
            assertTrue(waitFor(activity, "新湖南"))
            clock.advanceTimeBy(10, TimeUnit.SECONDS)
            assertTrue(waitUntil { UserPointsInfo.instance.getPoints() == start + 2 })
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
