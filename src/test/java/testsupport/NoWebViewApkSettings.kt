package testsupport

import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * WebSettingsCompat (webkit 1.14) allows algorithmic darkening only through the WebView APK;
 * WebViewFeature says the feature is there because the framework (API 33+) has it, and Robolectric
 * has no WebView APK. This stands in for the APK's side of that one call.
 */
@Implements(WebSettingsCompat::class)
class NoWebViewApkSettings {
    companion object {
        @JvmStatic
        @Implementation
        fun setAlgorithmicDarkeningAllowed(settings: WebSettings, allow: Boolean) {
        }
    }
}
