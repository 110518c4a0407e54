package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

/** The shape of a short video (or its cover): wider than tall, not, or not known yet. */
enum class ShortVideoOrientation { Horizontal, NonHorizontal, Unknown }
