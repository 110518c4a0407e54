/*
 * Checks that the new-version guide blocks the start until its last page is tapped. The test
 * launches the splash and moves the view model's taskIndex straight to the GuideTask. It checks
 * that the index holds and the gate stays closed. It then pages right once and taps the clickable
 * node without text. Finally the index must move past the guide and the showhelp_13_0_0 flag must
 * be cleared. The two find overloads search every root view, topmost nodes first.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ServerPerTest
import testsupport.StartProgram
import testsupport.Windows.idle
import testsupport.Windows.rootViews

/**
 * The guide of a new version: on the first start it holds the start until its last page is
 * tapped, and then it is not shown again.
 */
@RunWith(RobolectricTestRunner::class)
class GuideTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun guideHoldsTheStartUntilItsLastPageIsTapped() {
        ComposeBaseApplication.instance.agreePrivacy()
        val activity = StartProgram.launch() as SplashActivity
        repeat(3) { idle() }
        val guideIndex = activity.viewModel!!.tasks.indexOfFirst { it is GuideTask }
        // Jumps straight to the guide task so the tasks before it are skipped.
        activity.viewModel!!.taskIndex.value = guideIndex
        repeat(10) { idle() }
        assertEquals(guideIndex, activity.viewModel!!.taskIndex.value)
        // The guide must hold the gate closed while it is showing.
        assertTrue(activity.viewModel!!.isGateOpen().not())

        // The pager is the topmost node offering PageRight; one page right is enough to reach the
        // last page.
        val pager = rootViews().firstNotNullOf { find(it) { node -> node.config.getOrNull(SemanticsActions.PageRight) != null } }
        pager.config[SemanticsActions.PageRight].action!!.invoke()
        repeat(10) { idle() }
        // On the last page the tappable node is the one with OnClick and no Text.
        val lastPage = rootViews().firstNotNullOf { find(it) { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text) == null
        } }
        lastPage.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(10) { idle() }

        assertTrue(activity.viewModel!!.taskIndex.value > guideIndex)
        // A cleared flag keeps the guide from showing at the next start.
        assertFalse(SharedPreferencesTools.getShowFlag(ComposeBaseApplication.appContext, "showhelp_13_0_0"))
    }

    private fun find(view: View, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        // A Compose root is searched through its semantics tree before its child views.
        if (view is ViewRootForTest) find(view.semanticsOwner.rootSemanticsNode, match)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The topmost match: children drawn last come first (the guide lies over the main page beneath it). */
    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        // Children are searched last-drawn first and before their parent, so the topmost, deepest
        // match wins.
        for (child in node.children.asReversed()) find(child, match)?.let { return it }
        return if (match(node)) node else null
    }
}
