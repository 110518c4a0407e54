package cn.com.elrotor.mobile.baidumap

import cn.com.elrotor.mobile.base.application.BaseApplication
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer

/**
 * Sets up the Baidu map SDK once, before the first map page (bd09ll coordinates, the ones the
 * location client is asked for).
 */
object BaiduLocationManager {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init() {
        if (initialized) return
        synchronized(this) {
            if (!initialized) {
                SDKInitializer.initialize(BaseApplication.INSTANCE.applicationContext)
                SDKInitializer.setCoordType(CoordType.BD09LL)
                initialized = true
            }
        }
    }
}
