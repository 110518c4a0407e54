/*
 * Reads the smart_card address from the app config on each composition and shows it in a web view
 * that uses the normal refresh layout.
 */
package cn.com.elrotor.mobile.xhnnews.smartcard.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.webview.VocWebViewComposable
import cn.com.elrotor.mobile.common.webview.VocWebViewRefreshType

/**
 * 首页“智能卡片”页：显示应用配置 smart_card 的页面；没有配置地址时不显示内容
 */
@Composable
fun SmartCardPageComposable(isPageSelected: MutableState<Boolean>) {
    val url = AppConfigInstance.appConfig?.smart_card?.url
    // A missing or empty address returns before anything is drawn, so the page stays blank.
    if (url.isNullOrEmpty()) return
    VocWebViewComposable(url = url, VocWebViewRefreshType = VocWebViewRefreshType.NORMAL_REFRESH_LAYOUT)
}
