package cn.com.elrotor.mobile.xiangwen.utils

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse

/** The message kind (tag) a page of 我的消息 was opened for: its messages are marked read on the server. */
object MessageTypeUtil : IBaseModelListener<VocBaseResponse> {
    /** Marks the messages of [messageTagId] read; nothing without a tag. */
    @JvmStatic
    fun updateReadTime(messageTagId: String?) {
        if (messageTagId.isNullOrEmpty()) return
        UpdateMessageTypeReadStatusModel(this).updateReadStatus(messageTagId)
    }

    @JvmStatic
    fun handleMessageTag(messageTagId: String?) = updateReadTime(messageTagId)

    @JvmStatic
    fun handleMessageTagId(messageTagId: String?) = updateReadTime(messageTagId)

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: VocBaseResponse?, vararg pagingResult: PagingResult?) {
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
    }
}
