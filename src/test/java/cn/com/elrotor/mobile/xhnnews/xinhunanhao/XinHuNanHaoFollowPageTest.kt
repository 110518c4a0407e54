/*
 * Opens the self-media home through openFollowPage("0", "", "") and builds it from the recorded
 * intent. It checks that both tabs show, taps the 关注 TextView, and expects the group names and an
 * account to be listed. The controller field lets close() destroy the page and run 50 ms of
 * main-looper work afterwards.
 */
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
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import java.util.concurrent.TimeUnit
import testsupport.Wait
import testsupport.Windows.textView

/**
 * The self-media home as IXinHuNanHaoService.openFollowPage opens it (the follow list's "find
 * more"): its 关注 tab lists the account groups (media/groups) and their accounts (media/recaccount).
 */
@RunWith(RobolectricTestRunner::class)
class XinHuNanHaoFollowPageTest {

    @Before
    fun server() {
        // The server address is set before the page is built, so the page's requests use it.
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
    }

    /**
     * Null until the test builds the page; close() skips the teardown then.
     */
    private var controller: ActivityController<Activity>? = null

    /** The page leaves the foreground list and its last frame runs, as later tests expect. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }

    @Test
    fun theFollowTabShowsTheGroupsAndTheirAccounts() {
        VocServiceLoader.load(IXinHuNanHaoService::class.java).openFollowPage("0", "", "")
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(sent.component!!.className) as Class<Activity>, sent).setup()
        val home = controller!!.get()
        // Both tab labels show before any tap.
        assertTrue(ScreenText.of(home).toString(), ScreenText.of(home).containsAll(listOf("推荐", "关注")))

        // textView finds the TextView with this text under the decor view, and a click on it
        // switches the tab.
        textView(home.window.decorView, "关注")!!.performClick()
        Wait.forText(home, "湘江新区发布")
        val texts = ScreenText.of(home)
        // 政务 and 教育 come from the groups list; 湘江新区发布 is one of the accounts listed for a group.
        assertTrue(texts.toString(), texts.containsAll(listOf("政务", "教育", "湘江新区发布")))
    }
}
