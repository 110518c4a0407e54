/*
 * Retrofit runs a suspend method returning NetworkResponse<X> as a Call<NetworkResponse<X>>. get
 * matches that shape and lets the usual converters read bodies as X. The wrapped call turns every
 * outcome, HTTP errors and thrown failures included, into a successful Response that carries a
 * NetworkResponse, so the suspend caller never sees an exception.
 */
package cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Lets suspend service methods return [NetworkResponse] instead of throwing. */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null for any other shape lets Retrofit ask the next factory, such as the Rx
        // one.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java || responseType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, responseType)
        // Error bodies are read as Any by the first converter that accepts it, not as X.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, Any::class.java, annotations)
        return NetworkResponseAdapter(bodyType, errorConverter)
    }

    private class NetworkResponseAdapter(
        private val bodyType: Type,
        private val errorConverter: Converter<okhttp3.ResponseBody, Any>
    ) : CallAdapter<Any, Call<NetworkResponse<Any>>> {
        /**
         * Retrofit converts success bodies to this type, the X inside NetworkResponse<X>.
         */
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<Any>): Call<NetworkResponse<Any>> = NetworkResponseCall(call, errorConverter)
    }

    private class NetworkResponseCall(
        private val delegate: Call<Any>,
        private val errorConverter: Converter<okhttp3.ResponseBody, Any>
    ) : Call<NetworkResponse<Any>> {
        override fun enqueue(callback: Callback<NetworkResponse<Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Always reported as success, so await returns the NetworkResponse instead of
                    // throwing.
                    callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // Connection failures and timeouts are IOExceptions; other failures, such as a
                    // body that cannot be converted, become UnknownError.
                    val result = if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t)
                    callback.onResponse(this@NetworkResponseCall, Response.success(result))
                }
            })
        }

        private fun toNetworkResponse(response: Response<Any>): NetworkResponse<Any> {
            val body = response.body()
            if (response.isSuccessful) {
                // For example, an HTTP 204 has no body and gives UnknownError with "empty body,
                // HTTP 204".
                return if (body != null) NetworkResponse.Success(body)
                else NetworkResponse.UnknownError(IllegalStateException("empty body, HTTP " + response.code()))
            }
            val error = response.errorBody()
            val errorBody = try {
                // An empty or unreadable error body falls back to the status message, so a 404
                // with no body gives ApiError of that message and 404. A length of -1 means
                // unknown, and such a body is still parsed.
                if (error == null || error.contentLength() == 0L) null else errorConverter.convert(error)
            } catch (e: Exception) {
                null
            }
            return NetworkResponse.ApiError(errorBody ?: response.message(), response.code())
        }

        /**
         * A Call runs only once, so the clone wraps a fresh clone of the delegate.
         */
        override fun clone(): Call<NetworkResponse<Any>> = NetworkResponseCall(delegate.clone(), errorConverter)

        /**
         * Only enqueue is supported here.
         */
        override fun execute(): Response<NetworkResponse<Any>> =
            throw UnsupportedOperationException("NetworkResponse calls are suspend calls")

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
