package cn.com.elrotor.mobile.common.rxbusevent

/** Text-to-speech started (true) or stopped (false). */
class TtsPlayEvent(val isPlay: Boolean)
