package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

/** 平滑进度条的当前投影位置。 */
internal class ShortVideoProjectedPositionHolder(var positionMs: Long = 0L)
