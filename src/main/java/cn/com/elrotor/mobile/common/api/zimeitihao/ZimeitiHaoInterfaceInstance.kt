package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.mobile.network.xhn.XhnRmtApi

/**
 * Hands out the 新湖南号 (自媒体) service of the rmt content server. The flag of instance(...) is
 * taken in the callers' form; every call gives the same kind of service.
 */
object ZimeitiHaoInterfaceInstance {
    @JvmStatic
    @JvmOverloads
    fun instance(@Suppress("UNUSED_PARAMETER") showError: Boolean = true): ZimeitiHaoInterface =
        XhnRmtApi.getService(ZimeitiHaoInterface::class.java)

    @JvmStatic
    fun getInstance(): ZimeitiHaoInterface = instance()
}
