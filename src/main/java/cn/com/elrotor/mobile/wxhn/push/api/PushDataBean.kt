package cn.com.elrotor.mobile.wxhn.push.api

/**
 * One usage-log entry (or an error report, then with [data]) as the monitor server receives it:
 * the push device token of this install, the kind of call and when it was made.
 */
class PushDataBean(var device_token: String?) {
    var call_type: String? = null
    var request_time: Long = System.currentTimeMillis() / 1000
    var data: Any? = null
}
