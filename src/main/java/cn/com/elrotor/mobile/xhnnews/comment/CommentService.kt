package cn.com.elrotor.mobile.xhnnews.comment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.comment.ICommentService
import com.google.auto.service.AutoService

/**
 * Comments for the other parts: the comment list page (with the editor open or not), my
 * comments, replying to and liking a comment (through CommentModel) and the checks around them.
 */
@AutoService(ICommentService::class)
class CommentService : ICommentService {

    private fun context(context: Context?): Context = context ?: ComposeBaseApplication.appContext

    /** The comment pages go by class name (as IntentUtil does), so this service does not need their classes to load. */
    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** The extras in the order the comment page reads them (isXW, isWZ ... reply, uid, class). */
    override fun openComment(
        context: Context?, title: String?, articleId: String?, url: String?, type: Int, showComment: Boolean,
        openEditor: Boolean, sourceId: Int, fromExpand: Boolean, isReply: Int, p10: String?, p11: String?,
        p12: String?, p13: String?, p14: String?, p15: String?, classId: String?
    ) {
        val c = context(context)
        start(c, Intent().setClassName(c, "cn.com.elrotor.mobile.common.commonview.comment.list.CommentActivity")
            .putExtra("isXW", showComment)
            .putExtra("isWZ", fromExpand)
            .putExtra("beginComment", openEditor)
            .putExtra("zt", sourceId)
            .putExtra("url", url)
            .putExtra("did", p10)
            .putExtra("type", type.toString())
            .putExtra("title", title)
            .putExtra("news_id", articleId)
            .putExtra("wz_id", p11)
            .putExtra("isNews", p12)
            .putExtra("reply_id", p13)
            .putExtra("reply_username", p14)
            .putExtra("is_reply", isReply)
            .putExtra("uid", p15)
            .putExtra("class_id", classId))
    }

    override fun openMyComments(activity: Activity?) {
        val c = context(activity)
        start(c, Intent().setClassName(c, "cn.com.elrotor.mobile.common.commonview.comment.my.MyCommentActivity"))
    }

    /** The page of the item's type (article, gallery, topic ... see IntentUtil.openRouter). */
    override fun startNewsDetail(activity: Activity?, type: Int, from: Int, newsId: String?, url: String?, title: String?, isVideo: Boolean) {
        val router = BaseRouter()
        router.isAtlas = type
        router.from = from
        router.newsId = newsId
        router.url = url
        router.title = title
        IntentUtil.openRouter(context(activity), router)
    }

    override fun copyText(context: Context?, text: String?) {
        val clipboard = context(context).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }

    override fun reply(newsId: String?, parentCommentId: String?, content: String?, isAuthor: Int, gif: String?, callback: BaseCallbackInterface<VocBaseResponse>?) {
        CommentModel().replyComment(newsId, parentCommentId, content, isAuthor.toString(), gif, callback)
    }

    override fun likeComment(newsId: String?, commentId: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) {
        CommentModel().likeComment(newsId, commentId, observer)
    }

    override fun isContentValid(content: String?): Boolean = !content.isNullOrBlank()
}
