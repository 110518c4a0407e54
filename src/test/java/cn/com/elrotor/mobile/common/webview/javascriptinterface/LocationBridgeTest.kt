/*
 * Checks that a page's getLocationInfo call ends with a setLocationInfo script run on its WebView.
 * The test opens the activity page with the fine-location permission and feeds a GPS fix into the
 * shadow LocationManager. It then calls the vmobile bridge directly and polls the WebView's last
 * evaluated script until it starts with setLocationInfo(.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface

import android.Manifest
import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.NoWebViewApkSettings
import testsupport.Wait
import testsupport.WebPages.findWebView
import testsupport.WebPages.idle
import testsupport.WebPages.openActivityPage

/** A web page's getLocationInfo: once the fix is found, the page is handed it through setLocationInfo. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoWebViewApkSettings::class], instrumentedPackages = ["androidx.webkit"])
class LocationBridgeTest {

    @Test
    fun thePageReceivesTheFix() {
        val activity = openActivityPage(Manifest.permission.ACCESS_FINE_LOCATION)
        val app = RuntimeEnvironment.getApplication()
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 28.1963; longitude = 112.9770 }
        // The fix is simulated before the bridge call, and idle() runs whatever that posted.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        idle()
        val webView = findWebView(activity.window.decorView)!!
        (shadowOf(webView).getJavascriptInterface("vmobile") as VocWebViewJavascriptInterface).getLocationInfo()
        assertTrue(Wait.until(50) { shadowOf(webView).lastEvaluatedJavascript.orEmpty().startsWith("setLocationInfo(") })
        val js = shadowOf(webView).lastEvaluatedJavascript
        // The script must carry both a place name and the latitude as given; the script itself is
        // the failure message.
        assertTrue(js, js.contains("长沙") && js.contains("28.1963"))
    }
}
