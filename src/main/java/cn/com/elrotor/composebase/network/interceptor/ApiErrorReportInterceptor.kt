/*
 * Passes each call through unchanged, and when the HTTP code is outside 200..299 gives its URL,
 * body, request headers and code to every loaded reporter before returning the response.
 */
package cn.com.elrotor.composebase.network.interceptor

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import okhttp3.Interceptor
import okhttp3.Response

/** Reports every answer that is not a success to the registered [IApiErrorReportService]s. */
class ApiErrorReportInterceptor : Interceptor {
    private val reporters by lazy { VocServiceLoader.loadAll(IApiErrorReportService::class.java) }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            // peekBody copies at most 64 KiB without consuming the body, so the caller still reads
            // it whole.
            val payload = response.peekBody(MAX_REPORTED_BODY).string()
            reporters.forEach { it.postErrorToServer(request.url.toString(), payload, request.headers, response.code) }
        }
        return response
    }

    private companion object {
        const val MAX_REPORTED_BODY = 64 * 1024L
    }
}
