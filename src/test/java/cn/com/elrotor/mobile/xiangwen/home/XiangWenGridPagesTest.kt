/*
 * Builds each page the XiangWen home grid opens directly from an intent, waits for the text its
 * requests bring, and then reads the screen. The complaint list, the city page and the briefs page
 * are checked for which titles they hold. 我的消息 is checked through its tap into
 * XiangWenInteractActivity, which is built from the intent that tap started. 全民消保 is checked for
 * each complaint showing once under its field.
 */
package cn.com.elrotor.mobile.xiangwen.home

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.xiangwen.complaint.city.XiangWenCityTypeActivity
import cn.com.elrotor.mobile.xiangwen.complaintbrief.ComplaintBriefActivity
import cn.com.elrotor.mobile.xiangwen.consumerprotection.ConsumerProtectionActivity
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

/** Pages the XiangWen home's grid opens, as it opens them: the complaint list, 我的消息, the city page, 全民消保 and the briefs. */
@RunWith(RobolectricTestRunner::class)
class XiangWenGridPagesTest {
    /**
     * The default intent is an explicit one to the given class. A test passes its own intent when
     * the page needs extras, as the interact page does.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    @Test
    fun theComplaintListShowsEveryComplaint() {
        StandInServer.start()
        val list = open(XiangWenComplaintListActivity::class.java)
        // Wait.forText's result is not asserted here. The next assertion fails with the whole
        // screen text as its message.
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
        // The start is read from the application's shadow, not from the messages activity's
        // shadow.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(XiangWenInteractActivity::class.java.name, started.component!!.className)
        // Built from the started intent, so the page gets whatever extras the messages page put on
        // it.
        val comments = open(XiangWenInteractActivity::class.java, started)
        Wait.forText(comments, "您的求助已由芙蓉区城管局受理")
        assertTrue(ScreenText.of(comments).toString(), ScreenText.of(comments).contains("小区门口路灯长期不亮"))
    }

    @Test
    fun theCityPageListsTheCitiesToComplainIn() {
        StandInServer.start()
        val cities = open(XiangWenCityTypeActivity::class.java)
        Wait.forText(cities, "株洲")
        assertTrue(ScreenText.of(cities).toString(), ScreenText.of(cities).containsAll(listOf("长沙", "株洲")))
    }

    @Test
    fun theBriefsPageListsOnlyTheBriefs() {
        StandInServer.start()
        val briefs = open(ComplaintBriefActivity::class.java)
        Wait.forText(briefs, "学校周边早高峰拥堵")
        val texts = ScreenText.of(briefs)
        // On the briefs page, "小区门口路灯长期不亮" must be absent while the two briefs are present.
        assertTrue(texts.toString(), texts.containsAll(listOf("公交站台缺少遮雨棚", "学校周边早高峰拥堵")) && "小区门口路灯长期不亮" !in texts)
    }

    @Test
    fun consumerProtectionShowsEachFieldsComplaintsOnItsPage() {
        StandInServer.start()
        val fields = open(ConsumerProtectionActivity::class.java)
        // each field's page loads by its own request
        listOf("学校周边早高峰拥堵", "公交站台缺少遮雨棚", "小区门口路灯长期不亮").forEach { Wait.forText(fields, it) }
        val texts = ScreenText.of(fields)
        assertTrue(texts.toString(), texts.containsAll(listOf("交通出行", "城建环境", "公共设施")))
        // one page a field (the pager keeps its neighbours laid out): each complaint once, under its own field
        val titles = listOf("学校周边早高峰拥堵", "公交站台缺少遮雨棚", "小区门口路灯长期不亮")
        // Filtering the screen text down to the titles and comparing the result with the ordered
        // list checks that each title shows exactly once and in field order. For example, a
        // neighbour page's copy or a complaint listed under two fields would add a fourth entry
        // and fail the check.
        assertEquals(texts.toString(), titles, texts.filter { it in titles })
    }
}
