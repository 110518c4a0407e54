/*
 * Drives the account page that IXinHuNanHaoService.openAccountPage starts. It checks the page head
 * and its works, that a share tap before loading leaves the page open, and how the fans count
 * moves with follow taps. Each test builds the page from the application's recorded intent into
 * the shared controller field. close() then tears down whichever page was built and lets the main
 * looper and Choreographer run on for the tests after it.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import android.app.Activity
import android.widget.ViewFlipper
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.xhnnews.R
import kotlinx.coroutines.runBlocking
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
import testsupport.TestUser
import java.util.concurrent.TimeUnit
import testsupport.Wait

/** A self-media account's page as IXinHuNanHaoService.openAccountPage opens it: its head, kinds of work and works. */
@RunWith(RobolectricTestRunner::class)
class XinHuNanHaoAccountPageTest {

    /**
     * ServerPerTest gives each test its own server.
     */
    @get:Rule
    val server = ServerPerTest()

    /**
     * Stays null when a test fails before building its page; close() then skips the teardown
     * through the safe calls.
     */
    private var controller: ActivityController<Activity>? = null

    /** The page leaves the foreground list and frames run again, as later tests expect. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        // Runs 50 ms of main-looper work so the destroy's pending messages finish inside this
        // test.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        // Un-pauses the Choreographer so frames run again for the tests that follow.
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun theAccountPageShowsItsHeadAndWorks() {
        // Arguments are the account id, its name and an empty third value; the call only records
        // an activity start.
        VocServiceLoader.load(IXinHuNanHaoService::class.java).openAccountPage("5001", "湘江新区发布", "")
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(sent.component!!.className) as Class<Activity>, sent).setup()
        val page = controller!!.get()
        Wait.forText(page, "湘江新区发布年度建设计划", 50)
        val texts = ScreenText.of(page)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "湘江新区发布", "发布湘江新区的政务信息与建设进展。", "文章", "视频", "湘江新区发布年度建设计划")))
        // Only the prefix is checked; the count's value is covered by the follow test.
        assertTrue(texts.toString(), texts.any { it.startsWith("粉丝数：") })
    }

    /** A share tap before the page's data has come leaves the page open. */
    @Test
    fun aShareTapBeforeThePageLoadsKeepsThePage() {
        // Account 9999 is one whose data the page does not have when the share tap happens.
        VocServiceLoader.load(IXinHuNanHaoService::class.java).openAccountPage("9999", "无此号", "")
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(sent.component!!.className) as Class<Activity>, sent).setup()
        val page = controller!!.get()
        page.findViewById<android.view.View>(R.id.btn_share)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The tap must neither finish the page nor throw before its data exists.
        assertTrue(!page.isFinishing)
    }

    /** The follow-state check shows the server's count as it is; unfollowing and following move it by one. */
    @Test
    fun theFansCountMovesOnlyWithAFollow() {
        TestUser.signIn()
        val service = VocServiceLoader.load(IXinHuNanHaoService::class.java)
        // Follows account 5001 first (last argument 1), so the page opens in the followed state.
        runBlocking { service.focus("湘江新区发布", "5001", 1) }
        service.openAccountPage("5001", "湘江新区发布", "")
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(sent.component!!.className) as Class<Activity>, sent).setup()
        val page = controller!!.get()
        val follow = page.findViewById<ViewFlipper>(R.id.vf_focus)!!
        // The flipper reaches child 1 once the page's follow-state check has found the account
        // followed.
        assertTrue(Wait.until { follow.displayedChild == 1 })
        // After that check the count is the server's 1200, unchanged by the follow made before the
        // page opened.
        assertTrue(ScreenText.joined(page), ScreenText.of(page).contains("粉丝数：1200"))
        // This tap unfollows: 1200 becomes 1199.
        follow.performClick()
        assertTrue(ScreenText.joined(page), Wait.forText(page, "粉丝数：1199"))
        // Following again brings 1199 back to 1200.
        follow.performClick()
        assertTrue(ScreenText.joined(page), Wait.forText(page, "粉丝数：1200"))
    }
}
