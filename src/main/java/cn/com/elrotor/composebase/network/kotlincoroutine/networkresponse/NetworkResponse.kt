package cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse

import java.io.IOException

/**
 * The outcome of a suspend call of the app's Retrofit services: the parsed body, the server's
 * error answer with its HTTP code, a network failure, or any other failure (e.g. an unreadable
 * body). Calls never throw; callers branch on the kind.
 */
sealed class NetworkResponse<out T : Any> {
    data class Success<T : Any>(val body: T) : NetworkResponse<T>() {
        val value: T get() = body
    }

    data class ApiError(val body: Any, val code: Int) : NetworkResponse<Nothing>() {
        val value: Any get() = body
    }

    /** [value] is the failure; there is no [body]. */
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing>() {
        val value: IOException get() = error
        val body: Any? get() = null
    }

    data class UnknownError(val error: Throwable) : NetworkResponse<Nothing>() {
        val value: Throwable? get() = error
        val body: Any? get() = null
    }
}
