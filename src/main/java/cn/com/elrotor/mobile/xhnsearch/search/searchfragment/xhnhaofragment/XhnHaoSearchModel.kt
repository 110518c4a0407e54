/*
 * Fetches one page of XhnHao account search results for the current keyword and turns each entry
 * into a XinHuNanHaoRecommendItemViewModel for a paged list. search() stores the keyword and then
 * calls the inherited refresh(). load() sends the keyword, the application id and the page number,
 * and routes each NetworkResponse variant to onSuccess or loadFail. Mapped items and failures go
 * through the base class to the listener given in the constructor.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.xhnhaofragment

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnHaoSearchResultBean
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterfaceInstance
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel
import kotlinx.coroutines.CoroutineScope

class XhnHaoSearchModel(
    viewModelScope: CoroutineScope,
    iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
) : MvvmBaseModel<XhnHaoSearchResultBean, List<BaseViewModel>>(
    isPaging = true,
    cachedKey = null,
    predefinedData = null,
    listener = iBaseModelListener,
) {
    /**
     * Hands the scope passed in as viewModelScope to the base model.
     */
    init {
        scope = viewModelScope
    }

    /**
     * Null until search() is first called, and it is sent to the request unchanged.
     */
    var keyword: String? = null

    override suspend fun load() {
        when (val response = ZimeitiHaoInterfaceInstance.instance().searchXhnHao(
            keyword,
            ComposeBaseApplication.instance!!.id(),
            pageNumber.toString()
        )) {
            is NetworkResponse.Success -> {
                // Results from this call are marked as fresh data, not cache.
                onSuccess(response.body, false)
            }
            is NetworkResponse.ApiError -> {
                loadFail(response.body.toString())
            }
            is NetworkResponse.NetworkError -> {
                loadFail(response.error.message)
            }
            is NetworkResponse.UnknownError -> {
                // The error here may be null, so the failure message can be null as well.
                loadFail(response.error?.message)
            }
            else -> {}
        }
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    override fun onSuccess(t: XhnHaoSearchResultBean, isCacheData: Boolean) {
        val list: MutableList<BaseViewModel> = ArrayList()
        // A null or empty list still reaches the listener, as an empty list. Three entries give
        // three item view models in the same order.
        if (t.data?.list != null && t.data?.list!!.isNotEmpty()) {
            for (item in t.data?.list!!) {
                val itemViewModel = XinHuNanHaoRecommendItemViewModel().apply {
                    id = item.id.toString()
                    title = item.title
                    avatar = item.avatar
                    position = item.position
                    followCount.value = item.followCount.toString()
                }
                list.add(itemViewModel)
            }
        }
        // Passes on both the raw response and the mapped items.
        notifyResultToListener(t, list, isCacheData)
    }

    fun search(key: String?) {
        keyword = key
        refresh()
    }
}
