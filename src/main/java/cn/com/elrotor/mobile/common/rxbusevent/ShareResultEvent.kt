package cn.com.elrotor.mobile.common.rxbusevent

/** The result of a share; status 1 is success. */
class ShareResultEvent(var status: Int) {
    val type: Int get() = status
    val resultCode: Int get() = status
}
