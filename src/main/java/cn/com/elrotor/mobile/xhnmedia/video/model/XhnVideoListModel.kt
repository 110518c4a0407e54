/*
 * Loads the video list page by page and turns each news item into a list row with a router
 * attached. Fresh responses go straight to bindVideoList. onSuccess, which receives an isFromCache
 * flag, takes the same path and passes the flag on. Every kind of failure, including a null
 * response, ends in loadFail.
 */
package cn.com.elrotor.mobile.xhnmedia.video.model

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterfaceInstance
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil

/**
 * The video list (media/news/getvideolistnew), page by page. With [needCache] the first page is
 * kept and shown first next time. [filter] names the videos already shown (their ids joined), so
 * the next page recommends others; with [recommended] the list is the recommendations after them.
 */
class XhnVideoListModel @JvmOverloads constructor(
    listener: IBaseModelListener<List<BaseViewModel>>?,
    needCache: Boolean = false,
    private val recommended: Boolean = false,
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(
    true,
    if (needCache) "xhn_video_list" else null,
    null,
    listener,
) {
    /**
     * Set through filter. It is sent only when recommended is true; otherwise the request carries
     * null in its place.
     */
    private var filterIds: String? = null

    fun filter(key: String?) {
        filterIds = key
    }

    override suspend fun load() {
        // Needs the application instance; the !! throws if that instance is null.
        val response = ZimeitiHaoInterfaceInstance.getInstance().getVideoList(
            ComposeBaseApplication.instance!!.getAppId(),
            if (recommended) filterIds else null,
            null,
            pageNumber.toString(),
        )
        when (response) {
            is NetworkResponse.Success -> bindVideoList(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error?.message)
            // The call's result type allows null, and that case fails with no message.
            null -> loadFail(null)
        }
    }

    override fun onSuccess(t: XhnRmtNewsListBean, isFromCache: Boolean) = bindVideoList(t, isFromCache)

    private fun bindVideoList(bean: XhnRmtNewsListBean?, isFromCache: Boolean) {
        val list = ArrayList<BaseViewModel>()
        bean?.data?.list?.forEach { newsItem ->
            val model = XhnRmtNewsListConverterUtil.convert(newsItem, "")
            model?.router = XhnRmtNewsListConverterUtil.buildRouter(newsItem)
            model?.let { list.add(it) }
        }
        // loadSuccess receives the raw bean alongside the converted list.
        loadSuccess(bean, list, isFromCache)
    }

    override fun onError(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
