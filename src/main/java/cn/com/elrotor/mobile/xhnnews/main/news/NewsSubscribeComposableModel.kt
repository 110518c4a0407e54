/*
 * Holds the state of the subscribed-column tab screen as Compose state: the column list, the
 * selected tab, a loading flag, a new-column badge and an activity banner. Column lists come from
 * the local subscription cache at construction, from NewsSubscribeModel through onLoadFinish and
 * onLoadFail, and from RxBus events, and all of them go through applyNewsList. applyNewsList
 * replaces newsList and then settles any pending jump request. The instance registers with RxBus
 * in init and unregisters in onCleared. After a load, notifyDingyueChange may subscribe the
 * located city's column, and scheduleTabClampWithDelay may move the selection a second later.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent
import cn.com.elrotor.mobile.common.rxbusevent.DisNewColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.HuodongEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpXiangWenEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShowNewColumnEvent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.services.newslist.NewsListType
import cn.com.elrotor.mobile.base.rxbus.event.LocationSuccessEvent
import cn.com.elrotor.mobile.xhnnews.R

class NewsSubscribeComposableModel : ViewModel(),IBaseModelListener<List<NewsListParams>> {

    /**
     * The model gets this instance as its listener, so its results come back through onLoadFinish
     * and onLoadFail.
     */
    private val subscribeModel = NewsSubscribeModel(this)

    /**
     * Set to true only when a load fails while nothing is shown and no cache exists; set back to
     * false once data is applied.
     */
    var loading: MutableState<Boolean> = mutableStateOf(false)

    var showNewColumn: MutableState<Boolean> = mutableStateOf(false)

    var huodong: MutableState<Huodong?> = mutableStateOf(null)

    val newsList: SnapshotStateList<NewsListParams> = SnapshotStateList()

    /**
     * 初始 Tab 索引
     */
    var initialTab: Int = defaultTabIndex()

    /**
     * Starts at initialTab; later changed by applyNewsList, jump events and the delayed clamp.
     */
    var selectedTab = mutableStateOf(initialTab)
    /**
     * A column id asked for by a jump event that is not yet in newsList; it stays set until a list
     * containing that id arrives.
     */
    private var pendingColumnId: String? = null

    val refreshing = mutableStateOf(false)

    /**
     * Empty data is ignored, so the shown tabs are never blanked by an empty result.
     */
    private fun applyNewsList(data: List<NewsListParams>) {
        if (data.isEmpty()) return
        if (ComposeBaseApplication.isXhn) {
            // The loop does not stop at the first match, so if several titles equal "头条" the last
            // index wins.
            data.forEachIndexed { index, item -> if (item.title == "头条") selectedTab.value = index }
        }
        newsList.clear()
        newsList.addAll(data)
        // Runs after the list is replaced so the pending id is looked up in the new tabs; a
        // pending jump overrides the "头条" selection.
        selectPendingColumn()
    }

    init {
        // 先展示本地保存的订阅栏目
        if (ComposeBaseApplication.isXhn) {
            // Cached subscriptions are shown before any network result, and only in the isXhn
            // build.
            val cached = NewsSubscribeModel.getDingyueList()
            if (cached.isNotEmpty()) applyNewsList(NewsSubscribeModel.toParamsList(cached))
        }
        // Must be paired with the unregister in onCleared, or the bus keeps this ViewModel alive.
        RxBus.getDefault().register(this)
        syncCityColumnWithLiveData()
        loadHuodong()
    }

    /**
     * 首个栏目是否为 scheme 类型
     */
    fun isSchemeTabFirst(): Boolean {
        // The isNotEmpty check guards the index access, so an empty list gives false.
        return newsList.isNotEmpty() && NewsListStringType.SCHEME.type == newsList[0].stringType
    }

    /**
     * 订阅栏目
     * @return 订阅列表是否有改动
     */
    fun subscribeColumn(dingyue: Dingyue_list_xhn): Boolean {
        // Example: for [A(sub), B(sub), C(local), D] the loop stops at C with insertPos 2;
        // subscribing A or B returns false with no change.
        if (!ComposeBaseApplication.isXhn) return false
        // 已订阅的栏目排在前面，新栏目插到它们之后
        val list: MutableList<Dingyue_list_xhn> = NewsSubscribeModel.getDingyueList()

        var insertPos = 0
        for (i in list.indices) {
            if (list[i].subscribed != 1) break
            if (list[i].id == dingyue.id) return false
            insertPos++
        }
        // The entry right after the prefix counts as already subscribed only if it is marked so.
        if (insertPos < list.size && list[insertPos].id == dingyue.id && list[insertPos].subscribed == 1) return false
        // Mutates the caller's object, so callers see subscribed = 1 even though the list is only
        // saved afterwards.
        dingyue.subscribed = 1

        // 查找是否已有该栏目
        var exist = false
        // Example for subscribing D: D is removed from index 3, giving [A, B, C]; since C at
        // insertPos is local, it moves into D's old slot and D is then inserted at 2, giving [A,
        // B, D, C].
        val delPos = list.indexOfFirst { it.id == dingyue.id }
        if (delPos >= 0) {
            list.removeAt(delPos)
            exist = true
            if (list.size > insertPos && list[insertPos].local == 1) {
                list.add(delPos, list[insertPos])
                list.removeAt(insertPos)
            }
        }

        // 替换 insertPos 处原有的本地栏目
        val deleteList = mutableListOf<Dingyue_list_base>()
        // A column not in the list replaces a local column at insertPos. For [A, B, C(local)] plus
        // E the result is [A, B, E], and C is marked unsubscribed and passed for deletion.
        if (!exist && list.size > insertPos) {
            val oldColumn = list[insertPos]
            if (oldColumn.local == 1) {
                oldColumn.subscribed = 0
                deleteList.add(oldColumn)
                list.removeAt(insertPos)
            }
        }
        list.add(insertPos, dingyue)

        NewsSubscribeModel.saveDingyueList(list, deleteList)
        return true
    }

    /**
     * isBenShiPin 或 appid 为 77 时默认选中第二个 Tab
     */
    fun defaultTabIndex(): Int {
        if (ComposeBaseApplication.isXhn) return 0
        // Throws if the application context has not been set.
        val ctx = ComposeBaseApplication.context!!
        return if (ctx.resources.getBoolean(R.bool.isBenShiPin) || ctx.resources.getString(R.string.appid) == "77") 1 else 0
    }

    /**
     * 本地保存的城市、区县与 LiveData 中不一致时更新 LiveData
     */
    fun syncCityColumnWithLiveData() {
        if (!ComposeBaseApplication.isXhn) return
        // Index 0 is compared with the LiveData city and index 4 with its district.
        val currentCity = SharedPreferencesTools.getLocationInfo()[0]
        val liveDataCity = ChangeCityColumnLiveData.getInstance().value?.city
        val currentArea = SharedPreferencesTools.getLocationInfo()[4]
        val liveDataPro = ChangeCityColumnLiveData.getInstance().value?.district

        // A null LiveData value makes both comparisons differ, so the first call with location
        // data always updates it.
        if (currentCity != liveDataCity || currentArea != liveDataPro) {
            ChangeCityColumnLiveData.getInstance().update(
                SharedPreferencesTools.getLocationInfo()[0],
                SharedPreferencesTools.getLocationInfo()[4]
            )
        }
    }

    /**
     * 延迟一秒修正选中的 Tab
     */
    fun scheduleTabClampWithDelay() {
        // Only runs when columns are locked; otherwise the selection is left alone.
        if (SharedPreferencesTools.isColumnLocked()) {
            Handler(Looper.getMainLooper()).postDelayed({
                // Tab 数多于默认栏目数时，选中紧随默认栏目之后的 Tab
                val defaultCount = if (ComposeBaseApplication.isXhn)
                    NewsSubscribeModel.getXhnDefaultColumns(ComposeBaseApplication.context).size
                else
                    NewsSubscribeModel.getAppDefaultColumns(ComposeBaseApplication.context).size
                // The check reads newsList as it is after the delay. Example: with 3 default
                // columns and 5 tabs, index 3 is selected; with 3 tabs nothing changes.
                if (defaultCount != 0 && newsList.size > defaultCount) {
                    selectedTab.value = defaultCount
                }
            }, 1000)
        }
    }

    /**
     * 定位城市的栏目尚未订阅时自动订阅，并通知列表刷新
     */
    fun notifyDingyueChange() {
        if (!ComposeBaseApplication.isXhn) return
        if (newsList.isEmpty()) return
        if (SharedPreferencesTools.isColumnLocked()) return
        val cityName = SharedPreferencesTools.getLocationInfo()[0]
        if (TextUtils.isEmpty(cityName)) return
        // Returns when the located city has no matching column.
        val dingyue = NewsSubscribeModel.findCityColumn(cityName) ?: return
        // 已订阅该城市栏目时不重复添加
        if (dingyue.subscribed == 1) return
        // This instance handles DingyueChangeEvent as well, so the post reloads newsList from the
        // cache saved by subscribeColumn.
        if (subscribeColumn(dingyue)) RxBus.getDefault().post(DingyueChangeEvent(0))
    }

    fun selectPendingColumn() {
        // Pending is cleared only once the column is found; otherwise it waits for the next
        // applyNewsList.
        val columnId = pendingColumnId ?: return
        val index = newsList.indexOfFirst { it.columnId == columnId }
        if (index < 0) return
        pendingColumnId = null
        val item = newsList[index]
        // Scheme columns are opened by URL through the scheme service instead of being selected as
        // a tab.
        if(NewsListStringType.SCHEME.type == item.stringType) {
            SPIInstance.schemeService.open(ComposeBaseApplication.context, item.url)
        } else {
            selectedTab.value = index
        }
    }

    fun refresh() {
        // Results arrive asynchronously through onLoadFinish or onLoadFail.
        subscribeModel.refresh()
    }

    override fun onCleared() {
        super.onCleared()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onShowNewColumnEvent(event: ShowNewColumnEvent) {
        showNewColumn.value = true
    }

    @Subscribe
    fun onDisNewColumnEvent(event: DisNewColumnEvent) {
        showNewColumn.value = false
    }

    /**
     * 跳转到指定栏目
     */
    @Subscribe
    fun onJumpColumnEvent(event: JumpColumnEvent) {
        // columnId takes precedence over classId; a null or empty id returns early and leaves any
        // earlier pending id in place.
        pendingColumnId = (event.columnId ?: event.classId)?.takeIf { it.isNotEmpty() } ?: return
        selectPendingColumn()
    }

    @Subscribe
    fun onJumpXiangWenEvent(event: JumpXiangWenEvent) {
        newsList.forEachIndexed { index, newsListParams ->
            if("xhn_2638" == newsListParams.columnId) {
                selectedTab.value = index
                return
            }
        }
    }

    @Subscribe
    fun onDingyueChangeEvent(event: DingyueChangeEvent) {
        val cached = NewsSubscribeModel.getCachedParams()
        // An empty cache leaves the current tabs untouched.
        if (cached.isNotEmpty()) {
            applyNewsList(cached)
        }
    }

    @Subscribe
    fun onLocationSuccessEvent(event: LocationSuccessEvent) {
        // Auto-subscription runs before the LiveData sync, and both read the newly saved location.
        notifyDingyueChange()
        syncCityColumnWithLiveData()
    }

    @Subscribe
    fun onHuodongEvent(event: HuodongEvent) {
        loadHuodong()
    }

    fun loadHuodong() {
        val json: String = SharedPreferencesTools.getHuodongJson()
        if (!TextUtils.isEmpty(json)) {
            try {
                // Malformed JSON or a null result keeps the previous banner, since the exception
                // is swallowed.
                GsonUtils.fromJson(json, Huodong::class.java)?.let { huodong.value = it }
            } catch (e: Exception) {
            }
        }
    }

    fun toNewsListParams(
        dingyueListBean: Dingyue_list_xhn,
        index: Int
    ): NewsListParams {
        val newsListParams = NewsListParams()
        newsListParams.title = dingyueListBean.title
        newsListParams.columnId = dingyueListBean.id
        newsListParams.url = dingyueListBean.url
        newsListParams.listType = NewsListType.News.type
        newsListParams.stringType = dingyueListBean.type
        newsListParams.isSubscribe = true
        // Only index 0 is marked as first.
        newsListParams.isFirst = index == 0
        return newsListParams
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        newData: List<NewsListParams>?,
        vararg pageResult: PagingResult
    ) {
        // An empty or null result keeps the current tabs and leaves loading unchanged.
        newData?.takeIf { it.isNotEmpty() }?.let {
            applyNewsList(it)
            loading.value = false
        }
        // These run after every successful callback, even when the data was empty.
        notifyDingyueChange()
        scheduleTabClampWithDelay()
    }

    override fun onLoadFail(
        model: MvvmBaseModel<*, *>?,
        response: VocBaseResponse?,
        vararg pageResult: PagingResult
    ) {
        // 加载失败时回退到缓存
        if (newsList.isEmpty()) {
            val cached = NewsSubscribeModel.getCachedParams()
            if (cached.isNotEmpty()) {
                loading.value = false
                applyNewsList(cached)
            } else {
                loading.value = true
            }
        }
        // The failure toast is shown even when cached tabs were applied.
        MyToast.show(response?.message)
    }

}
