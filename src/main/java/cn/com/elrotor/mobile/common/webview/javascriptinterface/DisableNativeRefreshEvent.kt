package cn.com.elrotor.mobile.common.webview.javascriptinterface

/** A web page asks the native pull-to-refresh around it to be turned off (disable) or on again. */
class DisableNativeRefreshEvent(val disable: Boolean = true)
