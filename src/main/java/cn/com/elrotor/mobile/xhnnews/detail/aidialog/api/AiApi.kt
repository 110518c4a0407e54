package cn.com.elrotor.mobile.xhnnews.detail.aidialog.api

import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import cn.com.elrotor.mobile.network.ServerSetting
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import java.util.concurrent.TimeUnit

/**
 * The AI server (summary, chat, search): Retrofit services for its plain calls, and requests
 * whose answer streams back as server-sent events. Its base URL is the one server setting.
 */
object AiApi : KotlinCoroutineBaseNetworkApi() {

    /** Answers stream for as long as the model writes, so reads do not time out. */
    private val sseClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .addInterceptor(ServerSetting.Redirect())
            .build()
    }

    @JvmStatic
    fun <T> getService(service: Class<T>): T = getApi(service)

    @JvmStatic
    fun <T> createService(service: Class<T>): T = getService(service)

    /** A request to the given path of the AI server, asking for an event stream. */
    @JvmStatic
    fun newRequestBuilder(path: String): Request.Builder = Request.Builder()
        .url(getBaseUrl() + path.trimStart('/'))
        .header("Accept", "text/event-stream")

    /** An event source for the request; it starts when connect(client) is called. */
    @JvmStatic
    fun newEventSource(request: Request, callBack: ISSECallBack): RealEventSource =
        RealEventSource(request, object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) = callBack.onOpen(eventSource, response)

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) =
                callBack.onEvent(eventSource, id, type, data)

            override fun onClosed(eventSource: EventSource) = callBack.onClosed(eventSource)

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) =
                callBack.onFailure(eventSource, t, response)
        })

    @JvmStatic
    fun connectSSE(request: Request, callBack: ISSECallBack): RealEventSource = newEventSource(request, callBack)

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = sseClient

    @JvmStatic
    fun getClient(): OkHttpClient = getOkHttpClient()

    @JvmStatic
    fun httpClient(): OkHttpClient = getOkHttpClient()
}
