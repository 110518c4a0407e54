package cn.com.elrotor.mobile.network.xhn

import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi

/** Services of the 湘问 complaint (ts) server; its base URL comes from the one server setting. */
object TsApi : KotlinCoroutineBaseNetworkApi() {
    @JvmStatic
    fun <T> getService(service: Class<T>): T = getApi(service)
}
