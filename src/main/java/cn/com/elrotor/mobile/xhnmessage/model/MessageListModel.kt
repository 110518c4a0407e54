/*
 * Loads one page of a message list through MessageApi and turns each returned item into a list
 * row, then hands the rows to the base model's listener. load asks for the current page of kind
 * and typeId with a BaseObserver that reports back to this model, which then gets onSuccess or
 * onFailure. onSuccess picks the row type by kind: only KIND_TOUGAO gives TougaoViewModel rows,
 * and any other kind, KIND_SYS included, gives SYSMessageViewModel rows.
 */
package cn.com.elrotor.mobile.xhnmessage.model

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnmessage.api.MessageApi
import cn.com.elrotor.mobile.xhnmessage.api.MessageListPackage
import cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview.SYSMessageViewModel
import cn.com.elrotor.mobile.xhnmessage.tougao.itemview.TougaoViewModel

/**
 * One message list of the logged-in user, page by page: kind "sys" gives system-message rows,
 * kind "tougao" gives submission rows of the message type typeId.
 */
class MessageListModel(
    listener: IBaseModelListener<List<@JvmWildcard BaseViewModel>>,
    private val kind: String,
    private val typeId: String = ""
) : MvvmBaseModel<MessageListPackage, List<BaseViewModel>>(true, null, null, listener = listener) {

    /**
     * pageNumber is not declared here, so the paging position is kept by the base model; this call
     * only requests that page.
     */
    override suspend fun load() {
        MessageApi.getMessages(kind, typeId, pageNumber, BaseObserver(this, this))
    }

    override fun onSuccess(t: MessageListPackage, isFromCache: Boolean) {
        val list = ArrayList<BaseViewModel>()
        // A null data list gives an empty row list, and that empty list is still passed on below.
        for (item in t.data.orEmpty()) {
            list.add(
                if (kind == KIND_TOUGAO) {
                    TougaoViewModel().apply {
                        messageId = item.id
                        title = item.title
                        content = item.content
                        createTime = item.createTime
                        // A missing status becomes "0", the row's unread value.
                        status = item.status ?: "0"
                        jumpUrl = item.jumpUrl
                    }
                } else {
                    SYSMessageViewModel().apply {
                        messageId = item.id
                        title = item.title
                        content = item.content
                        messageTypeName = item.typeName
                        createTime = item.createTime
                        messagePic = item.pic
                        jumpUrl = item.jumpUrl
                    }
                }
            )
        }
        // Both the raw package and the built rows go to the listener, together with whether they
        // came from cache.
        notifyResultToListener(t, list, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        // The failure's message is what loadFail receives.
        loadFail(e.message)
    }

    companion object {
        const val KIND_SYS = "sys"
        const val KIND_TOUGAO = "tougao"
    }
}
