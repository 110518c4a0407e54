package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

/** 短视频阅读积分上报目标。 */
internal data class ShortVideoReadingPointsTarget(
    val url: String,
    val cacheKey: String? = null,
    val newsId: String? = null,
    val classId: String? = null,
)
