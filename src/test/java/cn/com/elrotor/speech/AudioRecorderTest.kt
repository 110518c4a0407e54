/*
 * Opens a web page activity with record-audio and read-media-audio permissions and takes the
 * vmobile bridge from its WebView. It sends recordAudio a begin request and then a complete
 * request, and checks that the last JavaScript run on the page calls setRecordAudioResult with the
 * recorded file's name. The Config shadows WebView settings with NoWebViewApkSettings and
 * instruments androidx.webkit.
 */
package cn.com.elrotor.speech

import android.Manifest
import cn.com.elrotor.mobile.common.webview.javascriptinterface.VocWebViewJavascriptInterface
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.NoWebViewApkSettings
import testsupport.WebPages.findWebView
import testsupport.WebPages.idle
import testsupport.WebPages.openActivityPage

/** A web page's recordAudio bridge: "begin" records, "complete" hands the page the recorded file. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoWebViewApkSettings::class], instrumentedPackages = ["androidx.webkit"])
class AudioRecorderTest {

    @Test
    fun aCompletedRecordingReachesThePage() {
        val activity = openActivityPage(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        idle()
        val webView = findWebView(activity.window.decorView)!!
        val bridge = shadowOf(webView).getJavascriptInterface("vmobile") as VocWebViewJavascriptInterface
        // The %s is filled with the action. For example, file_name voice1 with type m4a is
        // expected to show up as voice1.m4a in the result handed to the page.
        val request = """{"file_name":"voice1","max_duration":"60","sample_rate":16000,"type":"m4a","action":"%s"}"""
        bridge.recordAudio(request.format("begin"))
        // The looper runs between begin and complete, so the recording has started before complete
        // arrives.
        idle()
        bridge.recordAudio(request.format("complete"))
        idle()
        // orEmpty gives "" when no JavaScript was run, so the assertion fails with an empty
        // message instead of throwing.
        val js = shadowOf(webView).lastEvaluatedJavascript.orEmpty()
        assertTrue(js, js.startsWith("setRecordAudioResult(") && js.contains("voice1.m4a"))
    }
}
