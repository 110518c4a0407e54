package cn.com.elrotor.mobile.common.rxbusevent

/** The audio player started, paused or stopped; subscribers read the state from the player. */
class AudioPlayStateEvent
