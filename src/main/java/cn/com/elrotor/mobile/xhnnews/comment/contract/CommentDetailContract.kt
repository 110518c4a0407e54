/*
 * Contract between the comment-detail screen and its presenter. The presenter loads one comment's
 * replies page by page, posts replies and likes, and pushes the results to these View callbacks.
 */
package cn.com.elrotor.mobile.xhnnews.comment.contract

import android.view.View
import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface
import cn.com.elrotor.mobile.common.beans.comment.Comment
import cn.com.elrotor.mobile.network.BaseBean

/**
 * 评论详情（一条评论及其回复）
 */
interface CommentDetailContract {

    interface View : BaseViewInterface {
        fun showHeaderComment(comment: Comment?) //顶部的被回复评论
        fun showComments(list: List<Comment>) //第一页回复
        fun showMoreComments(commentList: List<Comment>) //追加一页回复
        fun showNoMore()
        fun stopLoading() //结束下拉刷新和加载更多
        fun showError(showErrorView: Boolean, errorStr: String?)
        fun handleError(cacheAndError: BaseBean)
        /**
         * Inside this contract, View names the screen interface, so the Android view type is
         * written out in full; view is the tapped like control and zans is the new count as text.
         */
        fun updateLikeCount(zans: String, view: android.view.View)
        fun showCommentDialog(userName: String)
        fun dismissCommentDialog()
        fun replyTo(userName: String)
        fun showBottomBar()
        fun hideBottomBar()
        fun stopRefreshing()
        fun dismissCustomDialog()
    }

    interface Presenter : BasePresenterInterface<View> {
        /**
         * page starts at 1: page 1 replaces the header and the list, and later pages append to it.
         */
        fun loadComments(replyId: String, page: Int, zt: String)
        fun submitComment(newsId: String, replyId: String, content: String, zt: String)
        fun likeComment(newsId: String?, commentId: String?, comment: Comment, view: android.view.View?)
        fun isCommentValid(content: String): Boolean
        /**
         * The address of the article the header comment belongs to, empty until the first page
         * arrives.
         */
        fun getPageName(): String
    }
}
