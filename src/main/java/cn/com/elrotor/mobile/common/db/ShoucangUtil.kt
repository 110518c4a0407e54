package cn.com.elrotor.mobile.common.db

import android.content.Context
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang

/**
 * The local favourites (收藏) store of the builds that keep favourites on the device: rows of the
 * Shoucang table of NewsDBHelper, found by the item's newsID (and zt, the topic flag, when given).
 * Add and delete answer through the caller's Messenger: arg1 1 on success, -1 on failure, with the
 * message to show in obj; the forms without a Context answer through an observer instead
 * (onSuccess with stateCode 1 and the message, or onFailure with the message).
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
    fun addShoucang(context: Context, token: String?, shoucang: Shoucang, messenger: Messenger?) =
        add(context, shoucang) { result, text -> reply(messenger, result, text) }

    private fun add(context: Context, shoucang: Shoucang, answer: (Int, String) -> Unit) {
        if (find(context, shoucang.newsID, shoucang.zt.toString()).isNotEmpty()) {
            answer(-1, "已收藏")
            return
        }
        try {
            dao(context).create(shoucang)
            answer(1, "收藏成功")
        } catch (e: RuntimeException) {
            Log.e(TAG, "add favourite failed", e)
            answer(-1, "收藏失败")
        }
    }

    /** Removes the item; an item not stored answers -1. */
    @JvmStatic
    fun deleteShoucang(context: Context, token: String?, newsId: String?, classId: String?, zt: String?, messenger: Messenger?) =
        delete(context, newsId, zt) { result, text -> reply(messenger, result, text) }

    private fun delete(context: Context, newsId: String?, zt: String?, answer: (Int, String) -> Unit) {
        val stored = find(context, newsId, zt)
        if (stored.isEmpty()) {
            answer(-1, "未收藏")
            return
        }
        try {
            dao(context).delete(stored)
            answer(1, "取消收藏成功")
        } catch (e: RuntimeException) {
            Log.e(TAG, "delete favourite failed", e)
            answer(-1, "取消收藏失败")
        }
    }

    /** The observer forms: the same store, on the application context. */
    @JvmStatic
    fun addShoucang(shoucang: Shoucang, observer: MvvmNetworkObserver<in VocBaseResponse>?) =
        add(ComposeBaseApplication.appContext, shoucang) { result, text -> answer(observer, result, text) }

    @JvmStatic
    fun deleteShoucang(newsId: String?, classId: String?, zt: String?, observer: MvvmNetworkObserver<in VocBaseResponse>?) =
        delete(ComposeBaseApplication.appContext, newsId, zt) { result, text -> answer(observer, result, text) }

    private fun answer(observer: MvvmNetworkObserver<in VocBaseResponse>?, result: Int, text: String) {
        observer ?: return
        if (result == 1) observer.onSuccess(VocBaseResponse().apply { stateCode = 1; message = text }, false)
        else observer.onFailure(ResponseThrowable(text, null, result))
    }

    // the names other parts call these under
    @JvmStatic fun getFavoriteState(context: Context, newsId: String?, classId: String?, zt: String?, url: String?) = queryShoucangState(context, newsId, classId, zt, url)
    @JvmStatic fun getStoreState(context: Context, newsId: String?, classId: String?, zt: String?, url: String?) = queryShoucangState(context, newsId, classId, zt, url)
    @JvmStatic fun getShoucangFlag(context: Context, newsId: String?, classId: String?, zt: String?, url: String?) = queryShoucangState(context, newsId, classId, zt, url)
    @JvmStatic fun queryShoucang(context: Context, newsId: String?, classId: String?, zt: String?, url: String?) = queryShoucangState(context, newsId, classId, zt, url)
    @JvmStatic fun addFavorite(context: Context, token: String?, shoucang: Shoucang, messenger: Messenger?) = addShoucang(context, token, shoucang, messenger)
    @JvmStatic fun deleteFavorite(context: Context, token: String?, newsId: String?, classId: String?, zt: String?, messenger: Messenger?) = deleteShoucang(context, token, newsId, classId, zt, messenger)
    @JvmStatic fun delShoucang(context: Context, token: String?, newsId: String?, classId: String?, zt: String?, messenger: Messenger?) = deleteShoucang(context, token, newsId, classId, zt, messenger)
    @JvmStatic fun add(shoucang: Shoucang, observer: MvvmNetworkObserver<in VocBaseResponse>?) = addShoucang(shoucang, observer)
    @JvmStatic fun insert(shoucang: Shoucang, observer: MvvmNetworkObserver<in VocBaseResponse>?) = addShoucang(shoucang, observer)
    @JvmStatic fun addFavorite(shoucang: Shoucang, observer: MvvmNetworkObserver<in VocBaseResponse>?) = addShoucang(shoucang, observer)
    @JvmStatic fun delete(newsId: String?, classId: String?, zt: String?, observer: MvvmNetworkObserver<in VocBaseResponse>?) = deleteShoucang(newsId, classId, zt, observer)
    @JvmStatic fun removeFavorite(newsId: String?, classId: String?, zt: String?, observer: MvvmNetworkObserver<in VocBaseResponse>?) = deleteShoucang(newsId, classId, zt, observer)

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
