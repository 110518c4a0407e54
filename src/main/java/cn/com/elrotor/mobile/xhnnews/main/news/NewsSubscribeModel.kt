/*
 * The model fetches the menu on an IO thread and gets the reply on the main thread through
 * BaseObserver, which calls onSuccess or onFailure. onSuccess merges the menu into the local
 * Dingyue_list_xhn table, then reports the subscribed rows read back from that table rather than
 * the raw reply. Every companion function reads or writes that one table through dao(), and the
 * lists all come from getDingyueList's sort, so the order a save writes is the order the next read
 * returns.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import android.content.Context
import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.newslist.NewsListType
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnnews.api.XhnCloudNewsListApiInterface
import cn.com.elrotor.mobile.xhnnews.api.beans.DingyueListBean
import com.j256.ormlite.dao.RuntimeExceptionDao
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 新闻栏目（订阅）：从服务端菜单取得全部栏目存入本地栏目表，订阅的栏目（subscribed 为 1）排在前面，
 * 依 order 排序；结果是订阅栏目对应的 NewsListParams。
 */
class NewsSubscribeModel(listener: IBaseModelListener<List<NewsListParams>>?) :
    MvvmBaseModel<DingyueListBean, List<NewsListParams>>(false, null, null, listener) {

    /**
     * Only starts the request; it returns before any reply, and the result arrives later through
     * onSuccess or onFailure.
     */
    override suspend fun load() {
        val params = hashMapOf("appid" to ComposeBaseApplication.instance.getAppId())
        ApixhncloudApi.getService(XhnCloudNewsListApiInterface::class.java).getMenu(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: DingyueListBean, isFromCache: Boolean) {
        // Saving must come first: getCachedParams reads the table, so reversing the two would
        // report the menu as it stood before this reply.
        saveMenu(t)
        notifyResultToListener(t, getCachedParams(), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    companion object {

        @JvmField
        val instance = this

        /**
         * Looked up afresh on each call; rows are keyed by the channel's classid as a String.
         */
        private fun dao(): RuntimeExceptionDao<Dingyue_list_xhn, String> =
            NewsDBHelper.getInstance(ComposeBaseApplication.context).getDBDao(Dingyue_list_xhn::class.java)

        /**
         * 服务端菜单写入本地：新栏目按服务端的默认订阅（defult）与顺序加入，已有栏目保留用户的订阅与顺序。
         */
        private fun saveMenu(bean: DingyueListBean) {
            val dao = dao()
            val parentTitles = ArrayList<String>()
            // A reply with null data writes no rows but still stores an empty title list,
            // replacing the saved one.
            bean.data?.forEach { category ->
                parentTitles.add(category.name)
                category.data?.forEach { channel ->
                    val old = dao.queryForId(channel.classid)
                    val column = old ?: Dingyue_list_xhn()
                    column.id = channel.classid
                    column.title = channel.title
                    column.parentTitle = category.name
                    if (old == null) {
                        // Only defult equal to 1 subscribes a new channel; a missing orders value
                        // becomes 0.
                        column.subscribed = if (channel.defult == 1) 1 else 0
                        column.order = channel.orders ?: 0
                    }
                    dao.createOrUpdate(column)
                }
            }
            // Group titles are kept in menu order and overwritten on every successful load.
            SharedPreferencesTools.saveDingyueParentTitles(ComposeBaseApplication.context, parentTitles)
        }

        /** 本地全部栏目：订阅的在前，各自按 order 排序 */
        @JvmStatic
        fun getDingyueList(): MutableList<Dingyue_list_xhn> {
            // Subscribed first, then by order; rows (0,1), (1,5), (1,2) as (subscribed, order)
            // come out as (1,2), (1,5), (0,1), and equal keys keep the table's order.
            val list = dao().queryForAll().sortedWith(compareByDescending<Dingyue_list_xhn> { it.subscribed }.thenBy { it.order })
            return list.toMutableList()
        }

        @JvmStatic
        fun getSubscribedList(): MutableList<Dingyue_list_xhn> =
            getDingyueList().filter { it.subscribed == 1 }.toMutableList()

        /**
         * A null id excludes only rows whose id is null.
         */
        @JvmStatic
        fun getOtherList(id: String?): MutableList<Dingyue_list_xhn> =
            getDingyueList().filter { it.subscribed != 1 && it.id != id }.toMutableList()

        /** 某一分类（菜单分组）下的栏目 */
        @JvmStatic
        fun getListByTitle(title: String?): MutableList<Dingyue_list_xhn> =
            getDingyueList().filter { it.parentTitle == title }.sortedBy { it.order }.toMutableList()

        /** 订阅栏目转为列表参数，第一个栏目 isFirst */
        @JvmStatic
        fun toParamsList(list: List<Dingyue_list_xhn>): List<NewsListParams> =
            list.filter { it.subscribed == 1 }.mapIndexed { index, column ->
                NewsListParams().apply {
                    // The index counts subscribed rows only, so isFirst marks the first subscribed
                    // channel even when unsubscribed rows come before it; columnId and classId
                    // both get the row id.
                    title = column.title
                    columnId = column.id
                    classId = column.id
                    url = column.url
                    listType = NewsListType.News.type
                    stringType = column.type
                    isSubscribe = true
                    isFirst = index == 0
                }
            }

        /**
         * Reads only the table, with no network call.
         */
        @JvmStatic
        fun getCachedParams(): List<NewsListParams> = toParamsList(getDingyueList())

        /**
         * 按列表顺序保存：list 中的位置即 order；deleteList 中的栏目取消订阅。
         */
        @JvmStatic
        fun saveDingyueList(list: List<Dingyue_list_xhn>, deleteList: List<Dingyue_list_base>) {
            // Each position becomes the order, so the saved list holds orders 0 to n-1. Rows in
            // deleteList that aren't Dingyue_list_xhn are skipped, and removed rows keep their old
            // order, which no longer matters since unsubscribed rows sort after subscribed ones.
            val dao = dao()
            list.forEachIndexed { index, column ->
                column.order = index
                dao.createOrUpdate(column)
            }
            deleteList.forEach { column ->
                if (column is Dingyue_list_xhn) {
                    column.subscribed = 0
                    dao.createOrUpdate(column)
                }
            }
        }

        /** 频道管理页保存：订阅列表按拖动后的顺序保存 */
        @JvmStatic
        fun saveSubscribeList(subscribeList: List<Dingyue_list_xhn>, orderedList: List<Dingyue_list_xhn>) {
            // The editor hands in the adapter's own list as both arguments, so channels taken out
            // are found against what the table still holds as subscribed.
            val removed = (subscribeList + getSubscribedList()).filter { old -> orderedList.none { it.id == old.id } }
            // For table subscriptions A, B, C and an ordered list C, A, B is removed and C, A get
            // orders 0 and 1; the caller's objects are marked subscribed in place.
            saveDingyueList(orderedList.onEach { it.subscribed = 1 }, removed)
        }

        @JvmStatic
        fun saveSubscribedList(subscribeList: List<Dingyue_list_xhn>, orderedList: List<Dingyue_list_xhn>) =
            saveSubscribeList(subscribeList, orderedList)

        /** 订阅或取消订阅一个栏目；返回 1 表示已更新 */
        @JvmStatic
        fun updateDingyue(column: Dingyue_list_xhn, notify: Boolean): Int {
            // A newly subscribed channel goes after the current last one: orders 0, 1, 4 give 5,
            // and no subscriptions give 0. Unsubscribing leaves the order as it was; the result is
            // the count of rows updated, 0 when the id isn't in the table.
            val dao = dao()
            if (column.subscribed == 1) {
                column.order = (getSubscribedList().maxOfOrNull { it.order } ?: -1) + 1
            }
            return dao.update(column)
        }

        /** 栏目页的订阅按钮：只更新本地栏目表中的栏目，其他记录返回 0（未更新） */
        fun updateSubscribe(column: Dingyue_list_base, notify: Boolean): Int =
            if (column is Dingyue_list_xhn) updateDingyue(column, notify) else 0

        /** 管理页关闭后从服务端重新取得栏目 */
        @JvmStatic
        fun updateSubscribeData() {
            // A new model with no listener, so what it leaves behind is the rows onSuccess writes
            // to the table.
            NewsSubscribeModel(null).refresh()
        }

        @JvmStatic
        fun onManageFinish() = updateSubscribeData()

        /** 标题与定位城市相同（或以城市名开头）的栏目 */
        @JvmStatic
        fun findCityColumn(cityName: String?): Dingyue_list_xhn? {
            // Null or empty names match nothing; otherwise the first hit in sort order wins, so a
            // subscribed column beats an unsubscribed one, and the name "Foo" matches "Foo" or
            // "Foo Daily".
            if (TextUtils.isEmpty(cityName)) return null
            return getDingyueList().firstOrNull { !TextUtils.isEmpty(it.title) && it.title!!.startsWith(cityName!!) }
        }

        /** 服务端默认订阅的栏目 */
        @JvmStatic
        fun getXhnDefaultColumns(context: Context?): List<Dingyue_list_xhn> =
            getDingyueList().filter { it.subscribed == 1 && it.local != 1 }

        /**
         * Same rows as getXhnDefaultColumns: subscribed ones whose local flag isn't 1, in table
         * sort order.
         */
        @JvmStatic
        fun getAppDefaultColumns(context: Context?): List<Dingyue_list_xhn> = getXhnDefaultColumns(context)

        /** 文章所属栏目在本地栏目表中且未订阅时提示订阅 */
        @JvmStatic
        fun needShowSubscribePopup(channelId: String?): Boolean {
            // False for an empty id or a channel absent from the table; true only for a known
            // channel whose subscribed isn't 1.
            if (TextUtils.isEmpty(channelId)) return false
            val column = dao().queryForId(channelId) ?: return false
            return column.subscribed != 1
        }

        @JvmStatic
        fun shouldShowSubscribePopup(channelId: String?): Boolean = needShowSubscribePopup(channelId)
    }
}
