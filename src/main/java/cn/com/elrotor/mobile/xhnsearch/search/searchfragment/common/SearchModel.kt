/*
 * Runs a keyword search and turns the replies into one list of view models for the search screen.
 * At construction it reads the locally stored channel subscriptions once and keeps them with a
 * pinyin spelling for later matching. load() sends the news search and the service, activity and
 * zhuanti search at the same time, and drops both replies if the keyword has changed meanwhile. It
 * then merges zhuanti, channel and news entries, lets the AI controller add its part, and reports
 * the list through loadSuccess or loadFail. onKeywordChanged must set the keyword before the
 * refresh it triggers, because load() reads it.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common

import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.search.SearchKeywordUtil
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnsearch.api.XhnRmtSearchApiInterface
import cn.com.elrotor.mobile.xhnsearch.api.beans.ServiceActivityZhuantiBean
import cn.com.elrotor.mobile.xhnsearch.api.beans.XhnRmtSearchBean
import cn.com.elrotor.mobile.xhnsearch.search.SearchActivityV2
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.ActivityViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.SearchResultChannelViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview.ChannelItemViewViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.labelview.LabelViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.leaderview.LeaderViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.recommendview.RecommendViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.SearchResultServiceViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview.ServiceItemViewViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview.SearchMoreLabelTitleViewModel
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel
import com.github.promeg.pinyinhelper.Pinyin
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Takes the raw XhnRmtSearchBean type and publishes List<BaseViewModel> to the listener; an empty
 * searchType means a general search, which alone enables channel and zhuanti results in the main
 * app.
 */
class SearchModel constructor(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>, val searchType: String) :
    MvvmBaseModel<XhnRmtSearchBean, List<BaseViewModel>>(true, null, null, listener = iBaseModelListener) {
    /**
     * The controller reads the refresh state and the keyword through these providers at call time,
     * so it always sees the current trimmed keyword, with null treated as an empty string.
     */
    private val aiSearchController = AiSearchController(
        searchType = searchType,
        isRefreshProvider = ::isRefresh,
        currentKeywordProvider = {
            keyword?.trim()?.toString() ?: ""
        }
    )
    /**
     * Holds the keyword exactly as entered, untrimmed; requests use a trimmed copy, but
     * highlighting and item keywords use this raw value.
     */
    var keyword: String? = null
    /**
     * init appends to this through a cast to ArrayList, so the initial value must stay an
     * ArrayList.
     */
    var channelItems: List<ChannelItemViewViewModel> = ArrayList<ChannelItemViewViewModel>()

    init {
        var channelList = ArrayList<Dingyue_list_base>()
        // The table depends on the app variant; both branches feed the same Dingyue_list_base list
        // so the loop below handles them alike.
        if(ComposeBaseApplication.isXinhunan) {
            val dingyuelist = NewsDBHelper.getInstance(ComposeBaseApplication.context).getDao(Dingyue_list_xhn::class.java)
            val datas = dingyuelist.queryForAll()
            channelList.addAll(datas)
        }
        else {
            val dingyuelist = NewsDBHelper.getInstance(ComposeBaseApplication.context).getDao(Dingyue_list::class.java)
            val datas = dingyuelist.queryForAll()
            // Only id (from classid) and title are copied here, so did and squarePlatform keep
            // whatever defaults Dingyue_list_base gives them.
            channelList.addAll(datas.map { d -> Dingyue_list_base().apply { id = d.classid.toString(); title = d.title } })
        }

        channelList.forEach {
            val itemModel = ChannelItemViewViewModel()
            itemModel.did = it.did.toString()
            itemModel.channelName = it.title
            itemModel.squarePlatform = it.squarePlatform
            // Pinyin.toPinyin gives upper-case pinyin for a Chinese character and the character
            // itself otherwise, so "体育" becomes "TIYU"; getChannelViewModel upper-cases the
            // keyword to match this.
            for (c in it.title.toCharArray()) {
                itemModel.pingyin += Pinyin.toPinyin(c)
            }
            (channelItems as ArrayList<ChannelItemViewViewModel>).add(itemModel)
        }
    }

    /**
     * Returns as soon as the coroutine is launched; results reach the listener later through
     * loadSuccess or loadFail.
     */
    override suspend fun load() {
        GlobalScope.launch {
            // Snapshot of the keyword for this request, compared again after both replies arrive.
            val currentKeyword = keyword?.trim()?.toString() ?: ""
            val deferredNewsSearch = async {
                val map = HashMap<String, String>()
                map["action"] = "get_news_search"
                map["word"] = currentKeyword
                map["page"] = pageNumber.toString()
                // The title-only filter preference defaults to true, which sends "1".
                map["search_title"] = if(SharedPreferencesTools.getBoolean(SearchActivityV2.FILTER_TYPE_PREF_KEY, true)) "1" else "0"
                map["search_type"] = searchType
                map["use_ai"] = "1"
                val searchApiInterface = XhnRmtApi.getService(
                    XhnRmtSearchApiInterface::class.java)
                searchApiInterface.searchNews(map)
            }
            val deferredMobileZhuanti = async {
                // When zhuanti search does not apply, an ApiError is returned without a request so
                // the result below is not Success and only the local channel match can run.
                if(!TextUtils.isEmpty(searchType) || !isChannelSearchInternal()) {
                    return@async NetworkResponse.ApiError(Any(), 0)
                }
                val searchApiInterface = XhnRmtApi.getService(
                    XhnRmtSearchApiInterface::class.java)
                searchApiInterface.searchServiceActivityZhuanti(currentKeyword, System.currentTimeMillis().toString())
            }
            // Prepares the AI result for this keyword; its stream starts when addAiResult puts it in
            // the list.
            aiSearchController.startSearch(currentKeyword)
            // Both requests were started before either await, so they run in parallel and the wait
            // is roughly the slower of the two.
            val newsResult = deferredNewsSearch.await()
            val mobileZhuantiResult = deferredMobileZhuanti.await()
            // A newer keyword was entered meanwhile, drop these results
            val latestKeyword = keyword?.trim()?.toString() ?: ""
            // For example, typing "ab" then "abc" before the first reply lands makes the "ab" load
            // return here with nothing reported; the "abc" load delivers instead.
            if (currentKeyword != latestKeyword) return@launch
            var rmtList = arrayListOf<BaseViewModel>()
            // On success the channel match is added inside getServiceActivityZhuantiViewModels, so
            // this else branch only covers the case where zhuanti failed or was skipped.
            if (mobileZhuantiResult is NetworkResponse.Success) {
                rmtList.addAll(getServiceActivityZhuantiViewModels(
                    mobileZhuantiResult.body))
            } else if (TextUtils.isEmpty(searchType) && isChannelSearchInternal() && currentKeyword.length > 0) {
                val channelViewModel = getChannelViewModel(currentKeyword)
                channelViewModel?.let { rmtList.add(it) }
            }
            // Every branch calls addAiResult before checking for emptiness, so whatever it adds
            // counts. loadFail is reported only when zhuanti, channels and that step together
            // produced nothing.
            when (val result = newsResult) {
                is NetworkResponse.ApiError -> {
                    aiSearchController.addAiResult(rmtList, aiSearchController.cachedViewModel(currentKeyword), currentKeyword)
                    // The error body's text, if any, becomes the failure message.
                    if(rmtList.isEmpty()) loadFail(result.body?.toString())
                    else loadSuccess(null, rmtList, false)
                }
                is NetworkResponse.NetworkError -> {
                    aiSearchController.addAiResult(rmtList, aiSearchController.cachedViewModel(currentKeyword), currentKeyword)
                    if(rmtList.isEmpty()) loadFail(result.error?.message)
                    else loadSuccess(null, rmtList, false)
                }
                is NetworkResponse.Success -> {
                    // News entries follow the zhuanti and channel entries in the list.
                    rmtList.addAll(getNewsViewModels(result.body))
                    aiSearchController.addAiResult(rmtList, aiSearchController.cachedViewModel(currentKeyword), currentKeyword)
                    // A successful news reply is always reported as success, even when the merged
                    // list is empty.
                    loadSuccess(null, rmtList, false)
                }
                is NetworkResponse.UnknownError -> {
                    aiSearchController.addAiResult(rmtList, aiSearchController.cachedViewModel(currentKeyword), currentKeyword)
                    if(rmtList.isEmpty()) loadFail(result.error?.message)
                    else loadSuccess(null, rmtList, false)
                }
            }

        }
    }

    /** Channel, service and activity results are searched in the main app only. */
    private fun isChannelSearchInternal(): Boolean = ComposeBaseApplication.isMainApp

    /**
     * Failures from the base model pipeline go to the listener as a load failure with the
     * throwable's message.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    /**
     * An item matches when its pinyin contains the upper-cased keyword or its name contains the
     * keyword, both case-sensitive; keyword "ty" becomes "TY" and matches "TIYU". Returns null
     * when nothing matches.
     */
    fun getChannelViewModel(keyword: String) : SearchResultChannelViewModel? {
        var filteredChannelItems = ArrayList<ChannelItemViewViewModel>()
        channelItems.forEach {
            if(it.pingyin.contains(keyword.uppercase(),false)
                || it.channelName.contains(keyword,false)) {
                // This writes onto the shared items in channelItems, so each search overwrites the
                // keyword stored by the previous one.
                it.keyword = keyword
                filteredChannelItems.add(it)
            }
        }
        var channelViewModel : SearchResultChannelViewModel? = null
        if(filteredChannelItems.size > 0) {
            channelViewModel = SearchResultChannelViewModel()
            channelViewModel.title = "频道"
            channelViewModel.itemList.addAll(filteredChannelItems)
        }

        return channelViewModel
    }
    /**
     * Builds the list in the order leaders, then the "新闻" label, then news items, because both the
     * label and the leaders are inserted at index 0, the leaders last.
     */
    fun getNewsViewModels(searchBean: XhnRmtSearchBean?): MutableList<BaseViewModel> {
        var newsAsViewModels = mutableListOf<BaseViewModel>()

        searchBean?.data?.news?.list?.let {
            it.forEach { newsItem ->
                val channelMessage = newsItem.title
                // Set before conversion so the converted view model can use the keyword.
                newsItem.keyword = keyword
                val  newsItemViewModel = XhnRmtNewsListConverterUtil.convertToViewModel(
                    newsItem,
                    ""
                )
                // Items the converter cannot turn into a view model are skipped.
                newsItemViewModel?.let {
                    it.router = XhnRmtNewsListConverterUtil.getRouter(
                        newsItem)
                    it.router?.title = channelMessage
                    it.router?.sourcePage = "searchnews_view"
                    it.router?.searchKeyword = keyword
                    val searchHitContent = newsItem.hitContent
                    it.searchHitContent = searchHitContent
                    // A non-blank hit-content snippet hides the item's bottom line; null or blank
                    // keeps the default.
                    if (searchHitContent != null && searchHitContent.isNotBlank()) {
                        it.isShowBottomLine = false
                    }
                    newsAsViewModels.add(it)
                }
            }
        }

        // The label is added only in a general main-app search and only when at least one news
        // item was converted.
        if(TextUtils.isEmpty(searchType) && newsAsViewModels.size > 0 && isChannelSearchInternal()) {
            val newsTitleViewModel = LabelViewModel("新闻")
            if (searchBean?.data?.news?.list != null) {
                if (searchBean?.data?.news?.list?.isNotEmpty() == true) {
                    //判断第一条数据是否存在标题
                    val value = searchBean?.data?.news?.list?.get(0)?.titleTag?.departmentTitle
                    if (!TextUtils.isEmpty(value)) {
                        newsTitleViewModel.isTopMargin = true
                    }
                }
            }
            newsAsViewModels.add(0, newsTitleViewModel)
        }

        searchBean?.data?.leaders?.let {
            val leaderViewModels = mutableListOf<LeaderViewModel>()
            it.forEach {
                val leaderViewModel = LeaderViewModel()
                // Highlights the raw keyword inside the leader's title.
                leaderViewModel.title.append(SearchKeywordUtil.highlightKeyword(keyword, it.title))
                leaderViewModel.url = it.picUrl
                leaderViewModel.departmentTitle =
                    it.titleTag?.departmentTitle
                leaderViewModel.authorTitle =
                    it.titleTag?.authorTitle
                leaderViewModel.leaderTitle =
                    it.titleTag?.leaderTitle

                leaderViewModel.news.setTitle(it.title)
                leaderViewModel.news.setId(it.id.toString())
                leaderViewModel.news.setAbsContent(it.absContent)
                leaderViewModel.news.setClassID(it.classId)
                leaderViewModel.news.setDid(it.id)
                leaderViewModel.news.setPicUrl(it.picUrl)
                leaderViewModel.news.setKeyWords(keyword)
                // Besides the did set above, the leader id is also stored as leaderId on the news
                // record.
                leaderViewModel.news.leaderId = it.id

                leaderViewModels.add(leaderViewModel)
            }
            // Leaders go in front of everything built so far, including the label.
            newsAsViewModels.addAll(0, leaderViewModels)
        }
        return newsAsViewModels
    }

    /**
     * Produces, in order: recommends, matched channels, a services group, authors, xiangWen items,
     * xhnHao items and activities; each section is added only when its data is present and
     * non-empty.
     */
    fun getServiceActivityZhuantiViewModels(searchBean: ServiceActivityZhuantiBean?): MutableList<BaseViewModel> {
        var mobileZhuantiAsViewModels = mutableListOf<BaseViewModel>()
        searchBean?.data?.recommends?.let {
            if(it.size > 0) {
                val recommendViewModels = mutableListOf<RecommendViewModel>()
                searchBean?.data?.recommends!!.forEach {
                    val recommendViewModel = RecommendViewModel(0)
                    recommendViewModel.data = it
                    recommendViewModel.keyword = keyword
                    recommendViewModels.add(recommendViewModel)
                }
                // The list is still empty here, so inserting at index 0 simply puts recommends
                // first.
                mobileZhuantiAsViewModels.addAll(0, recommendViewModels)
            }
        }

        // Uses the raw keyword; a keyword of only spaces passes isEmpty and is matched as spaces.
        if(TextUtils.isEmpty(searchType) && isChannelSearchInternal() && !TextUtils.isEmpty(keyword)) {
            val channelViewModel = getChannelViewModel(keyword!!)
            channelViewModel?.let { mobileZhuantiAsViewModels.add(it) }
        }

        searchBean?.data?.entrances?.let {
            if (it.size > 0) {
                val serviceViewModel = SearchResultServiceViewModel()
                serviceViewModel.title = "服务"
                // All entrances go into one service group rather than separate rows.
                searchBean?.data?.entrances!!.forEach {
                    var serviceItemViewModel = ServiceItemViewViewModel(0)
                    serviceItemViewModel.title = it.title
                    serviceItemViewModel.keyword = keyword
                    serviceItemViewModel.icon = it.icon
                    serviceItemViewModel.router = it.router
                    serviceViewModel.itemList.add(serviceItemViewModel)
                }
                mobileZhuantiAsViewModels.add(serviceViewModel)
            }
        }

        var authors = searchBean?.data?.authors?.list
        if(authors != null && !authors.isEmpty()) {
            // A header row precedes the author entries that follow.
            mobileZhuantiAsViewModels.add(SearchMoreLabelTitleViewModel("作者/编辑", true, 3))

            searchBean?.data?.authors?.list?.let {
                it.forEach { author ->
                    val channelMessage = author.title
                    author.keyword = keyword
                    val  newsItemViewModel = XhnRmtNewsListConverterUtil.convertToViewModel(
                        author,
                        ""
                    )
                    newsItemViewModel?.let {
                        it.router = XhnRmtNewsListConverterUtil.getRouter(
                            author)
                        it.router?.title = channelMessage
                        // Authors are converted like news items but get only a router title, no
                        // source page or search keyword.
                        mobileZhuantiAsViewModels.add(it)
                    }
                }
            }
        }

        var complaints = searchBean?.data?.xiangWen?.list
        if(complaints != null && !complaints.isEmpty()) {
            mobileZhuantiAsViewModels.add(SearchMoreLabelTitleViewModel("湘问", true, 6))

            searchBean?.data?.xiangWen?.list?.let {
                it.forEach {
                    it.keyword = keyword
                    // Items are skipped when the xiangWen service is absent or returns something
                    // that is not a BaseViewModel.
                    val itemModel = SPIInstance.xiangWenService?.createViewModel(it) as? BaseViewModel
                    itemModel?.let {
                        mobileZhuantiAsViewModels.add(it)
                    }
                }
            }
        }

        var xhnHaolists = searchBean?.data?.xhnHao
        if(xhnHaolists != null && xhnHaolists.count!! >= 1) {
            // True only when more than one item is reported: count 1 gives false, count 3 gives
            // true.
            var newsHasNextPage = searchBean?.data?.xhnHao!!.count!! > 1
            mobileZhuantiAsViewModels.add(SearchMoreLabelTitleViewModel("辣友圈", newsHasNextPage, 5))

            searchBean?.data?.xhnHao!!.list?.let {
                it.forEach{
                    var xhnHaoRecommendViewModel = XinHuNanHaoRecommendItemViewModel()
                    xhnHaoRecommendViewModel.id = it.id.toString()
                    xhnHaoRecommendViewModel.title = it.title
                    xhnHaoRecommendViewModel.personAsName = it.name
                    xhnHaoRecommendViewModel.personAsZhiwu = it.position
                    xhnHaoRecommendViewModel.commentNum.value = it.commentNum.toString()
                    mobileZhuantiAsViewModels.add(xhnHaoRecommendViewModel)
                }
            }
        }

        searchBean?.data?.square?.let {
            if(it.list != null) {
                searchBean?.data?.square?.list!!.forEach {
                    var activityViewModel = ActivityViewModel("活动")
                    var arrayList = searchBean?.data?.square?.list
                    // Only the first activity gets a top margin; in a list of three, indexOf
                    // returns 0 just for the first element.
                    activityViewModel.isTopMargin = arrayList != null && arrayList.indexOf(it) == 0

                    activityViewModel.mainTitle = it.mainTitle
                    activityViewModel.title = it.title
                    // Shown as the start and end values joined by a hyphen after the label.
                    activityViewModel.time = "活动时间：${it.startTime}-${it.endTime}"
                    activityViewModel.type = it.type!!
                    activityViewModel.id = it.id.toString()
                    activityViewModel.contentId_xhn = it.contentIdXhn
                    mobileZhuantiAsViewModels.add(activityViewModel)
                }
            }
        }
        return mobileZhuantiAsViewModels
    }

    /**
     * The base pipeline's success callback is not used here.
     */
    override fun onSuccess(t: XhnRmtSearchBean, isFromCache: Boolean) {
        // Results are delivered from load()
    }

    fun onDestroy() {
        // Call when the screen is destroyed so the controller can free what it holds.
        aiSearchController.release()
    }

    fun onPause() {
        // Stops only AI audio playback; search state is kept.
        aiSearchController.stopAudio()
    }

    fun onResume() {
    }

    /**
     * The raw keyword is stored first so the refresh's load reads it; the AI search starts with
     * the trimmed form, matching what load() sends.
     */
    fun onKeywordChanged(newKeyword: String?) {
        val trimmedKeyword = newKeyword?.trim()?.toString() ?: ""
        keyword = newKeyword
        aiSearchController.startSearch(trimmedKeyword)
        refresh()
    }
}
