package com.evnedor.wxhn.activity

import cn.com.elrotor.composebase.ComposeBaseApplication

/**
 * The app's Application (named in the manifest): ComposeBaseApplication runs the registered
 * IApplicationInitHandlers, the main ones once the privacy consent is given.
 */
class XhnApplication : ComposeBaseApplication()
