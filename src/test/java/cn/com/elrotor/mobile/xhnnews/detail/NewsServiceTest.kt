/*
 * Checks which pages INewsService starts for other modules: each call is followed by reading the
 * next intent Robolectric recorded on the application, then checking its component class and
 * extras. openNewsDetail goes to the article page when it has an id and to the web page with its
 * url when it has none.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.content.Intent
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The news part's pages as the other parts open them through the INewsService they load. */
@RunWith(RobolectricTestRunner::class)
class NewsServiceTest {
    /**
     * Started activities are recorded on this application object, so it is read back through
     * shadowOf.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The service is loaded through VocServiceLoader, the same loader the other modules use, once
     * per test instance.
     */
    private val service = VocServiceLoader.load(INewsService::class.java)

    @Test
    fun articleGalleryAndTopicOpenTheirPages() {
        service.openNewsDetail(null, "1001")
        // nextStartedActivity hands out recorded intents in the order they were started. Each
        // check therefore reads it straight after its own call.
        val detail = shadowOf(app).nextStartedActivity
        assertEquals("cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity", detail.component?.className)
        assertEquals("1001", detail.getStringExtra("newsID"))

        service.openPhotoViewer(Intent().putExtra("point", 2))
        val gallery = shadowOf(app).nextStartedActivity
        assertEquals("cn.com.elrotor.mobile.xhnnews.gallery.GalleryActivity", gallery.component?.className)
        assertEquals(2, gallery.getIntExtra("point", 0))

        service.openTopic("7", "话题")
        val topic = shadowOf(app).nextStartedActivity
        assertEquals("cn.com.elrotor.mobile.topic.detail.TopicDetailActivity", topic.component?.className)
        assertEquals("7", topic.getStringExtra("topic_id"))
    }

    @Test
    fun anItemWithoutIdOpensItsAddress() {
        // With a null id and an address, the item opens as a web page that gets the address in
        // "url".
        service.openNewsDetail("http://127.0.0.1/news/1001.html", null)
        val web = shadowOf(app).nextStartedActivity
        assertEquals("cn.com.elrotor.mobile.common.webview.WebPageActivity", web.component?.className)
        assertEquals("http://127.0.0.1/news/1001.html", web.getStringExtra("url"))
    }
}
