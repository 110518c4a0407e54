/*
 * Builds the main page's bottom tabs from the app config's tab list, and supplies the page's popup
 * tasks and network API. It also turns RxBus jump events into JumpToNavigationItemEvent posts for
 * the matching tab. onCreate registers the model on RxBus and onDestroy unregisters it and resets
 * its state, so the @Subscribe handlers only run between those two calls. Jumps aimed at the News
 * tab wait in pendingNewsActions until the News item's ready callback sets newsContentReady, and
 * then they are reposted in order. The video dark state and the personal-center FragmentView live
 * on the model, so a rebuilt tab list reuses them.
 */
package cn.com.elrotor.splash.mainpage

import android.content.Context
import android.view.ViewGroup
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.splashactivity.ISplashService
import cn.com.elrotor.composebase.splashactivity.rxbusevent.JumpToNavigationItemEvent
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.BottomNavigationItem
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.MainComposableFactory
import cn.com.elrotor.loginutil.activity.xhn.PersonalCenterFragment
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpMediaEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpNewsChannelEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpServiceEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpTabMsgEvent
import cn.com.elrotor.mobile.common.rxbusevent.SmartCardChangeTab
import cn.com.elrotor.mobile.common.rxbusevent.VideoDarkItemSelectedEvent
import cn.com.elrotor.mobile.common.services.IZhengWuService
import cn.com.elrotor.mobile.common.webview.VocWebViewComposable
import cn.com.elrotor.mobile.common.webview.VocWebViewRefreshType
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.splash.mainpage.config.XhnMainTabMapper
import cn.com.elrotor.splash.mainpage.config.toMainTabConfigs
import cn.com.elrotor.splash.mainpage.othertasks.dingyuecolummn.DingyueColumnTask
import cn.com.elrotor.splash.mainpage.othertasks.loginprompt.LoginPromptTask
import cn.com.elrotor.splash.mainpage.othertasks.lotterypopinfo.LotteryPopInfoPromptTask
import cn.com.elrotor.splash.mainpage.utils.XhnTabId
import cn.com.elrotor.splash.mainpage.xhnnavigationitem.NewsNavigationItem
import cn.com.elrotor.splash.mainpage.xhnnavigationitem.XhnBottomNavigationItem
import cn.com.elrotor.splash.mainpage.xhnnavigationitem.XhnVideoBottomNavigationItem
import com.google.auto.service.AutoService
import java.util.ArrayDeque

@AutoService(MainComposableFactory::class)
class XhnMainComposableModel: MainComposableFactory() {

    /**
     * Used only as the fallback in onJumpServiceEvent when the current tabs have no Service tab.
     */
    private val zhengWuService = VocServiceLoader.load(IZhengWuService::class.java)

    /**
     * Created lazily by getMyFragmentView and reused across tab rebuilds; onDestroy releases it
     * and clears it.
     */
    private var fragmentView: FragmentView? = null
    /**
     * Holds the last VideoDarkItemSelectedEvent value so that ShiTing items built later start in
     * the same state.
     */
    private var videoDarkMode: Boolean = false
    /**
     * Only the News item's ready callback sets this to true. It is cleared when the content
     * reports not ready, when the items change, or on destroy. While it is false, news jumps stay
     * queued.
     */
    private var newsContentReady: Boolean = false
    /**
     * A FIFO of deferred News jumps. Entries are added only while a News tab exists.
     */
    private val pendingNewsActions: ArrayDeque<PendingNewsAction> = ArrayDeque()

    private sealed interface PendingNewsAction {
        data class NewsColumn(val classId: String) : PendingNewsAction
        data class SmartCard(val id: String) : PendingNewsAction
    }

    companion object {
        @Deprecated("")
        const val UNSET_INDEX = -1
    }

    @Subscribe
    fun onJumpServiceEvent(event: JumpServiceEvent?) {
        // Examples: "2" gives 2, while "-1", "abc", a null index or a null event all give 0.
        val index = event?.index
            ?.toIntOrNull()
            ?.takeIf { it >= 0 }
            ?: 0
        // navigateToTab returns false when no tab has the Service id. In that case the service
        // page opens on its own instead.
        if (!navigateToTab(XhnTabId.Service.id, index)) {
            zhengWuService.openZhengWu(
                title = "服务"
            )
        }
    }

    @Subscribe
    fun onSmartCardChangeTab(event: SmartCardChangeTab) {
        // Events reposted by flushPendingNewsActions carry handled = true. Skipping them keeps the
        // model from queueing its own replay again.
        if (event.handled) return
        // Once the content is ready, this only switches to News. The event's id is not queued.
        if (newsContentReady) {
            navigateToTab(XhnTabId.News.id)
            return
        }
        enqueueNewsAction(PendingNewsAction.SmartCard(event.id))
    }

    @Subscribe
    fun onVideoDarkItemSelected(event: VideoDarkItemSelectedEvent) {
        // Updates the video items that already exist; items created later read the stored value.
        videoDarkMode = event.selected
        bottomNavigationItems
            .filterIsInstance<XhnVideoBottomNavigationItem>()
            .forEach { it.updateSelected(event.selected) }
    }

    /**
     * Returns false and posts nothing when no item has tabId. A null secondaryIndex is sent as
     * UNSET_INDEX (-1).
     */
    private fun navigateToTab(tabId: String, secondaryIndex: Int? = null): Boolean {
        val item = findNavigationItem(tabId) ?: return false
        RxBus.getInstance().post(
            JumpToNavigationItemEvent(
                item.id,
                item.route,
                secondaryIndex ?: UNSET_INDEX
            )
        )
        return true
    }

    private fun findNavigationItem(tabId: String): BottomNavigationItem? {
        // If two items share an id, the earliest one in the list wins.
        return bottomNavigationItems.firstOrNull { it.id == tabId }
    }

    private fun onNewsContentReady() {
        newsContentReady = true
        flushPendingNewsActions()
    }

    private fun onNewsContentNotReady() {
        newsContentReady = false
    }

    private fun flushPendingNewsActions() {
        // enqueueNewsAction calls this right after navigating, when the News content may not be
        // ready yet. In that case the queue waits for onNewsContentReady.
        if (!newsContentReady) return
        while (pendingNewsActions.isNotEmpty()) {
            // Each action is removed before its event is posted, so the actions replay in the
            // order they were queued.
            when (val action = pendingNewsActions.removeFirst()) {
                is PendingNewsAction.NewsColumn -> {
                    RxBus.getInstance().post(JumpColumnEvent().apply {
                        classId = action.classId
                    })
                }
                is PendingNewsAction.SmartCard -> {
                    // Passes true as the second argument so that onSmartCardChangeTab ignores this
                    // repost.
                    RxBus.getInstance().post(SmartCardChangeTab(action.id, true))
                }
            }
        }
    }

    private fun enqueueNewsAction(action: PendingNewsAction) {
        // Without a News tab the action is dropped, so the queue does not fill up for a tab that
        // could never report ready.
        if (findNavigationItem(XhnTabId.News.id) == null) return
        pendingNewsActions.addLast(action)
        // Switches to News first so its content can load and trigger onNewsContentReady. If it is
        // already ready, the flush below posts at once.
        navigateToTab(XhnTabId.News.id)
        flushPendingNewsActions()
    }

    override fun getNavigationItemArray(): List<BottomNavigationItem> {
        // Reading appConfigStatus (state) lets a composition that asked before the first config
        // arrived ask again once it is in place.
        val configs = (if (AppConfigInstance.appConfigStatus.value >= 0) AppConfigInstance.appConfigData?.tabs else null)
            .toMainTabConfigs()
        // Web specs become web-view tabs. Every other spec is mapped by its tabId, one branch per
        // XhnTabId.
        return XhnMainTabMapper.toSpecs(configs).map { spec ->
            if (spec.isWeb) {
                // Throws IllegalStateException if a web spec has no URL.
                val webUrl = checkNotNull(spec.webUrl)
                XhnBottomNavigationItem(
                    tabId = spec.tabId,
                    title = spec.title,
                    enabled = true,
                    selectedContent = { _, _ ->
                        VocWebViewComposable(
                            url = webUrl,
                            VocWebViewRefreshType = VocWebViewRefreshType.CUSTOM_REFRESH_LAYOUT,
                        )
                    }
                )
            } else {
                when (spec.tabId) {
                    // Passes the callbacks that drive newsContentReady and the flushing of the
                    // queue.
                    XhnTabId.News -> NewsNavigationItem(
                        spec.title,
                        ::onNewsContentReady,
                        ::onNewsContentNotReady
                    )
                    // Applies the stored dark state so that a rebuilt list matches the last event.
                    XhnTabId.ShiTing -> XhnVideoBottomNavigationItem(spec.title).apply {
                        updateSelected(videoDarkMode)
                    }
                    XhnTabId.XhnCloud -> XhnBottomNavigationItem(
                        spec.tabId, spec.title, false, selectedContent = xhnCloudTabContent,
                    )
                    XhnTabId.Service -> XhnBottomNavigationItem(
                        spec.tabId, spec.title, false, selectedContent = serviceTabContent,
                    )
                    XhnTabId.XiangWen -> XhnBottomNavigationItem(
                        spec.tabId, spec.title, false, selectedContent = xiangWenTabContent,
                    )
                    // This tab is the only one given an iconFactory, which is getMyFragmentView.
                    XhnTabId.My -> XhnBottomNavigationItem(
                        spec.tabId,
                        spec.title,
                        false,
                        iconFactory = ::getMyFragmentView
                    )
                }
            }
        }
    }

    /**
     * A View can have only one parent. Reattaching the cached view while it is still attached
     * elsewhere would throw, so it is detached before being returned.
     */
    private fun getMyFragmentView(context: Context): FragmentView {
        val view = fragmentView ?: run {
            FragmentView(context, PersonalCenterFragment()).also { fragmentView = it }
        }
        // 先从原父布局中移除
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    override fun isEnabled(): Boolean = true

    override fun getDialogPopupTaskArray(): List<DialogPopupTask> {
        // The list order is login prompt, column task, the service-provided tasks, then the
        // lottery prompt.
        return buildList {
            //登录弹层
            add(LoginPromptTask())
            add(DingyueColumnTask())
            addAll(VocServiceLoader.load(ISplashService::class.java).getMainPagePopupTasks())
            // 中奖弹层
            add(LotteryPopInfoPromptTask())
        }
    }

    override fun getNetworkApi(): KotlinCoroutineBaseNetworkApi {
        return XhnRmtApi
    }

    override fun onCreate() {
        // The @Subscribe handlers receive nothing until this registration happens.
        RxBus.getInstance().register(this)
    }

    @Subscribe
    fun onJumpMediaEvent(event: JumpMediaEvent?) {
        // A null event opens the ShiTing tab at index 0.
        navigateToTab(XhnTabId.ShiTing.id, event?.index ?: 0)
    }

    @Subscribe
    fun onJumpTabMsgEvent(event: JumpTabMsgEvent) {
        // Brings the app to the front before the jump. An unknown tabId only brings it forward.
        ForegroundManager.bringToFront()
        navigateToTab(event.tabId, event.index)
    }

    @Subscribe
    fun onJumpNewsChannelEvent(event: JumpNewsChannelEvent) {
        // The channel id is saved even when no News tab exists and the jump itself is dropped.
        SharedPreferencesTools.saveNewsChannelId(event.classId)
        enqueueNewsAction(PendingNewsAction.NewsColumn(event.classId))
    }

    /**
     * Clears every piece of state, so an instance created later starts with no queued or ready
     * News state.
     */
    override fun onDestroy() {
        RxBus.getInstance().unregister(this)
        fragmentView?.release()
        fragmentView = null
        newsContentReady = false
        pendingNewsActions.clear()
    }

    override fun onNavigationItemsChanged() {
        // The old News item's readiness does not carry over to new items. The queue is kept only
        // while a News tab still exists, so the new item's ready callback can flush it.
        newsContentReady = false
        if (findNavigationItem(XhnTabId.News.id) == null) {
            pendingNewsActions.clear()
        }
    }
}
