package com.evnedor.wxhn.activity

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.network.Network
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's Application (named in the manifest): ComposeBaseApplication runs the registered
 * IApplicationInitHandlers, the main ones once the privacy consent is given. The older network layer
 * (Network, the Retrofit clients of the View-generation screens) and the router its screens open one
 * another through (ARouter) are set up here, as nothing else of the newer program does.
 */
class XhnApplication : ComposeBaseApplication() {
    override fun onCreate() {
        super.onCreate()
        Network.init(this, getString(R.string.appid), getString(R.string.appid), false, false)
        registerRouteTables()
        ARouter.init(this)
    }

    /**
     * The route tables (com.alibaba.android.arouter.routes), registered as arouter's register plugin
     * does in LogisticsCenter's loadRouterMap: the served api otherwise looks for them by scanning the
     * APK's dex files, which a run on the JVM has not. Done before init, so that init's after-step finds
     * the interceptor service of arouter-api's own table.
     */
    private fun registerRouteTables() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app").forEach {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it")
        }
    }
}
