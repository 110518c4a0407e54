package cn.com.elrotor.mobile.common.db

import android.content.Context
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang

/**
 * The local favourites (收藏) store of the builds that keep favourites on the device: rows of the
 * Shoucang table of NewsDBHelper, found by the item's newsID (and zt, the topic flag, when given).
 * Add and delete answer through the caller's Messenger: arg1 1 on success, -1 on failure, with the
 * message to show in obj.
 */
object ShoucangUtil {
    private const val TAG = "ShoucangUtil"

    private fun dao(context: Context) =
        NewsDBHelper.getInstance(context).getDBDao<com.j256.ormlite.dao.RuntimeExceptionDao<Shoucang, Int>, Shoucang>(Shoucang::class.java)

    private fun find(context: Context, newsId: String?, zt: String?): List<Shoucang> {
        if (newsId.isNullOrEmpty()) return emptyList()
        val where = dao(context).queryBuilder().where().eq("newsID", newsId)
        zt?.toIntOrNull()?.let { where.and().eq("zt", it) }
        return where.query()
    }

    /** 1 when the item is in the local favourites, else 0. */
    @JvmStatic
    fun queryShoucangState(context: Context, newsId: String?, classId: String?, zt: String?, url: String?): Int =
        if (find(context, newsId, zt).isNotEmpty()) 1 else 0

    /** Stores the item; an item already stored answers -1 with "已收藏". */
    @JvmStatic
    fun addShoucang(context: Context, token: String?, shoucang: Shoucang, messenger: Messenger?) {
        if (find(context, shoucang.newsID, shoucang.zt.toString()).isNotEmpty()) {
            reply(messenger, -1, "已收藏")
            return
        }
        try {
            dao(context).create(shoucang)
            reply(messenger, 1, "收藏成功")
        } catch (e: RuntimeException) {
            Log.e(TAG, "add favourite failed", e)
            reply(messenger, -1, "收藏失败")
        }
    }

    /** Removes the item; an item not stored answers -1. */
    @JvmStatic
    fun deleteShoucang(context: Context, token: String?, newsId: String?, classId: String?, zt: String?, messenger: Messenger?) {
        val stored = find(context, newsId, zt)
        if (stored.isEmpty()) {
            reply(messenger, -1, "未收藏")
            return
        }
        try {
            dao(context).delete(stored)
            reply(messenger, 1, "取消收藏成功")
        } catch (e: RuntimeException) {
            Log.e(TAG, "delete favourite failed", e)
            reply(messenger, -1, "取消收藏失败")
        }
    }

    private fun reply(messenger: Messenger?, result: Int, text: String) {
        messenger ?: return
        try {
            messenger.send(Message.obtain().apply {
                arg1 = result
                obj = text
            })
        } catch (e: RemoteException) {
            Log.e(TAG, "reply failed", e)
        }
    }
}
