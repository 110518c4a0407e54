/*
 * Opens 我的关注 through the ILoginService that ServiceLoader finds, after signing a test user in over
 * HTTP. The pager is then switched to its 专题 tab to check the topic home. The first test reads the
 * hot topic and both ranking tab titles off the screen. The second copies the server's data with
 * every top-level comments entry removed, points StandInServer at the copy, and checks that the
 * hot-comment tab ends on its empty tip. Each test pauses the activity at the end.
 */
package cn.com.elrotor.mobile.topic.home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.com.elrotor.loginutil.activity.xhn.PersonalFocusActivity
import cn.com.elrotor.mobile.base.tips.TipsType
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.HotCommentFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait
import java.io.File
import java.nio.file.Files
import java.util.ServiceLoader

/** 我的关注 → 专题: the topic home (TopicHomeFragment) shows the stand-in server's hot topics above its two ranking tabs. */
@RunWith(RobolectricTestRunner::class)
class TopicHomeFocusTest {

    @Test
    fun theTopicTabShowsTheHotTopics() {
        TestUser.signInOverHttp()
        // startFocusActivity is given the application, so the started intent is read back from the
        // application's shadow and built by hand.
        ServiceLoader.load(ILoginService::class.java).first().startFocusActivity(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val focus = Robolectric.buildActivity(PersonalFocusActivity::class.java, intent).setup()
        val page = focus.get()
        // The tab is chosen by its title's index in titles, not by a fixed position.
        page.binding.viewPager.currentItem = page.titles.indexOf("专题")
        Wait.forText(page, "我为新区建设献一策")
        val shown = ScreenText.of(page)
        assertTrue(shown.toString(), shown.containsAll(listOf("我为新区建设献一策", "说说你对湘江新区建设的想法。", "热门文章", "热门跟帖")))
        // Pausing here, before the test ends, keeps the strip's timer from running on into later
        // tests.
        focus.pause() // stops the topic strip's timer
    }

    /**
     * Collects fragments depth-first through each child FragmentManager, so a fragment nested at
     * any depth is found.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun theHotCommentsTabShowsItsEmptyTipWhenNoOneHasCommented() {
        // The data file currently in use, either from the system property or the default; the
        // edited copy is made from its whole directory.
        val given = System.getProperty(StandInServer.DATA_PROPERTY, StandInServer.DEFAULT_DATA)
        val data = Files.createTempDirectory("nocomments").toFile()
        File(given).parentFile.copyRecursively(data, overwrite = true)
        data.listFiles()!!.filter { it.name.endsWith(".json") }.forEach { file ->
            val root = JsonParser.parseString(file.readText()).asJsonObject
            // Only files that had a top-level comments key are rewritten; all other files stay as
            // copied.
            if (root.remove("comments") != null) file.writeText(root.toString())
        }
        // The server is stopped before the property changes, so a server already running on the
        // old data does not answer this test.
        StandInServer.stop()
        System.setProperty(StandInServer.DATA_PROPERTY, File(data, "content.json").path)
        try {
            TestUser.signInOverHttp()
            ServiceLoader.load(ILoginService::class.java).first().startFocusActivity(RuntimeEnvironment.getApplication())
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val focus = Robolectric.buildActivity(PersonalFocusActivity::class.java, intent).setup()
            val page = focus.get()
            page.binding.viewPager.currentItem = page.titles.indexOf("专题")
            Wait.until { fragments(page.supportFragmentManager).any { it is HotCommentFragment } }
            val hotComments = fragments(page.supportFragmentManager).filterIsInstance<HotCommentFragment>().first()
            // EMPTY is awaited first; the loading tags must then be absent, so the tip is the
            // final state and not shown over a loading view.
            Wait.until { hotComments.view?.findViewWithTag<View>(TipsType.EMPTY) != null }
            val shown = hotComments.requireView()
            assertNotNull(shown.findViewWithTag<View>(TipsType.EMPTY))
            assertNull(shown.findViewWithTag<View>(TipsType.LOADING))
            assertNull(shown.findViewWithTag<View>(TipsType.DEFULT_LOADING))
            focus.pause()
        } finally {
            // finally stops the server and restores the property even when an assertion fails, so
            // later tests read the original data.
            StandInServer.stop()
            System.setProperty(StandInServer.DATA_PROPERTY, given)
        }
    }
}
