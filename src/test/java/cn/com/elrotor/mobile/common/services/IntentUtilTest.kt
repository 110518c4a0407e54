/*
 * Checks how IntentUtil turns a BaseRouter into a started activity. isAtlas picks the page, and
 * newsId and url travel as extras. A web-link item with no url starts nothing. Each started intent
 * is read back from the application's shadow.
 */
package cn.com.elrotor.mobile.common.services

import cn.com.elrotor.mobile.base.router.BaseRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentUtilTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * newsId is always 1004; url defaults to empty, which for type 6 is the case that opens
     * nothing.
     */
    private fun router(type: Int, url: String = "") = BaseRouter().apply {
        isAtlas = type
        newsId = "1004"
        this.url = url
    }

    @Test
    fun eachItemTypeOpensItsPage() {
        // openRouter, startByRouter and launch are each checked once, each with a different item
        // type.
        IntentUtil.openRouter(app, router(0))
        val detail = shadowOf(app).nextStartedActivity
        assertEquals("cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity", detail.component?.className)
        assertEquals("1004", detail.getStringExtra("newsID"))

        IntentUtil.startByRouter(app, router(1))
        assertEquals("cn.com.elrotor.mobile.xhnnews.gallery.GalleryActivity", shadowOf(app).nextStartedActivity.component?.className)

        IntentUtil.launch(app, router(6, "http://127.0.0.1/page.html"))
        val web = shadowOf(app).nextStartedActivity
        assertEquals("cn.com.elrotor.mobile.common.webview.WebPageActivity", web.component?.className)
        assertEquals("http://127.0.0.1/page.html", web.getStringExtra("url"))
    }

    @Test
    fun aLinkWithoutUrlOpensNothing() {
        IntentUtil.openRouter(app, router(6))
        // nextStartedActivity is null, so no activity at all was started.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
