/*
 * Reports a message as read to the server through the MVVM base model. updateReadStatus fills the
 * shared request fields and then calls request(); requestData reads those fields, so they must be
 * set first. The call is sent only when the user is logged in, with the app channel and stored
 * oauth token; otherwise requestData returns without a request. BaseObserver routes results into
 * onSuccess or onError, which forward them to the listener.
 */
package cn.com.elrotor.mobile.xiangwen.utils

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import cn.com.elrotor.mobile.xiangwen.api.MessageApiInterface

class UpdateMessageTypeReadStatusModel(val iBaseModelListener: IBaseModelListener<VocBaseResponse>) :
    MvvmBaseModel<VocBaseResponse, VocBaseResponse>(
        false,
        null,
        null,
        listener = iBaseModelListener
    ) {
    var messageType: String? = null
    var articleId: String? = null
    var contentId: String? = null
    var sourceId: String? = null
    fun updateReadStatus(sourceId: String?) {
        messageType = "4"
        articleId = null
        contentId = null
        this.sourceId = sourceId
        request()
    }

    override suspend fun requestData() {
        if (SharedPreferencesTools.isLogin()) {
            TuiGuangApi.getApi(MessageApiInterface::class.java).setArticleAndReplayReadStatus(
                "v2",
                ComposeBaseApplication.application!!.getChannel(),
                SharedPreferencesTools.getUserInfo("oauth_token"),
                messageType,
                articleId,
                contentId,
                sourceId
            ).subscribe(BaseObserver(this, this))
        }
    }

    override fun onSuccess(t: VocBaseResponse, isCached: Boolean) {
        // The same response fills both arguments because the request and result types of this
        // model are both VocBaseResponse.
        toSuccess(t, t, isCached)
    }

    override fun onError(e: ResponseThrowable) {
        toError(e.message)
    }
}
