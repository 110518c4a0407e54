package cn.com.elrotor.mobile.wxhn.scheme

/**
 * Posted on the RxBus to open an in-app scheme link; SplashActivity turns it into an intent with
 * this link as its data.
 */
class SchemeEvent(val scheme: String)
