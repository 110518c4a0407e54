package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory

import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi

/**
 * The app's main page (found by the service loader): its bottom tabs, its popups and its network
 * API. It is created when its tabs are first asked for and released when the main page goes.
 */
abstract class MainComposableFactory {
    private var created = false
    private var items: List<BottomNavigationItem> = emptyList()

    val bottomNavigationItems: List<BottomNavigationItem>
        get() {
            if (!created) {
                created = true
                onCreate()
            }
            // 配置未到时没有tab，之后再取
            if (items.isEmpty()) {
                items = getNavigationItemArray()
                if (items.isNotEmpty()) onNavigationItemsChanged()
            }
            return items
        }

    val dialogPopupTasks: List<DialogPopupTask> by lazy { getDialogPopupTaskArray() }

    fun startItem(): BottomNavigationItem? = bottomNavigationItems.firstOrNull()

    abstract fun getNavigationItemArray(): List<BottomNavigationItem>

    abstract fun getDialogPopupTaskArray(): List<DialogPopupTask>

    abstract fun getNetworkApi(): KotlinCoroutineBaseNetworkApi

    open fun isEnabled(): Boolean = true

    open fun isHalfScreenEnabled(): Boolean = false

    open fun onCreate() {}

    open fun onDestroy() {}

    open fun onNavigationItemsChanged() {}

    fun release() {
        onDestroy()
        created = false
        items = emptyList()
    }
}
