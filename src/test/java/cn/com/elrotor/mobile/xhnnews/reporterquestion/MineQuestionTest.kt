package cn.com.elrotor.mobile.xhnnews.reporterquestion

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine.MineQuestionActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait

/** 我的提问 as the reporter pages open it (no extras: the 待发布 tab first), for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MineQuestionTest {

    @Before
    fun signIn() = TestUser.signIn()

    @Test
    fun eachTabListsTheUsersQuestionsOfThatState() {
        val activity = Robolectric.buildActivity(MineQuestionActivity::class.java).setup().get()
        Wait.forText(activity, "新区图书馆周末开放到几点？")
        var texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("待发布", "已发布", "已回复", "湘江新区发布年度建设计划")))
        assertFalse(texts.contains("新区的地铁站什么时候开通？"))

        find(activity.window.decorView, "已回复")!!.config[SemanticsActions.OnClick].action!!.invoke()
        Wait.forText(activity, "新区的地铁站什么时候开通？")
        texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("新区的地铁站什么时候开通？"))
        assertFalse(texts.contains("新区图书馆周末开放到几点？"))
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
