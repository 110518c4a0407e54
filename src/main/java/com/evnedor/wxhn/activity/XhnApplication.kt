package com.evnedor.wxhn.activity

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.network.Network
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
        ARouter.init(this)
    }
}
