/*
 * Declares the comment pages and actions. Each of the four default openers ends in the Int-typed
 * openComment, so an implementation receives every comment-page request through that one method.
 * The remaining calls (my comments, news detail, copy, reply, like and content check) are left to
 * the implementation.
 */
package cn.com.elrotor.mobile.common.services.comment

import android.app.Activity
import android.content.Context
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface

/** Comment pages and actions (list, my comments, reply, like, content check). */
interface ICommentService {
    fun openComment(
        context: Context?, title: String?, articleId: String?, url: String?, type: Int, showComment: Boolean,
        openEditor: Boolean, sourceId: Int, fromExpand: Boolean, isReply: Int, p10: String?, p11: String?,
        p12: String?, p13: String?, p14: String?, p15: String?, classId: String?
    )
    /** The same, with the type as the text the comment lists hold (not a number: 0). */
    fun openComment(
        context: Context?, title: String?, articleId: String?, url: String?, type: String?, showComment: Boolean,
        openEditor: Boolean, sourceId: Int, fromExpand: Boolean, isReply: Int, p10: String?, p11: String?,
        p12: String?, p13: String?, p14: String?, p15: String?, classId: String?
    ) {
        // A null or non-numeric type becomes 0: "3" opens type 3, while "news" or null opens type
        // 0.
        openComment(context, title, articleId, url, type?.toIntOrNull() ?: 0, showComment, openEditor, sourceId, fromExpand, isReply, p10, p11, p12, p13, p14, p15, classId)
    }
    fun startCommentPage(
        context: Context?, articleId: String? = null, url: String? = null, title: String? = null, classId: String? = null,
        type: Int = 0, showComment: Boolean = false, openEditor: Boolean = false, sourceId: Int = 0
    ) {
        // Fills in the fixed values: fromExpand false, isReply 1, and the six p10 to p15 slots
        // empty.
        openComment(context, title, articleId, url, type, showComment, openEditor, sourceId, false, 1, "", "", "", "", "", "", classId)
    }
    fun startCommentActivity(context: Context?, newsId: String?, isReply: Int) {
        // Opens with the list shown (showComment true) and without the editor, with type and
        // source 0 and with title, url and classId empty.
        openComment(context, "", newsId, "", 0, true, false, 0, false, isReply, "", "", "", "", "", "", "")
    }
    /**
     * Passes through startCommentPage, so the list opens hidden, with type 0 and isReply 1.
     */
    fun openTopicComment(activity: Activity, newsId: String?, url: String?, title: String?) { startCommentPage(activity, newsId, url, title) }
    fun openMyComments(activity: Activity?)
    fun startNewsDetail(activity: Activity?, type: Int, from: Int, newsId: String?, url: String?, title: String?, isVideo: Boolean)
    fun copyText(context: Context?, text: String?)
    fun reply(newsId: String?, parentCommentId: String?, content: String?, isAuthor: Int, gif: String?, callback: BaseCallbackInterface<VocBaseResponse>?)
    fun likeComment(newsId: String?, commentId: String?, observer: MvvmNetworkObserver<VocBaseResponse>?)
    fun isContentValid(content: String?): Boolean
}
