package com.evnedor.wxhn.newslist.home.views.banner

/** How one banner page gives way to the next: sliding pages, or a fade across the same slot. */
enum class BannerPageTransition { NORMAL, CROSSFADE }

/** The page indicator under a banner: dots, a red current dot, or the auto-play progress as a bar or a ring. */
enum class BannerIndicatorStyle { DEFAULT_DOT, RED_DOT, LINEAR_PROGRESS, RING_PROGRESS }

/**
 * The banner layouts the server names in a banner module's "banner_style", with the width to
 * height ratio of their pictures.
 */
enum class BannerUiType(val style: String, val aspectRatio: Float) {
    NORMAL_16_9("0", 16f / 9f),
    CARD_16_9("1", 16f / 9f),
    HORIZONTAL_BANNER("2", 4f),
    CARD_192_1("3", 1.92f),
    DETAIL_AD("4", 16f / 9f);

    companion object {
        /** The layout of a "banner_style" value; an unknown or missing value gives null (the plain 16:9 banner). */
        @JvmStatic
        fun from(style: String?): BannerUiType? = entries.firstOrNull { it.style == style?.trim() }
    }
}
