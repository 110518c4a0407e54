package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn
import com.j256.ormlite.dao.RuntimeExceptionDao
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ServerPerTest
import testsupport.Windows.allTexts
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.find
import testsupport.Windows.idle
import testsupport.Windows.waitFor

/** The News tab's 湖南 channel holds the 24小时 hot card: its 查看更多 turns the channel bar to the 24小时 column (subscribed), which lists the hot news. */
@RunWith(RobolectricTestRunner::class)
class HotCardMoreTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun theHotCardsMoreOpensThe24HourColumn() {
        val columns = NewsDBHelper.getInstance(RuntimeEnvironment.getApplication())
            .getDBDao<RuntimeExceptionDao<Dingyue_list_xhn, String>, Dingyue_list_xhn>(Dingyue_list_xhn::class.java)
        columns.deleteBuilder().delete()
        columns.create(Dingyue_list_xhn().apply { id = "102"; title = "湖南"; subscribed = 1; order = 1 })
        columns.create(Dingyue_list_xhn().apply { id = "hour24"; title = "24小时"; subscribed = 1; order = 2 })
        behindSignatureCheck()
        waitFor("湖南")
        click("湖南")
        waitFor("湘江新区建设专题")
        // 湖南's list (the pager may still hold the page beside it)
        val list = find { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config && shows(it, "湘江新区建设专题") }!!
        var k = 0
        while ("查看更多" !in allTexts() && k++ < 20) {
            list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 400f)
            repeat(15) { idle() }
        }
        click("查看更多", 5)
        // the 24小时 column's list (most read first) takes the place of 湖南's
        waitFor("高校实验室研制新型电池材料")
        assertTrue(allTexts().toString(), "湘江新区建设专题" !in allTexts() && "查看更多" !in allTexts())
        columns.deleteBuilder().delete()
    }

    private fun shows(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || node.children.any { shows(it, text) }
}
