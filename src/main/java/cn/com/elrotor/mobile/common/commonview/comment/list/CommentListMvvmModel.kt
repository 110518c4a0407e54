/*
 * Loads comment pages through MvvmBaseModel. load builds the query and picks the endpoint by
 * listType, and BaseObserver hands the answer back to onSuccess or onFailure. onSuccess turns each
 * raw Item into a Comment view model and passes the rows to notifyResultToListener. The page
 * number comes from the base model, and isRefresh marks the first page. An answer whose state code
 * is not 1 is reported through loadFail with the server's message.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import com.squareup.moshi.Json
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The comments of an object (a news item) page by page from comment/{id}; listType 7 the comments
 * of the user objectId, 3 and 4 (my comments) those of the signed-in user, from comment/my. The first page starts with the "最新评论" title when
 * needTopLine is set. An unknown object is a failure.
 */
class CommentListMvvmModel(
    listener: IBaseModelListener<List<@JvmWildcard BaseViewModel>>?,
    isPaging: Boolean,
    private val listType: Int,
    private val objectId: String?,
    private val type: String?,
    private val needTopLine: Boolean,
    private val uniqueId: Int?,
    private val extra: Any?,
) : MvvmBaseModel<CommentListMvvmModel.CommentPage, List<BaseViewModel>>(isPaging, null, null, listener) {

    /** listType 7: the comments of the user userId. */
    constructor(
        listener: IBaseModelListener<List<@JvmWildcard BaseViewModel>>?, isPaging: Boolean, listType: Int, objectId: String?,
        userId: String?, type: String?, needTopLine: Boolean, uniqueId: Int?, extra: Any?,
    ) : this(listener, isPaging, listType, if (listType == 7) userId else objectId, type, needTopLine, uniqueId, extra)

    /**
     * The raw page answer. Only state_code needs a mapped name. A stateCode left at its default of
     * 0 is not 1, so onSuccess treats it as a failure.
     */
    class CommentPage(
        @Json(name = "state_code") val stateCode: Int = 0,
        val message: String? = null,
        val data: List<Item>? = null,
        val total: Int = 0,
    )

    /**
     * One raw comment under the server's own key names; onSuccess copies each one into a Comment
     * and turns null strings into empty ones.
     */
    class Item(
        val ID: String? = null,
        val NewsID: String? = null,
        val UserID: String? = null,
        val UserName: String? = null,
        val avatar: String? = null,
        val isguest: Int = 0,
        val Content: String? = null,
        val AddTime: Long = 0,
        val upvote: Int = 0,
        val location: String? = null,
        val reply_num: Int = 0,
    )

    /**
     * Both endpoints answer with the same CommentPage shape, so one onSuccess handles either.
     */
    interface CommentListApiInterface {
        @GET("comment/{id}")
        fun getComments(@Path("id") id: String, @QueryMap params: Map<String, String>): Observable<CommentPage>

        @GET("comment/my")
        fun getUserComments(@QueryMap params: Map<String, String>): Observable<CommentPage>
    }

    override suspend fun load() {
        val params = HashMap<String, String>()
        // pageNumber comes from the base model, and size is always PAGE_SIZE; type is sent only
        // when it is not null.
        params["page"] = pageNumber.toString()
        params["size"] = PAGE_SIZE.toString()
        type?.let { params["type"] = it }
        val api = XhnRmtApi.getService(CommentListApiInterface::class.java)
        // Any listType other than 7, 3 or 4 asks comment/{id} with objectId, which becomes an
        // empty string when null.
        when (listType) {
            // Sends objectId as uid; for listType 7 the secondary constructor has already put
            // userId there.
            7 -> api.getUserComments(params.apply { put("uid", objectId.orEmpty()) })
            // Lists 3 and 4 name the user by the stored oauth token rather than by an id.
            3, 4 -> api.getUserComments(params.apply { put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token")) })
            else -> api.getComments(objectId.orEmpty(), params)
        }.subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: CommentPage, isFromCache: Boolean) {
        // Only a state code of 1 counts as success; any other code sends the server's message to
        // loadFail and builds no rows.
        if (t.stateCode != 1) {
            loadFail(t.message)
            return
        }
        val items = ArrayList<BaseViewModel>()
        val comments = t.data.orEmpty()
        // The title row is added only on the first page, only when needTopLine is set, and only if
        // at least one comment follows. For example, an empty first page yields an empty list with
        // no title.
        if (isRefresh() && needTopLine && comments.isNotEmpty()) {
            items.add(TitleLabelViewModel("最新评论"))
        }
        for (c in comments) {
            val comment = Comment()
            comment.ID = c.ID.orEmpty()
            comment.NewsID = c.NewsID.orEmpty()
            comment.UserID = c.UserID.orEmpty()
            comment.UserName = c.UserName.orEmpty()
            comment.avatar = c.avatar.orEmpty()
            comment.isguest = c.isguest
            comment.Content = c.Content.orEmpty()
            comment.AddTime = c.AddTime
            comment.upvote = c.upvote
            comment.location = c.location.orEmpty()
            comment.reply_num = c.reply_num
            items.add(comment)
        }
        notifyResultToListener(t, items, isFromCache)
    }

    /**
     * Network and parse errors take the same loadFail path as a bad state code.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    companion object {
        /**
         * Sent as size with every request.
         */
        const val PAGE_SIZE = 20
    }
}
