package cn.com.elrotor.mobile.wxhn.statistical

/**
 * One reported action (MonitorActionUtil.reportAction), serialised to JSON before encryption.
 */
class MonitorDataBean {
    var event_id: String? = null
    var params: Map<String, String>? = null
}
