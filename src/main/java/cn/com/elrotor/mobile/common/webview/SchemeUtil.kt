package cn.com.elrotor.mobile.common.webview

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.rxbusevent.JumpMediaEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpNewsChannelEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpServiceEvent
import cn.com.elrotor.mobile.common.services.IntentUtil

/**
 * Links of the app's own scheme, `<scheme>://<authority>[/<path>]?<query>` (what SchemeActivity
 * routed): the app's scheme is the config's `scheme` (else R.string.app_ua_key), and "xhnscheme" in a
 * link stands for it; the config's allow_scheme list adds others. Other links open in the web page.
 */
object SchemeUtil {
    private const val SCHEME_PLACEHOLDER = "xhnscheme"

    private fun appScheme(): String = AppConfigInstance.appConfigData?.scheme?.takeIf { it.isNotEmpty() }
        ?: ComposeBaseApplication.context.getString(R.string.app_ua_key)

    private fun allowedSchemes(): List<String> = AppConfigInstance.appConfigData?.allowScheme.orEmpty() + appScheme()

    private fun normalize(url: String): String = url.trim().replace(SCHEME_PLACEHOLDER, appScheme())

    /** Whether the link starts with one of the app's schemes. */
    @JvmStatic
    fun isSchemeUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val link = normalize(url)
        return allowedSchemes().any { it.isNotEmpty() && link.startsWith(it) }
    }

    /** Routes a link of the app's scheme; true when it did or the link is empty (nothing to load). */
    @JvmStatic
    fun handleScheme(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return true
        if (!isSchemeUrl(url)) return false
        handleScheme(ComposeBaseApplication.context, Uri.parse(normalize(url!!)))
        return true
    }

    /** Opens the page a scheme link names (deep links reach here from the splash screen). */
    @JvmStatic
    fun handleScheme(context: Context, uri: Uri?) {
        val authority = uri?.authority ?: return
        val path = uri.path ?: ""
        when (authority) {
            "news" -> if (path == "/openDetail") {
                val router = BaseRouter()
                uri.getQueryParameter("id")?.takeIf { it.isNotEmpty() }?.let { router.newsId = it }
                uri.getQueryParameter("classid")?.takeIf { it.isNotEmpty() }?.let { router.classId = it }
                uri.getQueryParameter("zt")?.toIntOrNull()?.let { router.zt = it }
                uri.getQueryParameter("from")?.toIntOrNull()?.let { router.from = it }
                router.isAtlas = uri.getQueryParameter("isAtlas")?.toIntOrNull() ?: 0
                IntentUtil.openRouter(context, router)
            }
            "huati" -> if (path == "/open") {
                val router = BaseRouter()
                router.isAtlas = 20
                router.newsId = uri.getQueryParameter("id") ?: return
                IntentUtil.openRouter(context, router)
            }
            "jumpNewsChannel" -> RxBus.getDefault().post(JumpNewsChannelEvent(uri.getQueryParameter("classid").orEmpty().ifEmpty { "0" }))
            "jumpServicePage" -> RxBus.getDefault().post(JumpServiceEvent(uri.getQueryParameter("type").orEmpty().ifEmpty { "0" }))
            "jumpMediaPage" -> RxBus.getDefault().post(JumpMediaEvent(uri.getQueryParameter("type")?.toIntOrNull() ?: 0))
        }
    }

    /** Opens any link: the app's scheme by route, others in the web page. */
    @JvmStatic
    fun openUri(context: Context, uri: Uri?) {
        val url = uri?.toString() ?: return
        if (!handleScheme(url)) IntentUtil.openLink(context, url)
    }

    @JvmStatic
    fun openScheme(context: Context, uri: Uri?) = openUri(context, uri)

    @JvmStatic
    fun openScheme(url: String?) = openUri(ComposeBaseApplication.context, url?.let(Uri::parse))

    @JvmStatic
    fun open(url: String?) = openScheme(url)

    @JvmStatic
    fun handleUrl(url: String?) = openScheme(url)
}
