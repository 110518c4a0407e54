package cn.com.elrotor.mobile.videoplayer.unified.api

/** The mute switch shared by the inline players of the news lists. */
object NewsSceneSharedMuteState : VideoPlayerSharedMuteState()
