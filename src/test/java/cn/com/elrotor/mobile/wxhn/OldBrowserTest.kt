/*
 * Drives the oldest browser screen under Robolectric in two ways: reaching it from the settings
 * list, and answering a page's location request. The first test lays out the settings ListView so
 * its rows exist and clicks the third row. It then reads the started intent off the settings
 * activity's shadow and builds BrowserActivity from that same intent. The second test calls the
 * WebView's chrome client directly and idles the main looper before checking the dialog and again
 * after tapping it, so any posted work has run before the callback's answer is read.
 */
package cn.com.elrotor.mobile.wxhn

import android.content.DialogInterface
import android.webkit.GeolocationPermissions
import android.webkit.WebView
import android.widget.ListView
import cn.com.elrotor.mobile.wxhn.activity.browser.BrowserActivity
import cn.com.elrotor.mobile.wxhn.activity.setting.SettingActivity
import com.evnedor.wxhn.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText

/** The oldest browser, opened by the settings' 应用推荐 row: its title, and the page it loads. */
@RunWith(RobolectricTestRunner::class)
class OldBrowserTest {

    @Test
    fun theRecommendedAppsRowOpensItsPageInTheBrowser() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val list = settings.findViewById<ListView>(R.id.setting_list)!!
        // A ListView creates no child rows until it is measured and laid out, so without these two
        // calls getChildAt(2) would return null; the 1080×1920 box must be big enough for at least
        // three rows to be created.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Position 2 with id 2 selects the third row; the started intent is only recorded by the
        // shadow, not launched.
        list.performItemClick(list.getChildAt(2), 2, 2)
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        // Building the browser from the recorded intent passes on any extras the settings row put
        // on it.
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        assertTrue(ScreenText.joined(browser).contains("应用推荐"))
        // lastLoadedUrl keeps only the most recent loadUrl address, so any later load would
        // replace the one compared here.
        val page = shadowOf(browser.findViewById<WebView>(R.id.webview)!!).lastLoadedUrl
        assertEquals("http://app.portal.example/3g/api/?action=recommend&source=wxhn", page)
    }

    /** A page asking for the location: the user is asked first, and the answer is not kept for the site. */
    @Test
    fun aPageAskingForTheLocationAsksTheUser() {
        val browser = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        var answer: String? = null
        // The callback packs allow and retain into one string so one assertion checks both; answer
        // stays null until the callback is invoked.
        shadowOf(browser.findViewById<WebView>(R.id.webview)!!).webChromeClient!!
            .onGeolocationPermissionsShowPrompt("http://app.portal.example/", GeolocationPermissions.Callback { _, allow, retain -> answer = "$allow $retain" })
        ShadowLooper.idleMainLooper()
        // Null here shows that the prompt grants nothing on its own and the decision waits for the
        // dialog.
        assertNull(answer)
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().contains("http://app.portal.example/ 请求获取您的位置信息"))
        // The positive button is expected to grant with retain false, giving "true false" once the
        // looper has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("true false", answer)
    }
}
