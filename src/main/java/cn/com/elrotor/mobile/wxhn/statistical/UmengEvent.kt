package cn.com.elrotor.mobile.wxhn.statistical

/**
 * A started duration event (MonitorManagerImpl.startEvent): its id, its properties and when it
 * started (elapsedRealtime, ms).
 */
class UmengEvent {
    var eventId: String? = null
    var params: Map<String, String>? = null
    var startTime: Long = 0L
}
