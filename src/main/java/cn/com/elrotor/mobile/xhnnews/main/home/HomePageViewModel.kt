package cn.com.elrotor.mobile.xhnnews.main.home

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.beans.TopTabPageType
import cn.com.elrotor.mobile.common.beans.TopTabsData
import cn.com.elrotor.mobile.common.rxbusevent.SmartCardChangeTab
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * State of the home page: the top tabs from the app config and the tab the pager must switch to.
 */
class HomePageViewModel : ViewModel() {

    /** Top tabs of the home page, in the order of the config's top_tabs. */
    val topTabsList: SnapshotStateList<TopTabsData> = mutableStateListOf()

    private val selectedTab = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Index of the tab the pager scrolls to. */
    val selectedTabFlow: SharedFlow<Int> = selectedTab

    init {
        loadTabs()
    }

    private fun loadTabs() {
        val tabs = AppConfigInstance.appConfig?.top_tabs?.tabs.orEmpty()
        if (tabs != topTabsList.toList()) {
            topTabsList.clear()
            topTabsList.addAll(tabs)
        }
    }

    private fun selectFirst(predicate: (TopTabsData) -> Boolean) {
        val index = topTabsList.indexOfFirst(predicate)
        if (index >= 0) {
            viewModelScope.launch { selectedTab.emit(index) }
        }
    }

    /** After the smart card is submitted the news page shows the chosen content. */
    fun onSmartCardSubmit() {
        selectFirst { it.getPageType() == TopTabPageType.XHN }
    }

    /** Switches to the smart card tab the event names. */
    fun onSmartCardChangeTab(event: SmartCardChangeTab) {
        selectFirst { it.getPageType() == TopTabPageType.SMART_CARD && it.id == event.id }
    }

    /** A column jump is handled by the news page, so it is brought to front. */
    fun onJumpColumn() {
        selectFirst { it.getPageType() == TopTabPageType.XHN }
    }

    /** The app config may have changed while the main page was hidden. */
    fun onMainPageShow() {
        loadTabs()
    }
}
