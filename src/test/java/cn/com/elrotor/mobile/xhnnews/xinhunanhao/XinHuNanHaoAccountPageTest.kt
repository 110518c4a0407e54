package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import android.app.Activity
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.network.ServerSetting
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import java.util.concurrent.TimeUnit

/** A self-media account's page as IXinHuNanHaoService.openAccountPage opens it: its head, kinds of work and works. */
@RunWith(RobolectricTestRunner::class)
class XinHuNanHaoAccountPageTest {

    @Before
    fun server() {
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        // Frames come only as the test advances the clock (the works list animates without end).
        ShadowChoreographer.setPaused(true)
    }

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
        val end = System.currentTimeMillis() + 20_000
        while (!ScreenText.joined(page).contains("湘江新区发布年度建设计划") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        val texts = ScreenText.of(page)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "湘江新区发布", "发布湘江新区的政务信息与建设进展。", "文章", "视频", "湘江新区发布年度建设计划")))
        assertTrue(texts.toString(), texts.any { it.startsWith("粉丝数：") })
    }
}
