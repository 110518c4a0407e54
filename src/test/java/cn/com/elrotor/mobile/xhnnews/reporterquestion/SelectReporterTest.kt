package cn.com.elrotor.mobile.xhnnews.reporterquestion

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.network.ServerSetting
import cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.select.SelectReporterActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/** 全部记者 as the reporter home opens it ("type" 1): the areas, the first area's reporters, another area's on a tap. */
@RunWith(RobolectricTestRunner::class)
class SelectReporterTest {

    @Test
    fun eachAreaListsItsReporters() {
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        val intent = Intent(ComposeBaseApplication.appContext, SelectReporterActivity::class.java).putExtra("type", 1)
        val activity = Robolectric.buildActivity(SelectReporterActivity::class.java, intent).setup().get()
        waitFor(activity, "李记者")
        var texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("全部记者", "长沙", "株洲", "李记者", "长期报道湘江新区建设。", "向TA提问")))
        assertFalse(texts.contains("王记者"))

        find(activity.window.decorView, "株洲")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(activity, "王记者")
        texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("王记者"))
        assertFalse(texts.contains("李记者"))
    }

    private fun waitFor(activity: Activity, text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (!ScreenText.joined(activity).contains(text) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun find(view: View, label: String): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.rootSemanticsNode, label)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (label in texts && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        for (child in node.children) find(child, label)?.let { return it }
        return null
    }
}
