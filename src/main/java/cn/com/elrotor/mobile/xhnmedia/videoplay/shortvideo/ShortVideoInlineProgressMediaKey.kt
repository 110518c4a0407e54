package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

/** Identifies one media on one page, so the inline progress restarts hidden for each new one. */
internal data class ShortVideoInlineProgressMediaKey(val scopeId: String, val mediaId: String)
