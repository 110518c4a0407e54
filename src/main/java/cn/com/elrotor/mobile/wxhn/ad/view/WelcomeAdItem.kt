package cn.com.elrotor.mobile.wxhn.ad.view

data class WelcomeAdItem(
    val databaseId: Int,
    val adId: String,
    val imageUrl: String?,
    val clickUrl: String?,
    val videoUrl: String?,
    val videoCover: String?,
    val tag: String?,
    val muted: Boolean,
) {
    /**
     * Excludes clickUrl, tag and muted; nulls print as "null", e.g. 3|a1|null|v.mp4|c.jpg.
     */
    val key = listOf(databaseId, adId, imageUrl, videoUrl, videoCover)
        .joinToString("|")

    /**
     * A blank videoUrl counts as no video.
     */
    val hasVideo = !videoUrl.isNullOrBlank()

    val assetKey: String
        get() = "welcome_ad_asset|$key"

    /** The memory-cache key of the image: the one the preload stored it under. */
    val imageCacheKey: String
        get() = assetKey

    // Video ads show their cover, others their image; blank values count as missing
    val coverUrl: String?
        get() = (if (hasVideo) videoCover else imageUrl)
            ?.takeIf { it.isNotBlank() }
}
