package cn.com.elrotor.mobile.xhnmedia.mediacompose

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows
import testsupport.Windows.allTexts
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.idle
import testsupport.Windows.rootViews

/**
 * The ShiTing (视听) tab of the main page shows the media home: its four tabs, and the audio tab
 * shows the sections the server gives (早安播报, 24h热闻, the newspaper and the featured channels).
 * MediaService.mediaHome draws this Compose home while the app's useLegacyFragment flag is set, as
 * it is by default (else the View MediaFragment). A section's 查看全部 leads to the News tab.
 */
@RunWith(RobolectricTestRunner::class)
class MediaHomeTabsTest {

    @get:Rule
    val server = ServerPerTest()

    @After
    fun reset() = Windows.endAnimations()

    @Test
    fun shiTingTabShowsMediaHomeAndAudioSections() {
        behindSignatureCheck()

        click("视听")
        repeat(10) { idle() }
        val home = allTexts()
        listOf("视频", "音频", "直播", "目击者").forEach { assertTrue(home.toString(), home.contains(it)) }

        click("音频")
        repeat(20) { idle() }
        // the sections come with the server's answer (on its own thread): waited for, not a fixed number of frames
        Wait.until { idle(); "早安湖南：今日要闻速览" in allTexts() }
        val audio = allTexts().toMutableList()
        // The channels come below the fold: the user scrolls the list down.
        nodes().filter { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 3000f) }
        repeat(5) { idle() }
        audio += allTexts()
        listOf("早安湖南：今日要闻速览", "24h热闻", "湘音夜读").forEach { assertTrue(audio.toString(), audio.contains(it)) }

        // A section's 查看全部 leads to the News tab.
        assertTrue("要闻" !in allTexts())
        click("查看全部")
        assertTrue(Wait.until { idle(); "要闻" in allTexts() })
    }

    private fun nodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) { out.add(node); node.children.forEach { walk(it) } }
        fun walk(view: View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        rootViews().forEach { walk(it) }
        return out
    }

    /** Taps the nearest clickable node holding [label]. */
    private fun click(label: String) {
        var node: SemanticsNode? = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
            ?: throw AssertionError("no \"$label\" on screen: ${allTexts()}")
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
