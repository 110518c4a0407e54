package cn.com.elrotor.splash.mainpage.utils

/**
 * The main-page tabs the app knows, by their id in the app config's `tabs` list; the id is also
 * the tab's NavHost route.
 */
enum class XhnTabId(val id: String) {
    News("1"),
    ShiTing("2"),
    XhnCloud("3"),
    Service("4"),
    XiangWen("5"),
    My("6");

    val routeName: String
        get() = id
}
