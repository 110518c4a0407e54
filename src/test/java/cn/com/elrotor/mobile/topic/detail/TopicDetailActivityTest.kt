package cn.com.elrotor.mobile.topic.detail

import android.app.Activity
import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.common.services.IntentUtil
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.Wait

/**
 * A topic (huati) page, opened the way the app opens a list item of type 20 (IntentUtil). */
@RunWith(RobolectricTestRunner::class)
class TopicDetailActivityTest {

    private var opened: ActivityController<*>? = null

    @Before
    fun server() {
        StandInServer.start()
    }

    /** The page closes, so the next test's services do not start from it (ForegroundManager). */
    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    @Test
    fun showsTheTopicTheServerHolds() {
        val app = RuntimeEnvironment.getApplication()
        IntentUtil.openRouter(app, BaseRouter().apply { isAtlas = 20; newsId = "3001" })
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(TopicDetailActivity::class.java, intent).setup()
        opened = controller
        val activity = controller.get()
        assertTrue(Wait.forText(activity, "说说你对湘江新区建设的想法。"))
    }
}
