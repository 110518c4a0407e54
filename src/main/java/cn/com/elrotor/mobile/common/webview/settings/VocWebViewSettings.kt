/*
 * Configures Android WebSettings for the app's web pages. applySettings turns on JavaScript,
 * storage, zoom and geolocation, picks a cache mode from current connectivity, prepends an
 * app-specific user agent and scales text from the saved text size, then passes dark-mode handling
 * to setForceDark. applySettings and buildUserAgent dereference ComposeBaseApplication.appContext
 * with !!, so that context must be set before either runs.
 */
package cn.com.elrotor.mobile.common.webview.settings

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.webkit.WebSettings

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.internal.WebViewFeatureInternal

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.views.changesize.ChangeSizeFrameLayout

/**
 * 强制设置WebView的深色模式。
 *
 * @param webSetting WebSettings实例。
 * @param forceDark 是否强制深色模式。
 */
fun setForceDark(webSetting: WebSettings, forceDark: Boolean) {
    // On Android 10 and above with algorithmic darkening, applySettings already allows darkening,
    // so only older or unsupported WebViews reach the force-dark path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
        WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)
    ) {
        // Android 10 及以上且支持算法变暗时不在此处理
    } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            // When forceDark is true, the page's own dark theme is preferred over user-agent
            // darkening; when false, only web-theme darkening is allowed.
            WebSettingsCompat.setForceDarkStrategy(webSetting, if (forceDark) WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING else WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
        }
        val isForceDarkEnabled = WebSettingsCompat.getForceDark(webSetting)
        val newForceDarkValue = if (forceDark) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
        // The setting is written only when the current value differs; for example, forceDark true
        // with the setting already FORCE_DARK_ON leaves it untouched.
        if (isForceDarkEnabled != newForceDarkValue) {
            WebSettingsCompat.setForceDark(webSetting, newForceDarkValue)
        }
    }
}

/**
 * 构建用户代理字符串。
 *
 * @param v 应用版本号。
 * @return 构建好的用户代理字符串。
 */
fun buildUserAgent(v: String): String {
    // The result is a decoded prefix, "-", an optional "cloud-<key>-", the version and a trailing
    // "-". With key abc and version 1.2 it yields prefix-cloud-abc-1.2-. With an empty key or
    // disableCloudUa set, it yields prefix-1.2-.
    return String(Base64.decode("eGhu", 0), Charsets.UTF_8) + "-" + (if (TextUtils.isEmpty(ComposeBaseApplication.appContext!!.resources.getString(R.string.app_ua_key)) || ComposeBaseApplication.disableCloudUa) "" else "cloud-${ComposeBaseApplication.appContext!!.resources.getString(R.string.app_ua_key)}-") + v + "-"
}

/**
 * 检查网络是否可用。
 *
 * @return 是否可用。
 */
fun isNetworkAvailable(): Boolean {
    val app = ComposeBaseApplication.appContext
    // A missing context or connectivity service counts as online. With the service present, no
    // active network or no capabilities counts as offline, and online needs both the internet and
    // the validated capabilities.
    if (app == null) {
        return true
    }
    val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return true

    val network = cm.activeNetwork
    val caps = network?.let { cm.getNetworkCapabilities(it) } ?: return false

    return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

/**
 * 应用WebView设置。
 *
 * @param forceDark 是否强制深色模式。
 */
fun WebSettings.applySettings(forceDark: Boolean = false) {
    val webSetting = this
    // Geolocation data is stored in a private app directory named geolocation, resolved through a
    // configuration context.
    val geoDatabasePath = ComposeBaseApplication.appContext!!.createConfigurationContext(Configuration()).getDir("geolocation", 0).path

    webSetting.apply {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        allowFileAccess = true
        allowContentAccess = true
        mediaPlaybackRequiresUserGesture = false
        layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        setSupportZoom(true)
        builtInZoomControls = true
        displayZoomControls = false
        useWideViewPort = true
        loadWithOverviewMode = true
        setSupportMultipleWindows(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSetting, true)
        }
        savePassword = false
        saveFormData = false
        databaseEnabled = true
        domStorageEnabled = true
        setGeolocationEnabled(true)
        @Suppress("DEPRECATION")
        pluginState = WebSettings.PluginState.ON_DEMAND
        // When offline, cached pages are served even if stale, so previously loaded content can
        // still open.
        cacheMode = if (isNetworkAvailable()) {
            WebSettings.LOAD_DEFAULT
        } else {
            WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        setGeolocationDatabasePath(geoDatabasePath)
        // The app prefix goes in front of the WebView's existing user agent, and the component tag
        // goes after it.
        userAgentString = buildUserAgent(ComposeBaseApplication.versionName) +
                userAgentString + " XYBWebComponent"
        Logcat.D("useragent", userAgentString)
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // textZoom is a percentage, so a text scale of 1.5 becomes 150.
        textZoom = (ChangeSizeFrameLayout.getTextScale(SharedPreferencesTools.getTextSize(ComposeBaseApplication.appContext!!)).toDouble() * 100.0f).toInt()
    }
    setForceDark(webSetting, forceDark)
}
