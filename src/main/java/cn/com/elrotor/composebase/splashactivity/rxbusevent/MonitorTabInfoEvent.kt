package cn.com.elrotor.composebase.splashactivity.rxbusevent

/**
 * Posted when the user switches the bottom tab; [channelName] is the tab's monitor name.
 */
data class MonitorTabInfoEvent(val channelName: String)
