/*
 * Opens the AI chat through the news service and drives the Compose screen through its semantics
 * tree rather than its views. A question goes into the first SetText node and is sent by the first
 * IME action, and the test then polls until the answer appears. It opens the history drawer by its
 * content description and polls until the question is listed after the drawer's 删除 text. Each poll
 * idles the main looper and sleeps 20 ms, for at most 60 seconds.
 */
package cn.com.elrotor.mobile.xhnnews.aichat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.network.ServerSetting
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/** The AI chat as the app opens it: a typed question gets the server's answer, and the history drawer lists it. */
@RunWith(RobolectricTestRunner::class)
class AiChatPageTest {

    @Test
    fun aTypedQuestionIsAnsweredAndListedInTheHistory() {
        // The value StandInServer.start returns is stored under ServerSetting.PROPERTY before the
        // activity is built, so the page's requests see it from the start.
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        SPIInstance.newsService.openAiChat()
        val intent: Intent = shadowOf(ComposeBaseApplication.application).nextStartedActivity
        val activity = Robolectric.buildActivity(AiChatActivity::class.java, intent).setup().get()
        // Idling the main looper runs the page's pending work, so the tree searched below exists.
        ShadowLooper.idleMainLooper()

        val field = find(activity.window.decorView) { it.config.getOrNull(SemanticsActions.SetText) != null }!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("湘江新区有什么新闻"))
        ShadowLooper.idleMainLooper()
        // Invoking the IME action sends the typed question, as the keyboard's action key would.
        find(activity.window.decorView) { it.config.getOrNull(SemanticsActions.OnImeAction) != null }!!
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        waitFor(activity, "湘江新区发布年度建设计划")
        // Besides the phrase waited for above, the answer must also contain this text, which
        // quotes the question.
        val answer = "与“湘江新区有什么新闻”相关的新闻"
        assertTrue(ScreenText.joined(activity), ScreenText.joined(activity).contains(answer))

        clickLabelled(activity, "历史对话")
        val end = System.currentTimeMillis() + 60_000
        while (!drawerList(activity).contains("湘江新区有什么新闻") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(ScreenText.joined(activity), drawerList(activity).contains("湘江新区有什么新闻"))
    }

    private fun clickLabelled(activity: Activity, label: String) {
        find(activity.window.decorView) {
            label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The texts of the history drawer's list: those after its 删除 button. */
    private fun drawerList(activity: Activity): List<String> {
        val texts = ScreenText.of(activity)
        // lastIndexOf gives -1 when 删除 is absent, so the sublist then starts at -1 + 1 = 0 and
        // covers all screen texts.
        return texts.subList(texts.lastIndexOf("删除") + 1, texts.size)
    }

    /**
     * The wait ends quietly at the deadline; the caller's assertion then reports what is on the
     * screen.
     */
    private fun waitFor(activity: Activity, text: String) {
        val end = System.currentTimeMillis() + 60_000
        while (!ScreenText.joined(activity).contains(text) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Walks the view tree depth first, searching a Compose root's semantics tree before its child
     * views; the first match is returned.
     */
    private fun find(view: View, test: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.rootSemanticsNode, test)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * Each node is tested before its children, so an outer match is returned ahead of an inner
     * one.
     */
    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (test(node)) return node
        for (child in node.children) find(child, test)?.let { return it }
        return null
    }
}
