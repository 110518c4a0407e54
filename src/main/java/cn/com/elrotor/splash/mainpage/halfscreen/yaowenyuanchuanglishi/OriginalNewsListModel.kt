/*
 * Loads pages of original news items for the half-screen list and turns each item into a list view
 * model. load asks the remote service for the base model's current page number. It sends failures
 * to loadFail and a successful body to bindNewsList, which reports through loadSuccess. The base
 * class's onSuccess and onError callbacks reuse the same paths.
 */
package cn.com.elrotor.splash.mainpage.halfscreen.yaowenyuanchuanglishi

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import kotlinx.coroutines.CoroutineScope

class OriginalNewsListModel(
    private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    private val viewModelScope: CoroutineScope
): MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(
    isPaging = true,
    listener = iBaseModelListener
) {
    init {
        // Gives the base model the caller's coroutine scope.
        scope = viewModelScope
    }

    override suspend fun load() {
        val response = XhnRmtApi.getService(HalfScreenInterface::class.java)
            .fetchOriginalList(pageNumber.toString())
        when (response) {
            is NetworkResponse.ApiError -> {
                // For API errors, the error body's text becomes the failure message.
                loadFail(response.body.toString())
            }
            is NetworkResponse.NetworkError -> {
                loadFail(response.error.message)
            }
            is NetworkResponse.Success -> {
                bindNewsList(response.body, false)
            }
            is NetworkResponse.UnknownError -> {
                loadFail(response.error?.message)
            }
            // A null response still ends the request as a failure.
            null -> loadFail(null)
        }
    }

    override fun onSuccess(t: XhnRmtNewsListBean, isFromCache: Boolean) = bindNewsList(t, isFromCache)

    fun bindNewsList(bean: XhnRmtNewsListBean?, isLoadMore: Boolean) {
        val list =  ArrayList<BaseViewModel>()
        bean?.data?.list?.let {
            for (newsItem in it) {
                // Items the converter cannot map come back null and are skipped, and router is set
                // only on converted items.
                val model = XhnRmtNewsListConverterUtil.convert(newsItem, "")
                model?.router = XhnRmtNewsListConverterUtil.buildRouter(newsItem)
                model?.let {
                    list.add(it)
                }
            }
        }
        // Called even for a null bean or an empty page, with an empty list.
        loadSuccess(bean, list, isLoadMore)
    }

    override fun onError(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
