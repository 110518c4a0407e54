package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent

/**
 * Posted once the main page is shown after the splash tasks.
 */
data class MainPageShowEvent(val index: Int)

/**
 * Posted after a tab jump has landed on [route]: the tab opens its page [pageIndex].
 */
data class JumpToNavigationItemPageIndexEvent(val route: String, val pageIndex: Int)

enum class ModalBottomSheetValue { Hidden, Expanded, HalfExpanded }

/**
 * Asks the main page's bottom sheet to take [sheetValue]; [index] (counted from 1), when given,
 * picks the page the sheet shows.
 */
data class ModalBottomSheetLayoutEvent(val sheetValue: ModalBottomSheetValue, val index: Int? = null)
