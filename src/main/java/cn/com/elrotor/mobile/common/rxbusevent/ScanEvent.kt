package cn.com.elrotor.mobile.common.rxbusevent

/** The text of a scanned code, for the page that asked for the scan. */
class ScanEvent(val result: String)
