package cn.com.elrotor.mobile.network.xhn

import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi

/** Services of the 融媒体 (rmt) content server; its base URL comes from the one server setting. */
object XhnRmtApi : KotlinCoroutineBaseNetworkApi() {
    @JvmStatic
    fun <T> getService(service: Class<T>): T = getApi(service)
}
