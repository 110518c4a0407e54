package cn.com.elrotor.mobile.xhnnews.comment

import cn.com.elrotor.mobile.xhnnews.comment.detail.CommentDetailMvpActivity
import com.alibaba.android.arouter.launcher.ARouter
import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.com.elrotor.mobile.xhnnews.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.SentPage
import testsupport.Wait

/** A comment's replies, opened by route /comment/reply as the message list opens it. */
@RunWith(RobolectricTestRunner::class)
class CommentDetailMvpActivityTest {

    /** The page closes after the test, so the next test's services do not start from it. */
    @get:Rule
    val page = SentPage()

    @Test
    fun showsTheCommentAndItsReplies() {
        val activity = open()
        assertTrue(Wait.forText(activity, "同感，盼着通车。", 50))
    }

    private fun open(): CommentDetailMvpActivity {
        StandInServer.start()
        // ARouter keeps the context of its first init (the first test's Application): this test's is given
        ARouter.getInstance().build("/comment/reply").withString("news_id", "1001").withString("reply_id", "c1")
            .navigation(RuntimeEnvironment.getApplication())
        val activity = page.open() as CommentDetailMvpActivity
        // The refresh header starts the load after its pull-down animation: the clock moves on.
        assertTrue(Wait.forText(activity, "期待项目早日建成。", 50))
        return activity
    }

    @Test
    fun aReplyToTheCommentIsListedUnderIt() {
        // the reply box opens once the phone-state permission is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val activity = open()
        activity.findViewById<View>(R.id.comment_reply)!!.performClick()
        ShadowLooper.idleMainLooper()
        val box = ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup
        val row = box.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        (row.getChildAt(0) as EditText).setText("我也这么想")
        (row.getChildAt(1) as Button).performClick()
        // the new reply comes last: the reader scrolls down to it
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.comment_recyclerview)!!
        assertTrue(Wait.until(50) { list.scrollToPosition(list.adapter!!.itemCount - 1); testsupport.ScreenText.joined(activity).contains("回复 小明：我也这么想") })
    }

    @Test
    fun aLikeOfTheCommentCountsIt() {
        val activity = open()
        val count = activity.findViewById<TextView>(R.id.lv_Item_likes_count)!!
        val before = count.text.toString()
        activity.findViewById<View>(R.id.comment_like_layout)!!.performClick()
        Wait.until { count.text.toString() != before }
        assertEquals("6", count.text.toString())
    }

}
