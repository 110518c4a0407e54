/*
 * Signs a user in, moves RxJava's computation work onto a TestScheduler and runs IO work inline.
 * The tracker's ten-second timer therefore advances only when the test moves the clock. The test
 * plays 9 s and stops, then plays a full 10 s, then plays again after reset. Each time it compares
 * TestUser.pointsNow() with the starting total.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.TestUser
import testsupport.Wait
import java.util.concurrent.TimeUnit

/** Reading points of a short video: ten seconds of playing earn them once; a stop before that earns nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComposeBaseApplication::class)
class ShortVideoReadingPointsTrackerTest {
    /**
     * Shared by the scheduler handler and the test: advanceTimeBy fires any timer scheduled on the
     * computation scheduler.
     */
    private val clock = TestScheduler()

    @Before
    fun signIn() {
        TestUser.signInOverHttp()
        // The ten seconds run on a clock the test moves; the timer is set up at once.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // trampoline runs IO work on the calling thread straight away.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * Puts back the default schedulers so that later tests run on real ones.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun tenSecondsOfPlayingEarnTheVideosReadingPointsOnce() {
        AppInfoManager.refresh()
        // Points have to be enabled in the app info before the run starts.
        Wait.until { AppInfoManager.isPointsEnabled() }
        val start = TestUser.pointsNow()
        val tracker = ShortVideoReadingPointsTracker()
        val video = ShortVideoReadingPointsTarget(url = "https://example.invalid/v/401.mp4", newsId = "401", classId = "7")

        tracker.onSignal(ShortVideoReadingPointsSignal.START_PLAYING, video)
        clock.advanceTimeBy(9, TimeUnit.SECONDS)
        tracker.onSignal(ShortVideoReadingPointsSignal.STOP, video)
        // Five more seconds after STOP: 9 + 5 passes ten, yet no points come, so the STOP ended
        // that count.
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertEquals(start, TestUser.pointsNow())

        tracker.onSignal(ShortVideoReadingPointsSignal.START_PLAYING, video)
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        // The award here is 2 points. It arrives apart from the test clock, so it is waited for in
        // real time.
        Wait.until { UserPointsInfo.instance.getPoints() == start + 2 }
        assertEquals(start + 2, TestUser.pointsNow())

        // Watching the same video again earns nothing more.
        tracker.reset()
        tracker.onSignal(ShortVideoReadingPointsSignal.START_PLAYING, video)
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        // Checked at once rather than waited for, since no award is expected.
        assertEquals(start + 2, TestUser.pointsNow())
    }
}
