/*
 * Opens the main page behind the signature check, switches to the 湖南 channel and waits for one of
 * its known titles. It then finds that channel's scrollable list and scrolls it in steps until the
 * core-news title appears. Finally it clicks the title's view and checks that the started intent
 * targets NewsDetailActivity with news ID 2105.
 */
package com.evnedor.wxhn.newslist.home.views.corenews

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.Windows
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.find
import testsupport.Windows.idle
import testsupport.Windows.waitFor

/** The News tab's 湖南 channel holds a core hot-list module (核心要闻, module_type 15): its card shows the news it names, and a tap opens that news's page. */
@RunWith(RobolectricTestRunner::class)
class CoreNewsCardTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun theCoreNewsCardShowsItsNewsAndOpensIt() {
        val title = "衡阳城事：雁城夜市人气火爆"
        val main = behindSignatureCheck()
        waitFor("湖南")
        click("湖南")
        waitFor("湘江新区建设专题")
        // 湖南's list (the pager may still hold the page beside it)
        val list = find { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config && shows(it, "湘江新区建设专题") }!!
        var k = 0
        // Scrolls at most 20 times, 400 px a step, idling 15 times after each step so new rows can
        // compose. If the title never shows, the loop ends and the null check below fails.
        while (title !in ScreenText.of(main) && k++ < 20) {
            list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 400f)
            repeat(15) { idle() }
        }
        // The title is searched for as a view across all window roots. The click goes through
        // performClick on that view, not through a semantics action.
        val item = Windows.rootViews().firstNotNullOfOrNull { Windows.textView(it, title) }
        assertTrue(Windows.allTexts().toString(), item != null)
        item!!.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, intent.component?.className)
        assertEquals("2105", intent.getStringExtra("newsID"))
    }

    /**
     * A node matches when it or any descendant carries exactly this text. That is how the list
     * node is told apart by a row it contains.
     */
    private fun shows(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || node.children.any { shows(it, text) }
}
