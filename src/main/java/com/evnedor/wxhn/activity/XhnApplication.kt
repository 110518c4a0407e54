package com.evnedor.wxhn.activity

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.network.Network

/**
 * The app's Application (named in the manifest): ComposeBaseApplication runs the registered
 * IApplicationInitHandlers, the main ones once the privacy consent is given. The older network layer
 * (Network, the Retrofit clients of the View-generation screens) is set up here, as nothing else does.
 */
class XhnApplication : ComposeBaseApplication() {
    override fun onCreate() {
        super.onCreate()
        Network.init(this, getString(R.string.appid), getString(R.string.appid), false, false)
    }
}
