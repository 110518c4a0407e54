/*
 * Handles the server's reply to posting a comment from the news detail screen. Failure passes the
 * error ID to CommentModel and toasts the message, success refreshes the comment list and flags
 * the activity, and onFinish always dismisses the activity's custom dialog.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel

class AddCommentCallback(private val activity: NewsDetailActivity) :
    BaseCallbackInterface<VocBaseResponse> {
    override fun onFailure(cacheAndError: VocBaseResponse) {
        CommentModel.handleErrorCode(
            activity.baseContext,
            cacheAndError.errorID
        )
        MyToast.show(cacheAndError.message)
    }

    override fun onSuccess(value: VocBaseResponse) {
        // Either state code equal to 1 counts as success; any other value still toasts the message
        // but leaves the list untouched.
        if (value.stateCode == 1 || value.oldStateCode == 1) {
            // Throws ClassCastException unless the activity's baseViewModel is a
            // CommentListViewModel.
            val model = activity.baseViewModel as CommentListViewModel
            model.refresh()
            activity.needRefreshComments = true
        }
        MyToast.show(value.message)
    }

    override fun onFinish() {
        activity.dismissCustomDialog()
    }

}
