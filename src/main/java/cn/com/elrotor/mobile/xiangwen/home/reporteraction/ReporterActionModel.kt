/*
 * Loads pages of reporter actions from the service and turns each entry into a
 * ReporterActionRecyclerViewItemViewModel for the list. requestData issues the call with the
 * current pageNumber and the stored oauth_token. The outcome arrives in the onSuccess and
 * onFailure overrides, which either hand the mapped list to the listener or report a load failure.
 */
package cn.com.elrotor.mobile.xiangwen.home.reporteraction

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.TagUtil
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.ReporterActionBean

class ReporterActionModel (
        val iBaseModelListener: IBaseModelListener<List<@JvmWildcard BaseViewModel>>):
        MvvmBaseModel<ReporterActionBean, List<BaseViewModel>>(
        true,
        "xiangwen_report_action_pref_key",
        null,
        listener = iBaseModelListener
) {

    /**
     * The page is sent as text from the inherited pageNumber, so the base class controls which
     * page is fetched.
     */
    override suspend fun requestData() {
        TsApi.getService(XiangWenApiInterface::class.java)
                .getReporterActionList(
                    "1",
                    pageNumber.toString(),
                    SharedPreferencesTools.getUserInfo("oauth_token")
                )
                .subscribe(BaseObserver(
                        this,
                        this
                ))
    }

    override fun onSuccess(t: ReporterActionBean, isFromCache: Boolean) {
        // If the data object or its list is missing, the result still reaches
        // notifyResultToListener, with an empty list.
        val data: MutableList<BaseViewModel> = mutableListOf()
        val beanData = t.data
        if (beanData != null) {
        val actions = beanData.list
        if (actions != null) {
            for (item in actions) {
                val viewModel = ReporterActionRecyclerViewItemViewModel(0)
                viewModel.title = item.title
                viewModel.content = item.content
                TagUtil.bindTags(viewModel, null, null, null, 9, viewModel.title, null)
                viewModel.createTime = item.createTime
                viewModel.browseCount = item.browseCount
                viewModel.newsId = item.id
                viewModel.url = item.url
                viewModel.type = item.type
                // Only the first three images are kept. With two images, picUrl1 and picUrl2 are
                // set and picUrl3 keeps its default, and any images beyond the third are dropped.
                val images = item.images
                if (images!=null){
                if (images.size > 0) viewModel.picUrl1 = images[0]
                if (images.size > 1) viewModel.picUrl2 = images[1]
                if (images.size > 2) viewModel.picUrl3 = images[2]}
                data.add(viewModel)

            }
        }}
        notifyResultToListener(t, data, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        // Only the exception's message is forwarded to loadFail.
        loadFail(e.message)
    }
}
