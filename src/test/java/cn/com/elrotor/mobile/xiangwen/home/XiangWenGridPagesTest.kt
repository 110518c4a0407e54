package cn.com.elrotor.mobile.xiangwen.home

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.xiangwen.complaint.list.XiangWenComplaintListActivity
import cn.com.elrotor.mobile.xiangwen.interact.XiangWenInteractActivity
import cn.com.elrotor.mobile.xiangwen.message.XiangWenMyMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait

/** Pages the XiangWen home's grid opens, as it opens them: the complaint list and 我的消息. */
@RunWith(RobolectricTestRunner::class)
class XiangWenGridPagesTest {
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    @Test
    fun theComplaintListShowsEveryComplaint() {
        StandInServer.start()
        val list = open(XiangWenComplaintListActivity::class.java)
        Wait.forText(list, "公交站台缺少遮雨棚")
        val texts = ScreenText.of(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("全部投诉", "小区门口路灯长期不亮", "公交站台缺少遮雨棚")))
    }

    @Test
    fun mySignedInMessagesOpenTheNoticesAboutMyComplaints() {
        TestUser.signIn()
        val messages = open(XiangWenMyMessageActivity::class.java)
        Wait.forText(messages, "有人评论了您的求助")
        assertTrue(ScreenText.of(messages).toString(), ScreenText.of(messages).containsAll(listOf("官方回复", "评论")))

        // a tap on a kind opens its notices (XiangWenService.openTagType, type "1")
        val rows = messages.findViewById<RecyclerView>(cn.com.elrotor.mobile.xiangwen.R.id.recycler_view)
        (rows!!.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(XiangWenInteractActivity::class.java.name, started.component!!.className)
        val comments = open(XiangWenInteractActivity::class.java, started)
        Wait.forText(comments, "您的求助已由芙蓉区城管局受理")
        assertTrue(ScreenText.of(comments).toString(), ScreenText.of(comments).contains("小区门口路灯长期不亮"))
    }
}
