/*
 * Sends the signed-in user's comments, replies and likes, and reports the result through either a
 * BaseCallbackInterface or an MvvmNetworkObserver. Each public call builds its form fields with
 * params, which adds the stored oauth token and drops null values. It then passes the request to
 * send, which judges the answer by its state code. The observer form of send wraps the observer in
 * a callback, so both paths share one success rule. The companion holds the content check and the
 * error-code handling that callers use around posting.
 */
package cn.com.elrotor.mobile.common.commonview.comment.model

import android.content.Context
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.ErrorID
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Comments of the newer server as the signed-in user (v5/comment/save: a comment, or with
 * parent_id a reply; v5/comment/like: a like). [from] tells the server where a comment was written
 * ("0" an ordinary comment, "8" the author's); a model made with a number uses it as its default.
 */
class CommentModel @JvmOverloads constructor(private val defaultFrom: Int = 0) {

    /**
     * Both calls are form-encoded POSTs whose answer is read as a VocBaseResponse.
     */
    interface CommentApiInterface {
        @FormUrlEncoded
        @POST("v5/comment/save")
        fun save(@FieldMap params: Map<String, String>): Observable<VocBaseResponse>

        @FormUrlEncoded
        @POST("v5/comment/like")
        fun like(@FieldMap params: Map<String, String>): Observable<VocBaseResponse>
    }

    /**
     * Asks XhnRmtApi for the service on every call instead of keeping one.
     */
    private fun api() = XhnRmtApi.getService(CommentApiInterface::class.java)

    /**
     * Keys keep the order given, with oauth_token first. A null value leaves its key out, so
     * postComment with gif null sends only oauth_token, newsid, content and from. The token is
     * read at call time, so the login stored then is used.
     */
    private fun params(vararg pairs: Pair<String, String?>): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["oauth_token"] = SharedPreferencesTools.getUserInfo("oauth_token")
        for ((k, v) in pairs) {
            if (v != null) params[k] = v
        }
        return params
    }

    /** Success is state code 1 (new or old field); anything else, or no answer, is a failure. */
    private fun send(request: Observable<VocBaseResponse>, callback: BaseCallbackInterface<VocBaseResponse>?) {
        request.subscribe(object : Observer<VocBaseResponse> {
            // The Disposable is dropped, so nothing here can dispose of a request in flight.
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: VocBaseResponse) {
                // A 1 in either field counts as success; for example, stateCode 0 with
                // oldStateCode 1 succeeds. A failing answer still ends in onComplete, so onFinish
                // follows it too.
                if (t.stateCode == 1 || t.oldStateCode == 1) callback?.onSuccess(t) else callback?.onFailure(t)
            }

            // onError ends the stream without onComplete, so onFinish must be called here, after
            // the failure.
            override fun onError(e: Throwable) {
                callback?.onFailure(failure(e))
                callback?.onFinish()
            }

            override fun onComplete() {
                callback?.onFinish()
            }
        })
    }

    /**
     * Observer form: onFinish is dropped, and a failed answer becomes a ResponseThrowable carrying
     * its message and errorID.
     */
    private fun send(request: Observable<VocBaseResponse>, observer: MvvmNetworkObserver<VocBaseResponse>?) =
        send(request, object : BaseCallbackInterface<VocBaseResponse> {
            override fun onSuccess(t: VocBaseResponse) {
                // false because these answers never come from a cache.
                observer?.onSuccess(t, false)
            }

            override fun onFailure(t: VocBaseResponse) {
                observer?.onFailure(ResponseThrowable(t.message, null, t.errorID))
            }

            override fun onFinish() {}
        })

    /**
     * Turns a thrown error into a response so that both kinds of failure reach the same onFailure.
     * An error without a message gets the fixed network text, and any error other than a
     * ResponseThrowable gets errorID 0.
     */
    private fun failure(e: Throwable): VocBaseResponse {
        val response = VocBaseResponse()
        response.message = e.message ?: "网络异常，请稍后重试"
        response.errorID = (e as? ResponseThrowable)?.code ?: 0
        return response
    }

    /**
     * Takes from from the caller, while addComment and addXwComment send defaultFrom instead.
     */
    fun postComment(newsId: String?, content: String?, from: String?, gif: String?, callback: BaseCallbackInterface<VocBaseResponse>?) =
        send(api().save(params("newsid" to newsId, "content" to content, "from" to from, "gif" to gif)), callback)

    fun addComment(newsId: String?, content: String?, subjectId: String?, gif: String?, callback: BaseCallbackInterface<VocBaseResponse>?) =
        send(api().save(params("newsid" to newsId, "content" to content, "from" to defaultFrom.toString(),
            "subject_id" to subjectId, "gif" to gif)), callback)

    /** A comment on a 小微 item; type is the item's kind. */
    fun addXwComment(newsId: String?, content: String?, type: String?, callback: BaseCallbackInterface<VocBaseResponse>?) =
        send(api().save(params("newsid" to newsId, "content" to content, "from" to defaultFrom.toString(), "type" to type)), callback)

    fun publishComment(newsId: String?, content: String?, from: String?, gif: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) =
        send(api().save(params("newsid" to newsId, "content" to content, "from" to from, "gif" to gif)), observer)

    /**
     * Sending parent_id makes the save a reply; is_author goes as given and is left out when null.
     */
    fun replyComment(newsId: String?, parentCommentId: String?, content: String?, isAuthor: String?, gif: String?,
                     callback: BaseCallbackInterface<VocBaseResponse>?) =
        send(api().save(params("newsid" to newsId, "parent_id" to parentCommentId, "content" to content,
            "is_author" to isAuthor, "gif" to gif)), callback)

    /**
     * Likes report only through an observer, so they get no onFinish.
     */
    fun likeComment(newsId: String?, commentId: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) =
        send(api().like(params("newsid" to newsId, "comment_id" to commentId)), observer)

    companion object {
        /** A comment must hold more than blanks. */
        @JvmStatic
        fun checkContent(content: String?): Boolean = !content.isNullOrBlank()

        /** Login required or expired, phone binding required: the page that settles it opens. */
        @JvmStatic
        fun handleErrorCode(context: Context?, errorId: Int) {
            // With a null context nothing happens.
            if (context != null) ErrorID.handleError(context, errorId)
        }

        /** The form CommentFragment calls [handleErrorCode] by. */
        @JvmStatic
        fun showMessage(context: Context?, errorId: Int) = handleErrorCode(context, errorId)
    }
}
