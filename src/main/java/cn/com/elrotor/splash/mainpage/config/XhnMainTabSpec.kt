/*
 * A checked tab: a known route, and a URL only for web tabs.
 */
package cn.com.elrotor.splash.mainpage.config

import cn.com.elrotor.splash.mainpage.utils.XhnTabId

data class XhnMainTabSpec(
    val tabId: XhnTabId,
    val title: String,
    val isWeb: Boolean,
    val webUrl: String?,
)
