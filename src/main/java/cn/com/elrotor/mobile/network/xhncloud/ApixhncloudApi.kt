package cn.com.elrotor.mobile.network.xhncloud

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi

/** Services of the cloud platform's api server; its base URL comes from the one setting. */
object ApixhncloudApi : KotlinCoroutineBaseNetworkApi() {
    @JvmStatic
    fun <T> getService(service: Class<T>): T = getApi(service)

    /** What every request names: the app and its version. */
    @JvmStatic
    fun getCommonParams(): MutableMap<String, String> = hashMapOf(
        "appid" to ComposeBaseApplication.instance.getAppId(),
        "version" to ComposeBaseApplication.versionName
    )

    @JvmStatic
    fun getParams(): MutableMap<String, String> = getCommonParams()

    @JvmStatic
    fun getCloudParams(): MutableMap<String, String> = getCommonParams()
}
