package cn.com.elrotor.mobile.zhengwu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IZhengWuService
import cn.com.elrotor.mobile.xhnnews.web.WebPageActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.ZhengwuWebActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.ZhengwuWenzhengActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.TestUser
import testsupport.Wait
import java.net.URL

/** A question of the 问政 list opens its own page (detail_url) in the web page, which shows its replies. */
@RunWith(RobolectricTestRunner::class)
class ComplaintDetailTest {

    companion object {
        /** Before the app starts: XhnCloudAPI keeps the server address it reads first (content/<id>). */
        @JvmStatic @BeforeClass
        fun startServer() { StandInServer.start() }
    }

    /**
     * A question opens its page, which shows its reply; so does its reply page, where a reply just posted shows too
     * (one test: ARouter keeps the Application of its first init, so only a JVM's first routed tap reaches a page).
     */
    @Test
    fun aQuestionShowsItsReplies() {
        TestUser.signIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val answer = "路灯已于12月12日修复"
        val sent = open("小区门口的路灯坏了一个月")
        assertEquals(WebPageActivity::class.java.name, sent.component!!.className)
        assertTrue(sent.toString(), sent.getStringExtra("url")!!.endsWith("wz/detail/1.html"))
        val page = Robolectric.buildActivity(WebPageActivity::class.java, sent).setup().get()
        assertTrue(shown(page).contains(answer))

        VocServiceLoader.load(IZhengWuService::class.java).gotoDetail("1")
        val replyPage = Robolectric.buildActivity(ZhengwuWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(shown(replyPage).contains(answer))
        replyPage.findViewById<View>(R.id.bottom_reply_layout)!!.performClick()
        Wait.until { ShadowDialog.getLatestDialog() != null }
        val row = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        (row.getChildAt(0) as EditText).setText("晚上出门终于亮堂了。")
        (row.getChildAt(1) as Button).performClick()
        assertTrue(Wait.until { ShadowToast.getTextOfLatestToast() == "评论成功，请等待审核" })
        assertTrue(shown(replyPage).contains("晚上出门终于亮堂了。"))
    }

    /** The 问政 list's question [title] tapped: the intent it sends. */
    private fun open(title: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        val open = Intent(app, ZhengwuWenzhengActivity::class.java).putExtra("classid", "16")
        val list = Robolectric.buildActivity(ZhengwuWenzhengActivity::class.java, open).setup().get()
        assertTrue(Wait.forText(list, title))
        val rows = list.findViewById<RecyclerView>(R.id.fragment_zhengwu_wenzheng_rv)!!
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        val found = ArrayList<View>()
        rows.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        var row: View? = found.first()
        while (!row!!.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        return shadowOf(app).nextStartedActivity
    }

    /** The page the web view of [activity] loaded, as the server sends it. */
    private fun shown(activity: Activity): String = URL(loaded(activity.window.decorView)!!).readText()

    private fun loaded(view: View): String? {
        if (view is WebView) return shadowOf(view).lastLoadedUrl
        if (view is ViewGroup) for (i in 0 until view.childCount) loaded(view.getChildAt(i))?.let { return it }
        return null
    }
}
