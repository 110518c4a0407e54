package cn.com.elrotor.composebase.splashactivity.rxbusevent

/**
 * Asks the main page to switch to the bottom tab whose route is [tabId] (or whose title is
 * [title]); [extra] is the page index inside that tab, -1 for none.
 */
data class JumpToNavigationItemEvent(
    val tabId: String,
    val title: String,
    val extra: Int = -1,
) {
    val route: String
        get() = tabId

    val pageIndex: Int
        get() = extra
}
