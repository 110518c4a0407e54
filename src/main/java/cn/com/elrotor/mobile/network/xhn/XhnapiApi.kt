package cn.com.elrotor.mobile.network.xhn

import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi

/** Services of the xhn api server (topics, comments); its base URL comes from the one setting. */
object XhnapiApi : KotlinCoroutineBaseNetworkApi() {
    @JvmStatic
    fun <T> getService(service: Class<T>): T = getApi(service)

    @JvmStatic
    fun <T> createService(service: Class<T>): T = getService(service)

    /** The common parameters plus the module the request is for. */
    @JvmStatic
    fun getCommonParams(module: String): MutableMap<String, String> =
        ApixhncloudApi.getCommonParams().apply { put("module", module) }

    @JvmStatic
    fun getQueryParams(module: String): MutableMap<String, String> = getCommonParams(module)
}
