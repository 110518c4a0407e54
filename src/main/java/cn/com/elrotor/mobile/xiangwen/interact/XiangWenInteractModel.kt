/*
 * Fetches one page of interaction items and passes them to the listener as a list of
 * BaseViewModel. load calls getCommentList when type is 0 and getMessageList otherwise, sending
 * the current pageNumber as a string and the stored oauth_token. The BaseObserver built with this
 * model sends the result back to onSuccess or onFailure. onSuccess wraps the items and passes them
 * on through notifyResultToListener, and onFailure forwards the error message to loadFail.
 */
package cn.com.elrotor.mobile.xiangwen.interact

import android.annotation.SuppressLint
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenInteractBean

class XiangWenInteractModel(
    private val listener: IBaseModelListener<List<@JvmWildcard BaseViewModel>>,
    val type: Int //0 评论 1 通知
) : MvvmBaseModel<XiangWenInteractBean, List<BaseViewModel>>(
    true,
    "xiangwen_interact_model",
    null,
    listener = listener
) {
    @SuppressLint("CheckResult")
    override suspend fun load() {
        // Any type other than 0, not only 1, requests the message list.
        if (type == 0) {
            TsApi.getService(XiangWenApiInterface::class.java)
                .getCommentList(
                    pageNumber.toString(),
                    SharedPreferencesTools.getUserInfo("oauth_token")
                )
                .subscribe(
                    BaseObserver(this, this)
                )
        } else {
            TsApi.getService(XiangWenApiInterface::class.java)
                .getMessageList(
                    pageNumber.toString(),
                    SharedPreferencesTools.getUserInfo("oauth_token")
                )
                .subscribe(
                    BaseObserver(this, this)
                )
        }
    }

    override fun onSuccess(
        data: XiangWenInteractBean,
        dataReusedFromCache: Boolean
    ) {
        // When data.data is null this list stays empty, and it is still sent to the listener, so a
        // page with no items is reported as a result rather than dropped.
        val responeList = mutableListOf<BaseViewModel>()
        data.data?.let {
            responeList.addAll(it.list)
        }
        notifyResultToListener(data, responeList, dataReusedFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        // Only the error message is passed on, not the exception itself.
        loadFail(e.message)
    }
}
