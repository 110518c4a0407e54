/*
 * Opens the main page past the signature check, switches to the 湖南 channel and taps four kinds of
 * card in turn. After each tap, sent checks that the application's next started intent targets the
 * expected page and returns it. The gallery and special-topic intents are kept, and show later
 * uses them to build those pages and wait for their content. The list is scrolled through its
 * Compose semantics to bring the video and live items into view.
 */
package com.evnedor.wxhn.newslist

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import cn.com.elrotor.mobile.common.webview.WebPageActivity
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import cn.com.elrotor.mobile.xhnnews.gallery.GalleryActivity
import cn.com.elrotor.mobile.xhnnews.zhuanti.ZhuantiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.find
import testsupport.Windows.waitFor

/**
 * The News tab's 湖南 channel holds a gallery card (news_type 1) and a special-topic card
 * (news_type 2): a tap on each opens its own page, the gallery and the special topic. Its list
 * video (news_type 4) opens the item's page, not a link page, and its live item (news_type 10) its
 * live stream.
 */
@RunWith(RobolectricTestRunner::class)
class NewsCardTargetsTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun eachKindOfCardOpensItsPage() {
        val gallery = "省运会田径比赛落幕"
        val zhuanti = "湘江新区建设专题"
        behindSignatureCheck()
        waitFor("湖南")
        click("湖南")
        waitFor(zhuanti)
        waitFor(gallery)

        click(gallery)
        val galleryIntent = sent(GalleryActivity::class.java)
        assertEquals("1009", galleryIntent.getStringExtra("ID"))
        click(zhuanti)
        val zhuantiIntent = sent(ZhuantiActivity::class.java)

        // The list is the semantics node with both a vertical scroll range and a ScrollBy action.
        // ScrollBy moves it down 600 px here and 1200 px more later.
        val list = find { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config }
        list!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 600f)
        waitFor("航拍湘江两岸夜景")
        click("航拍湘江两岸夜景")
        assertEquals("1011", sent(NewsDetailActivity::class.java).getStringExtra("newsID"))
        list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 1200f)
        waitFor("湘江新区年度发布会直播")
        click("湘江新区年度发布会直播")
        val live = sent(WebPageActivity::class.java).getStringExtra("url")
        assertTrue(live, live!!.endsWith("img/live-1012.m3u8"))

        show(GalleryActivity::class.java, galleryIntent, gallery)
        show(ZhuantiActivity::class.java, zhuantiIntent, "湘江新区发布年度建设计划")
    }

    /**
     * Asserts that the next started activity targets page and returns its intent.
     * nextStartedActivity takes each start off the queue, so the calls must follow the clicks one
     * for one.
     */
    private fun sent(page: Class<out Activity>): Intent {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(page.name, intent?.component?.className)
        return intent
    }

    private fun show(page: Class<out Activity>, intent: Intent, text: String) {
        val controller = Robolectric.buildActivity(page, intent).setup()
        val activity = controller.get()
        assertTrue(ScreenText.joined(activity), Wait.forText(activity, text, 50))
        // The built page goes through pause, stop and destroy once its text has been found.
        controller.pause().stop().destroy()
    }
}
