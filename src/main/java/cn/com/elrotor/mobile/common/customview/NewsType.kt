package cn.com.elrotor.mobile.common.customview

import java.io.Serializable

/**
 * The kind of a news item, from the server's "news_type" string: which card the list draws and
 * which page an item opens (article page, video page, live page, vote).
 */
enum class NewsType(val code: String) : Serializable {
    UNKNOWN("0"),
    ARTICLE("1"),
    DETAIL_VIDEO("2"),
    LIST_VIDEO("3"),
    LIVE_BROADCAST("4"),
    VOTE("5");

    companion object {
        /** An unknown or missing code gives UNKNOWN. */
        @JvmStatic
        fun fromString(code: String?): NewsType = entries.firstOrNull { it.code == code?.trim() } ?: UNKNOWN
    }
}
