package cn.com.elrotor.mobile.xhnnews.comment

import android.app.Activity
import cn.com.elrotor.mobile.xhnnews.comment.detail.CommentDetailMvpActivity
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import java.util.concurrent.TimeUnit

/** A comment's replies, opened by route /comment/reply as the message list opens it. */
@RunWith(RobolectricTestRunner::class)
class CommentDetailMvpActivityTest {

    private var opened: ActivityController<*>? = null

    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    @Test
    fun showsTheCommentAndItsReplies() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/comment/reply").withString("news_id", "1001").withString("reply_id", "c1").navigation()
        val controller = Robolectric.buildActivity(CommentDetailMvpActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        opened = controller
        val activity = controller.get()
        assertTrue(waitFor(activity, "期待项目早日建成。"))
        assertTrue(waitFor(activity, "同感，盼着通车。"))
    }

    private fun waitFor(activity: Activity, text: String): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            // the refresh header starts the load after its pull-down animation
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (ScreenText.joined(activity).contains(text)) return true
            Thread.sleep(20)
        }
        return false
    }
}
