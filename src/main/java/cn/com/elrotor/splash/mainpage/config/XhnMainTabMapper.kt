/*
 * Turns raw tab configs into validated specs, keeping input order and at most one spec per route,
 * so the first usable config for a route wins.
 */
package cn.com.elrotor.splash.mainpage.config

import cn.com.elrotor.splash.mainpage.utils.XhnTabId

object XhnMainTabMapper {
    // Drops hidden tabs, unknown ids, web tabs without a usable URL and repeated ids.
    fun toSpecs(tabs: List<XhnMainTabConfig>?): List<XhnMainTabSpec> {
        val seenRoutes = mutableSetOf<XhnTabId>()
        return buildList {
            for (config in tabs.orEmpty()) {
                val spec = if (!config.isVisible) {
                    null
                } else {
                    val route = XhnTabId.entries.firstOrNull { it.id == config.tabId }
                    // Trimmed, so a URL of only spaces counts as empty.
                    val webUrl = config.webUrl?.trim()
                    when {
                        route == null -> null
                        config.isWeb && webUrl.isNullOrEmpty() -> null
                        // This check runs last in the when, so a hidden, unknown or URL-less tab
                        // never claims its route; add returns false for a repeat.
                        !seenRoutes.add(route) -> null
                        else -> XhnMainTabSpec(
                            tabId = route,
                            title = config.title,
                            isWeb = config.isWeb,
                            webUrl = webUrl.takeIf { config.isWeb },
                        )
                    }
                }
                if (spec != null) {
                    add(spec)
                }
            }
        }
    }
}
