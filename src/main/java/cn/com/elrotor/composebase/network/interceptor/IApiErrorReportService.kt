package cn.com.elrotor.composebase.network.interceptor

/** Sends a failed API call (its URL, answer, request headers and HTTP code) to the error log. */
interface IApiErrorReportService {
    fun postErrorToServer(url: String?, payload: Any?, headers: Any?, extra: Any?)
}
