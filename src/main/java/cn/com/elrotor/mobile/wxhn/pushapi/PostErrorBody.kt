package cn.com.elrotor.mobile.wxhn.pushapi

/**
 * One failed API call as ApiErrorService reports it: the request URL, the first value of each
 * request header, the answer's payload and the extra value the interceptor passes (its HTTP code).
 */
class PostErrorBody {
    var url: String? = null
    var headers: Map<String, String>? = null
    var message: Any? = null
    var extra: Any? = null
}
