/*
 * Calls the web page's recordShortVideo bridge directly with a JSON request. It then checks that
 * the video-camera intent it starts carries the page's max_duration as its duration limit. The
 * page opens with camera and audio permissions granted. The bridge is the JavaScript interface
 * registered on the page's WebView under the name vmobile.
 */
package cn.com.elrotor.mobile.videorecord

import android.Manifest
import android.provider.MediaStore
import cn.com.elrotor.mobile.common.webview.javascriptinterface.VocWebViewJavascriptInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testsupport.NoWebViewApkSettings
import testsupport.WebPages.findWebView
import testsupport.WebPages.openActivityPage
import java.util.concurrent.TimeUnit

/** A web page's recordShortVideo bridge opens the video camera, limited to the page's length. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoWebViewApkSettings::class], instrumentedPackages = ["androidx.webkit"])
class RecordShortVideoTest {

    @Test
    fun thePageAsksForAVideoOfItsLength() {
        val activity = openActivityPage(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Lets 50 ms of main-looper work run so the page has its WebView and bridge before they
        // are looked up.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        val bridge = shadowOf(findWebView(activity.window.decorView)!!).getJavascriptInterface("vmobile") as VocWebViewJavascriptInterface
        bridge.recordShortVideo("""{"type":"mp4","file_name":"clip1","max_duration":70,"short_video_watermark":""}""")
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        val camera = shadowOf(activity).nextStartedActivity
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.action)
        // max_duration 70 must come out as EXTRA_DURATION_LIMIT 70; the default 0 would mean the
        // extra was missing.
        assertEquals(70, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0))
    }
}
