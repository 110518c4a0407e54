package cn.com.elrotor.mobile.xhnmedia

import android.content.Context
import cn.com.elrotor.composebase.ComposeBaseApplication
import org.json.JSONArray
import org.json.JSONObject

/**
 * The watch history of videos (one record per news item, newest first, at most [MAX_RECORDS]),
 * kept in the app's preferences; and the reading history of news items (their list JSON by id).
 */
object VideoWatchHistory {
    private const val PREFS = "media_history"
    private const val KEY_VIDEOS = "video_history"
    private const val KEY_READ = "read_history"
    const val MAX_RECORDS = 100

    private fun prefs() = ComposeBaseApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @Synchronized
    fun save(newsId: String?, videoId: String?, classId: String?, finish: Boolean, playSeconds: String?, durationSec: String?) {
        if (newsId.isNullOrEmpty()) return
        val record = JSONObject()
            .put("news_id", newsId)
            .put("video_id", videoId.orEmpty())
            .put("class_id", classId.orEmpty())
            .put("is_finish", if (finish) "1" else "0")
            .put("play_seconds", playSeconds.orEmpty())
            .put("duration", durationSec.orEmpty())
            .put("time", System.currentTimeMillis())
        putNewest(KEY_VIDEOS, "news_id", newsId, record)
    }

    @Synchronized
    fun videos(): List<JSONObject> = read(KEY_VIDEOS)

    @Synchronized
    fun addRead(id: String?, newsListString: String?) {
        if (id.isNullOrEmpty() || newsListString.isNullOrEmpty()) return
        putNewest(KEY_READ, "id", id, JSONObject().put("id", id).put("json", newsListString))
    }

    @Synchronized
    fun reads(): List<JSONObject> = read(KEY_READ)

    private fun read(key: String): List<JSONObject> {
        val array = runCatching { JSONArray(prefs().getString(key, "[]")) }.getOrElse { JSONArray() }
        return (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }

    /** Puts [record] first and drops an older record with the same id. */
    private fun putNewest(key: String, idField: String, id: String, record: JSONObject) {
        val kept = read(key).filter { it.optString(idField) != id }
        val array = JSONArray().put(record)
        kept.take(MAX_RECORDS - 1).forEach { array.put(it) }
        prefs().edit().putString(key, array.toString()).apply()
    }
}
