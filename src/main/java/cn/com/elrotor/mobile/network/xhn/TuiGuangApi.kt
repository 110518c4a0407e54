package cn.com.elrotor.mobile.network.xhn

import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi

/** Services of the promotion and message (tuiguang) server; its base URL comes from the one server setting. */
object TuiGuangApi : KotlinCoroutineBaseNetworkApi() {
    @JvmStatic
    fun <T> getService(service: Class<T>): T = getApi(service)
}
