package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import android.app.Activity
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText
import testsupport.ServerPerTest
import java.util.concurrent.TimeUnit
import testsupport.Wait

/** A self-media account's page as IXinHuNanHaoService.openAccountPage opens it: its head, kinds of work and works. */
@RunWith(RobolectricTestRunner::class)
class XinHuNanHaoAccountPageTest {

    @get:Rule
    val server = ServerPerTest()

    private var controller: ActivityController<Activity>? = null

    /** The page leaves the foreground list and frames run again, as later tests expect. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun theAccountPageShowsItsHeadAndWorks() {
        VocServiceLoader.load(IXinHuNanHaoService::class.java).openAccountPage("5001", "湘江新区发布", "")
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(sent.component!!.className) as Class<Activity>, sent).setup()
        val page = controller!!.get()
        Wait.forText(page, "湘江新区发布年度建设计划", 50)
        val texts = ScreenText.of(page)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "湘江新区发布", "发布湘江新区的政务信息与建设进展。", "文章", "视频", "湘江新区发布年度建设计划")))
        assertTrue(texts.toString(), texts.any { it.startsWith("粉丝数：") })
    }
}
