package cn.com.elrotor.mobile.common.customview

import java.io.Serializable

/**
 * The kind of a news item, from the server's "news_type" string: which card the list draws and
 * which page an item opens (article page, video page, live page, vote). news_type is numbered as
 * the routers' isAtlas (the callers pair 4 with a list video, 14 with a video page, 10 with live).
 */
enum class NewsType(val code: String) : Serializable {
    UNKNOWN("-1"),
    ARTICLE("0"),
    DETAIL_VIDEO("14"),
    LIST_VIDEO("4"),
    LIVE_BROADCAST("10"),
    VOTE("5");

    companion object {
        /** An unknown or missing code gives UNKNOWN. */
        @JvmStatic
        fun fromString(code: String?): NewsType = entries.firstOrNull { it.code == code?.trim() } ?: UNKNOWN
    }
}
