package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import android.content.Context
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.ServerSetting
import com.google.gson.JsonParser
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit

/** Reading points of a short video: ten seconds of playing earn them once; a stop before that earns nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComposeBaseApplication::class)
class ShortVideoReadingPointsTrackerTest {
    private val clock = TestScheduler()

    @Before
    fun signIn() {
        val base = StandInServer.start()
        System.setProperty(ServerSetting.PROPERTY, base)
        val body = FormBody.Builder().add("username", "13800000001").add("password", "xm123456").build()
        val answer = OkHttpClient().newCall(Request.Builder().url(base + "user/login").post(body).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        ComposeBaseApplication.instance.getSharedPreferences(SharedPreferencesTools.SP_USER, Context.MODE_PRIVATE).edit()
            .putString("oauth_token", answer.getAsJsonObject("data").get("auth").asString)
            .putString("mobile", "13800000001").commit()
        // The ten seconds run on a clock the test moves; the timer is set up at once.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            ShadowLooper.idleMainLooper()
        }
        ShadowLooper.idleMainLooper()
    }

    private fun pointsNow(): Int {
        UserPointsInfo.instance.refresh()
        val before = System.currentTimeMillis()
        waitFor { UserPointsInfo.instance.getPoints() >= 0 && System.currentTimeMillis() - before > 300 }
        return UserPointsInfo.instance.getPoints()
    }

    @Test
    fun tenSecondsOfPlayingEarnTheVideosReadingPointsOnce() {
        AppInfoManager.refresh()
        waitFor { AppInfoManager.isPointsEnabled() }
        val start = pointsNow()
        val tracker = ShortVideoReadingPointsTracker()
        val video = ShortVideoReadingPointsTarget(url = "https://example.invalid/v/401.mp4", newsId = "401", classId = "7")

        tracker.onSignal(ShortVideoReadingPointsSignal.START_PLAYING, video)
        clock.advanceTimeBy(9, TimeUnit.SECONDS)
        tracker.onSignal(ShortVideoReadingPointsSignal.STOP, video)
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertEquals(start, pointsNow())

        tracker.onSignal(ShortVideoReadingPointsSignal.START_PLAYING, video)
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        waitFor { UserPointsInfo.instance.getPoints() == start + 2 }
        assertEquals(start + 2, pointsNow())

        // Watching the same video again earns nothing more.
        tracker.reset()
        tracker.onSignal(ShortVideoReadingPointsSignal.START_PLAYING, video)
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        assertEquals(start + 2, pointsNow())
    }
}
