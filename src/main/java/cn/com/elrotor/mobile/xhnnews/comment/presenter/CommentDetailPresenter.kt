/*
 * Drives the comment-detail screen. loadComments fetches the replies to one comment by page,
 * submitComment posts a reply and on success reloads page 1, and likeComment goes through
 * CommentModel and then raises the shown count. Each result handler returns early or does nothing
 * while no view is attached. pageName and loaded carry over between pages, and each successful
 * page-1 load resets them.
 */
package cn.com.elrotor.mobile.xhnnews.comment.presenter

import android.view.View
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.presenter.BasePresenter
import cn.com.elrotor.mobile.common.beans.comment.Comment
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.xhnnews.comment.api.CommentApi
import cn.com.elrotor.mobile.xhnnews.comment.bean.ReplyBean
import cn.com.elrotor.mobile.xhnnews.comment.contract.CommentDetailContract
import cn.com.elrotor.mobile.xhnnews.comment.model.CommentModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 评论详情：分页加载一条评论的回复，回复、点赞。页面名是被回复评论所在稿件的地址（加载前为空）。
 */
class CommentDetailPresenter(view: CommentDetailContract.View) : BasePresenter<CommentDetailContract.View>(), CommentDetailContract.Presenter {
    private val commentModel = CommentModel()
    private var pageName = ""
    private var loaded = 0 //已加载的回复条数

    /**
     * Attaching in init lets callbacks reach the screen without a separate attach call.
     */
    init {
        attachView(view)
    }

    override fun loadComments(replyId: String, page: Int, zt: String) {
        CommentApi.getReplies(replyId, page, zt, object : Observer<ReplyBean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: ReplyBean) {
                val v = view ?: return
                // A statecode other than 1 is an error: the error view is shown, and pageName and
                // loaded keep their old values.
                if (t.statecode != 1) {
                    v.showError(true, t.message)
                    return
                }
                val list = t.data ?: emptyList()
                if (page == 1) {
                    // Page 1 resets the running count and takes the page name from the header
                    // comment's Url, or empty when there is no header.
                    pageName = t.comment?.Url ?: ""
                    loaded = list.size
                    v.showHeaderComment(t.comment)
                    v.showComments(list)
                } else {
                    loaded += list.size
                    v.showMoreComments(list)
                }
                // Paging ends on an empty page or once the count reaches total. For example, with
                // total 25 and pages of 10, 10 and 5, loaded reaches 25 on page 3, so showNoMore
                // fires there.
                if (list.isEmpty() || loaded >= t.total) {
                    v.showNoMore()
                }
            }

            // In RxJava onComplete does not follow onError, so loading is stopped here as well.
            override fun onError(e: Throwable) {
                view?.showError(true, e.message)
                view?.stopLoading()
            }

            override fun onComplete() {
                view?.stopLoading()
            }
        })
    }

    override fun submitComment(newsId: String, replyId: String, content: String, zt: String) {
        CommentApi.postReply(newsId, replyId, content, zt, object : Observer<BaseBean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: BaseBean) {
                val v = view ?: return
                if (t.statecode == 1) {
                    v.dismissCommentDialog()
                    // Reloading page 1 brings in the new reply and resets loaded and pageName.
                    loadComments(replyId, 1, zt)
                } else {
                    v.handleError(t)
                }
            }

            // Passes false for showErrorView, so a failed post reports its message without asking
            // for the error view.
            override fun onError(e: Throwable) {
                view?.dismissCustomDialog()
                view?.showError(false, e.message)
            }

            override fun onComplete() {
                view?.dismissCustomDialog()
            }
        })
    }

    override fun likeComment(newsId: String?, commentId: String?, comment: Comment, view: View?) {
        commentModel.likeComment(newsId, commentId, object : BaseCallbackInterface<BaseBean> {
            override fun onSuccess(t: BaseBean) {
                // The count is raised locally rather than refetched, and the comment's ID is then
                // stored as liked in shared preferences.
                comment.upvote += 1
                SharedPreferencesTools.setCommentZan(BaseApplication.INSTANCE, comment.ID)
                if (view != null) this@CommentDetailPresenter.view?.updateLikeCount("" + comment.upvote, view)
            }

            override fun onFailure(t: BaseBean) {
                this@CommentDetailPresenter.view?.handleError(t)
            }

            override fun onFinish() {
                this@CommentDetailPresenter.view?.dismissCustomDialog()
            }
        })
    }

    override fun isCommentValid(content: String): Boolean = content.isNotBlank()

    override fun getPageName(): String = pageName
}
