/*
 * Fetches one page of the live video list for a module and turns it into view models for the
 * listener. requestData builds the query, calls getVideoLivingList and subscribes a BaseObserver
 * bound to this model. That observer then calls onSuccess or onFailure, which report back through
 * the base class.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.notice

import android.text.TextUtils

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.live.api.LiveApiInterface
import cn.com.elrotor.mobile.xhnmedia.live.bean.VideoLivingBean

import java.util.HashMap

class VideoNoticeModel(
    val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    module_id: String
) :
    MvvmBaseModel<VideoLivingBean, List<BaseViewModel>>(true, null, null, listener = iBaseModelListener) {

    val moduleId: String = module_id

    override suspend fun requestData() {

        val params: MutableMap<String, String> = HashMap()
        // pageNumber comes from the base model, so paging is driven there.
        params["page"] = pageNumber.toString()
        // With an empty module id only page is sent; otherwise from=rmt and module_id are always
        // added together.
        if (!TextUtils.isEmpty(moduleId)) {
            params["from"] = "rmt"
            params["module_id"] = moduleId
        }

        XhnRmtApi.getService(LiveApiInterface::class.java)
            .getVideoLivingList(params)
            .subscribe(BaseObserver<VideoLivingBean>(this, this))
    }

    override fun onSuccess(data: VideoLivingBean, update: Boolean) {
        val value = arrayListOf<BaseViewModel>()
        // A null outer data field or an empty inner list still reports success, just with an empty
        // list.
        data.data?.let {
            if (it.data.size > 0) {
                value.addAll(data.data.data)
            }
        }
        notifyResultToListener(data, value, update)
    }

    override fun onFailure(throwable: ResponseThrowable) {
        loadFail(throwable.message)

    }
}
