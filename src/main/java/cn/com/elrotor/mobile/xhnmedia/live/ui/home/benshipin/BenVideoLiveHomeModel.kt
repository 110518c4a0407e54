/*
 * Paging model for the live list. load builds the cloud request parameters with the current page
 * number and a fixed arttype, then subscribes a BaseObserver that routes the response back into
 * onSuccess or onFailure on this model. onSuccess unwraps the nested data list as the page's
 * items. Every outcome reaches the listener, either through notifyResultToListener or loadFail.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.home.benshipin

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnmedia.live.api.LiveApiInterface
import cn.com.elrotor.mobile.xhnmedia.live.bean.benshipin.BenVideoLivingBean

/**
 * 直播分页
 */
class BenVideoLiveHomeModel(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) : MvvmBaseModel<BenVideoLivingBean, List<BaseViewModel>>(true, "", null, listener = iBaseModelListener) {
    private var moduleId: String? = null

    /**
     * Runs the primary constructor first, then stores moduleId; load does not add it to the
     * request.
     */
    constructor(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>, moduleId: String?) : this(iBaseModelListener) {
        this.moduleId = moduleId
    }

    override suspend fun load() {
        val cloudParams = ApixhncloudApi.getCloudParams()
        (cloudParams as HashMap<String, String>)["page"] = pageNumber.toString()
        // arttype is always "3" for this request, on every page.
        cloudParams["arttype"] = "3"
        ApixhncloudApi.getService(LiveApiInterface::class.java)
            .getBenVideoLivingList(cloudParams)
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: BenVideoLivingBean, isLoad: Boolean) {
        val models = ArrayList<BaseViewModel>()
        // A null wrapper, null list or empty list all give an empty models list, which is still
        // reported so the listener hears about the page.
        if (t.data?.data != null && t.data.data.size > 0) {
            models.addAll(t.data.data)
        }
        notifyResultToListener(t, models, isLoad)
    }

    override fun onFailure(e: ResponseThrowable) {
        // Passes only the message on, so the listener gets no error code.
        loadFail(e.message)
    }

}
