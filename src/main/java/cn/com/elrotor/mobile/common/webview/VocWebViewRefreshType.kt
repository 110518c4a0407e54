package cn.com.elrotor.mobile.common.webview

/** How a web page is refreshed: not at all, by the normal pull-to-refresh layout, or by the page's own refresh layout. */
enum class VocWebViewRefreshType {
    NONE,
    NORMAL_REFRESH_LAYOUT,
    CUSTOM_REFRESH_LAYOUT,
}
