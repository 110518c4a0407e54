package cn.com.elrotor.mobile.xhnnews.detail.aidialog.api

import okhttp3.Response
import okhttp3.sse.EventSource

/** What an AI answer stream (server-sent events) reports: opened, each event, closed or failed. */
interface ISSECallBack {
    fun onOpen(eventSource: EventSource, response: Response)

    fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String)

    fun onClosed(eventSource: EventSource)

    fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?)
}
