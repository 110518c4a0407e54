/*
 * Writes a reply under question 1 and finds it among my replies. After sign-in and
 * READ_PHONE_STATE, gotoDetail("1") starts ZhengwuWebActivity. Its reply bar opens a comment
 * dialog, whose field is filled and sent, and the 评论成功 toast marks success. The menu's
 * select_zixun entry then opens MyReleaseComplaintActivity. That list must show the reply with its
 * question's title, and the reply's picture box must be hidden.
 */
package cn.com.elrotor.mobile.zhengwu

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IZhengWuService
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.MyComplaintsActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.MyReleaseComplaintActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.ZhengwuWebActivity
import cn.com.elrotor.mobile.zhengwu.views.MyWenZhengFollowView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait

/** A reply written under a question shows among my replies (the second entry of my submissions). */
@RunWith(RobolectricTestRunner::class)
class MyRepliesTest {

    @Test
    fun aReplyIsListedAmongMyReplies() {
        TestUser.signIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The service call only records the started intent; the page is then built from that
        // intent by hand.
        VocServiceLoader.load(IZhengWuService::class.java).gotoDetail("1")
        val question = Robolectric.buildActivity(ZhengwuWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        question.findViewById<View>(R.id.bottom_reply_layout)!!.performClick()
        // The dialog appears only after the click's queued work runs, so it is waited for instead
        // of being read at once.
        Wait.until { ShadowDialog.getLatestDialog() != null }
        // the comment bar: a field and its send button
        val row = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        (row.getChildAt(0) as EditText).setText("我家楼下也是，晚上出门很不安全。")
        (row.getChildAt(1) as Button).performClick()
        // The exact toast text shows that the server accepted the reply before my replies are
        // opened.
        assertTrue(Wait.until { ShadowToast.getTextOfLatestToast() == "评论成功，请等待审核" })

        val menu = Robolectric.buildActivity(MyComplaintsActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.select_zixun)!!.performClick()
        val sent = shadowOf(menu).nextStartedActivity
        assertEquals(MyReleaseComplaintActivity::class.java.name, sent.component!!.className)
        val replies = Robolectric.buildActivity(MyReleaseComplaintActivity::class.java, sent).setup().get()
        assertTrue(Wait.forText(replies, "我家楼下也是，晚上出门很不安全。"))
        // The reply is listed with the title of its question, the one gotoDetail("1") opened.
        assertTrue(ScreenText.joined(replies).contains("小区门口的路灯坏了一个月"))
        // a reply without pictures shows no picture box
        val reply = ArrayList<View>().also { replies.window.decorView.findViewsWithText(it, "我家楼下也是，晚上出门很不安全。", View.FIND_VIEWS_WITH_TEXT) }.first()
        // Climbs from the matched text view to the enclosing MyWenZhengFollowView, the row of this
        // reply. With no such ancestor, the climb would end in a ClassCastException at the view
        // root.
        var item = reply.parent as View
        while (item !is MyWenZhengFollowView) item = item.parent as View
        // The first child of the info container is the picture box; GONE means the reply reserves
        // no space for pictures.
        assertEquals(View.GONE, (item.findViewById<View>(R.id.fragment_found_read_adapter_item_info) as ViewGroup).getChildAt(0).visibility)
    }
}
