/*
 * Fetches the news related to one topic and hands it on as News_list rows. The init block calls
 * refresh, and load asks XhnRmtApi for a RelatedApiInterface service and subscribes with a
 * BaseObserver that is given this model, so the answer comes back through onSuccess or onFailure.
 * onSuccess accepts only a state code of 1. It copies each Item into a News_list and passes the
 * list to notifyResultToListener. Every other outcome goes to loadFail with a message.
 */
package cn.com.elrotor.mobile.common.commonview.comment.model

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import com.squareup.moshi.Json
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The news related to a topic (话题), shown above the topic's comments: v5/news/related of the
 * topic's id, each item as a News_list. Loads as soon as it is made.
 */
class HuatiRelatedNewsModel(
    listener: IBaseModelListener<List<News_list>>?,
    private val topicId: String?,
) : MvvmBaseModel<HuatiRelatedNewsModel.RelatedPage, List<News_list>>(false, null, null, listener) {

    /**
     * The page as the service sends it. A page without state_code reads as 0, so it is treated as
     * failed.
     */
    class RelatedPage(
        @Json(name = "state_code") val stateCode: Int = 0,
        val message: String? = null,
        val data: List<Item>? = null,
    )

    class Item(
        val tid: String? = null,
        val class_id: String? = null,
        val class_name: String? = null,
        val title: String? = null,
        val picture_url: String? = null,
        val publish_time: Long = 0,
        val comment_number: Int = 0,
        val url: String? = null,
        val keyword: String? = null,
    )

    interface RelatedApiInterface {
        @GET("v5/news/related")
        fun related(@Query("tid") tid: String): Observable<RelatedPage>
    }

    init {
        refresh()
    }

    override suspend fun load() {
        XhnRmtApi.getService(RelatedApiInterface::class.java)
            .related(topicId.orEmpty())
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: RelatedPage, isFromCache: Boolean) {
        // Any code but 1, including the default 0, fails with the server's message, which may be
        // null.
        if (t.stateCode != 1) {
            loadFail(t.message)
            return
        }
        // A null data list maps to an empty list, and that empty list still reaches the listener
        // as a success.
        val list = t.data.orEmpty().map { item ->
            News_list().apply {
                newsID = item.tid.orEmpty()
                ClassID = item.class_id.orEmpty()
                ClassCn = item.class_name.orEmpty()
                title = item.title.orEmpty()
                pic = item.picture_url.orEmpty()
                PublishTime = item.publish_time
                // The count is copied as text, so 12 becomes "12".
                replynumber = item.comment_number.toString()
                Url = item.url.orEmpty()
                keyword = item.keyword
            }
        }
        notifyResultToListener(t, list, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
