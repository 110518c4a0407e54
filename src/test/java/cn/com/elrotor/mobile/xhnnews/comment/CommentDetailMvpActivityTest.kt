package cn.com.elrotor.mobile.xhnnews.comment

import cn.com.elrotor.mobile.xhnnews.comment.detail.CommentDetailMvpActivity
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertTrue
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
        StandInServer.start()
        ARouter.getInstance().build("/comment/reply").withString("news_id", "1001").withString("reply_id", "c1").navigation()
        val activity = page.open() as CommentDetailMvpActivity
        // The refresh header starts the load after its pull-down animation: the clock moves on.
        assertTrue(Wait.forText(activity, "期待项目早日建成。", 50))
        assertTrue(Wait.forText(activity, "同感，盼着通车。", 50))
    }
}
