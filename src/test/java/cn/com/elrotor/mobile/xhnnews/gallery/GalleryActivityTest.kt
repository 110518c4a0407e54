package cn.com.elrotor.mobile.xhnnews.gallery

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
import testsupport.ScreenText
import testsupport.Wait

/**
 * A photo-gallery article, opened the way the app opens an item of type 1 (IntentUtil). */
@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {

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
    fun showsThePicturesOfTheArticleWithTheirCaption() {
        val app = RuntimeEnvironment.getApplication()
        IntentUtil.openRouter(app, BaseRouter().apply { isAtlas = 1; newsId = "1003"; title = "高铁新线开通运营" })
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup()
        opened = controller
        val activity = controller.get()
        assertTrue(Wait.forText(activity, "新线路将两市通行时间缩短至一小时。"))
        val screen = ScreenText.joined(activity)
        assertTrue(screen.contains("高铁新线开通运营"))
        assertTrue(screen.contains("3"))
    }
}
