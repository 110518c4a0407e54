/*
 * Drives the Tips composable and NoNetworkActivity in Robolectric through Compose semantics. The
 * first test starts in REFRESH_ERROR and checks that the wrapped content is hidden. It taps 检查网络
 * and expects NoNetworkActivity to be started, then taps 重新加载 and expects one refresh and the
 * content back. The second test opens NoNetworkActivity and expects 返回 to finish it. The two find
 * functions walk the view tree down to Compose roots and then search the semantics tree.
 */
package cn.com.elrotor.composebase

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.tips.NoNetworkActivity
import cn.com.elrotor.composebase.tips.Tips
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText

@RunWith(RobolectricTestRunner::class)
class NoNetworkTipsTest {

    @Test
    fun failedLoadOffersReloadAndCheckNetwork() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val status = mutableStateOf(ViewStatus.REFRESH_ERROR)
        var reloads = 0
        activity.setContent {
            // The refresh lambda counts its calls and sets SHOW_CONTENT itself, so the content
            // comes back only if Tips invokes it.
            Tips(status, refresh = { reloads++; status.value = ViewStatus.SHOW_CONTENT }, errorMessage = { "" }) {
                Text("新闻列表")
            }
        }
        ShadowLooper.idleMainLooper()
        assertFalse(ScreenText.of(activity).contains("新闻列表"))

        click(activity.window.decorView, "检查网络")
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started.component!!.className == NoNetworkActivity::class.java.name)

        click(activity.window.decorView, "重新加载")
        // Idled twice, so that work posted during the first pass also runs before the screen is
        // read.
        ShadowLooper.idleMainLooper()
        ShadowLooper.idleMainLooper()
        assertTrue(reloads == 1 && ScreenText.of(activity).contains("新闻列表"))
    }

    @Test
    fun noNetworkPageShowsHelpAndGoesBack() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(NoNetworkActivity::class.java, Intent(context, NoNetworkActivity::class.java)).setup()
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(controller.get())
        assertTrue(texts.toString(), texts.contains("网络无法连接"))
        click(controller.get().window.decorView, "返回")
        assertTrue(controller.get().isFinishing)
    }

    private fun click(view: View, label: String) {
        val node = find(view, label) ?: throw AssertionError("no \"$label\" on screen")
        // Invokes the node's OnClick action directly instead of sending a touch, so the node's
        // position and size play no part.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun find(view: View, label: String): SemanticsNode? {
        // A view that is a Compose root is searched through its semantics tree first. If that
        // finds nothing, or the view is no root, its children are searched depth-first.
        if (view is ViewRootForTest) find(view.semanticsOwner.rootSemanticsNode, label)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }

    /** The clickable node that holds the label (merged semantics). */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        // A node matches only if the label is one of its texts or content descriptions and the
        // node has an OnClick action. A labelled node without a click action is passed over, and
        // its children are searched instead.
        if (label in texts && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        for (child in node.children) find(child, label)?.let { return it }
        return null
    }
}
