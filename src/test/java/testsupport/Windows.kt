package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.security.Permission
import java.util.concurrent.TimeUnit

/** Every window on screen (the activities and their dialogs): what they show, and taps on it. */
object Windows {

    /** Runs the main looper for a frame and lays out every Compose root (Robolectric draws no frames itself). */
    @JvmStatic
    fun idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
        rootViews().forEach { layout(it) }
        ShadowLooper.idleMainLooper()
    }

    /**
     * After a test: the endless animations end with their views, and the last frame they asked for is
     * run, so the next test's Compose frames are not left waiting on it.
     */
    @JvmStatic
    fun endAnimations() {
        rootViews().forEach { (it as? ViewGroup)?.removeAllViews() }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        ShadowChoreographer.setPaused(false)
    }

    /** Consent given, guide already seen; moves the splash on to the task after the signature check. */
    @JvmStatic
    fun behindSignatureCheck(): SplashActivity {
        ComposeBaseApplication.instance.agreePrivacy()
        SharedPreferencesTools.clearShowFlag(ComposeBaseApplication.appContext, "showhelp_13_0_0")
        val activity = StartProgram.launch() as SplashActivity
        repeat(3) { idle() }
        activity.viewModel!!.taskIndex.value = 2
        repeat(20) { idle() }
        // the main page's tabs come with the server's app config: on until the splash lets go
        Wait.until { idle(); activity.viewModel!!.taskIndex.value >= activity.viewModel!!.tasks.size && !activity.viewModel!!.isGateOpen() }
        return activity
    }

    /** Texts of every window. */
    @JvmStatic
    fun allTexts(): List<String> = rootViews().flatMap { root ->
        val out = ArrayList<String>()
        collect(root, out)
        out
    }

    /** Taps the node that shows [label] and can be clicked, then lets [frames] frames pass. */
    @JvmStatic
    @JvmOverloads
    fun click(label: String, frames: Int = 1) {
        val node = find { label in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: throw AssertionError("no \"$label\" on screen: ${allTexts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(frames) { idle() }
    }

    /** Lets frames pass until a window shows [text] (at most 100 frames); fails if none does. */
    @JvmStatic
    fun waitFor(text: String) {
        var k = 0
        while (text !in allTexts() && k++ < 100) idle()
        assertTrue(allTexts().toString(), text in allTexts())
    }

    /** The text view in [view]'s tree that shows [text] (null: none). */
    @JvmStatic
    fun textView(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) textView(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The first node of any window that [match] accepts. */
    @JvmStatic
    fun find(match: (SemanticsNode) -> Boolean): SemanticsNode? = rootViews().firstNotNullOfOrNull { find(it, match) }

    /** Runs [action] and returns the status it asked the process to exit with (null: no exit). */
    @JvmStatic
    @Suppress("DEPRECATION", "removal")
    fun observeExit(action: () -> Unit): Int? {
        var status: Int? = null
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit $code")
            }
        })
        try {
            action()
        } catch (e: SecurityException) {
            // the exit the action asked for
        } finally {
            System.setSecurityManager(previous)
        }
        return status
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun rootViews(): List<View> {
        val type = Class.forName("android.view.WindowManagerGlobal")
        val global = type.getMethod("getInstance").invoke(null)
        val field = type.getDeclaredField("mViews").apply { isAccessible = true }
        return ArrayList(field.get(global) as List<View>)
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun layout(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layout(view.getChildAt(i))
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        out.addAll(texts(node))
        node.children.forEach { collect(it, out) }
    }

    private fun find(view: View, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.rootSemanticsNode, match)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (match(node)) return node
        for (child in node.children) find(child, match)?.let { return it }
        return null
    }
}
