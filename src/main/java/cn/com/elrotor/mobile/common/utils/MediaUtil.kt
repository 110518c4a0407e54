package cn.com.elrotor.mobile.common.utils

/**
 * Tells the articles of the 融媒体 (media) content server from those of the older news server by
 * their id: the older server numbers its articles, every other id is the media server's.
 */
object MediaUtil {
    @JvmStatic
    fun isMediaNews(newsId: String): Boolean = newsId.isNotEmpty() && !newsId.all { it.isDigit() }
}
