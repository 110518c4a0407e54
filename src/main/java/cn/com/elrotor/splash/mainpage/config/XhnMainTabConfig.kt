/*
 * Holds one main tab's raw settings before they are validated into a spec.
 */
package cn.com.elrotor.splash.mainpage.config

data class XhnMainTabConfig(
    val tabId: String,
    val title: String,
    val isVisible: Boolean,
    val isWeb: Boolean,
    val webUrl: String?,
)
