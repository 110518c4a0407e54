/*
 * Signs in, opens the 目击者 tab and finds the node whose children include both a 最新 text and a
 * button. It takes the first such button as the submit button laid over the list. Invoking its
 * OnClick must start BaoLiaoActivity; the test builds that intent into the page and checks that
 * the form shows the 类型： label. texts collects a node's own Text values, then those of every
 * descendant, depth first.
 */
package cn.com.elrotor.mobile.xhnmedia.witness

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.BaoLiaoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.TestUser
import testsupport.Wait
import testsupport.Windows

/** The witness tab's submit button, laid over the channel's list, opens the 爆料 form (reportService.report). */
@RunWith(RobolectricTestRunner::class)
class WitnessSubmitButtonTest {

    @get:Rule
    val server = ServerPerTest()

    @After
    fun reset() = Windows.endAnimations()

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * A node counts as a button only if it is clickable and has no text in itself or below it,
     * which leaves out clickable text such as 最新.
     */
    private fun isButton(node: SemanticsNode) = node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).isEmpty()

    @Test
    fun theSubmitButtonOpensTheReportForm() {
        TestUser.signIn()
        Windows.behindSignatureCheck()
        Windows.click("视听", 10)
        Windows.click("目击者", 10)
        assertTrue(Windows.allTexts().toString(), Wait.until { Windows.idle(); "身边事" in Windows.allTexts() })
        // The !! fails the test here if no such container is found.
        val list = Windows.find { box -> box.children.any { "最新" in texts(it) } && box.children.any { isButton(it) } }!!
        list.children.first { isButton(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BaoLiaoActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(BaoLiaoActivity::class.java, started).setup().get()
        Windows.idle()
        assertTrue(ScreenText.of(page).toString(), ScreenText.of(page).contains("类型："))
    }
}
