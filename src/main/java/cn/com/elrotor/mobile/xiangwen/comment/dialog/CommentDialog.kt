/*
 * Builds and shows a bottom comment input popup. Each companion entry point creates a
 * CommentPopView bound to the caller's callback, optionally with a hint, and wraps it in an
 * XPopup. That popup keeps a status-bar shadow, moves up above the soft keyboard and closes on
 * Back, and it is shown straight away.
 */
package cn.com.elrotor.mobile.xiangwen.comment.dialog

import android.content.Context
import cn.com.elrotor.mobile.common.utils.ICommentCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * 评论页
 */
class CommentDialog {

    private val popup: BasePopupView
    private val popView: CommentPopView

    /**
     * The two constructors differ only in whether a hint string reaches the popup view; the XPopup
     * settings are the same in both.
     */
    constructor(context: Context, listener: ICommentCallback) {
        popView = CommentPopView(context, listener)
        popup = XPopup.Builder(context).run {
            hasStatusBarShadow(true)
            moveUpToKeyboard(true)
            dismissOnBackPressed(true)
            asCustom(popView)
        }
    }

    constructor(context: Context, listener: ICommentCallback, hintContent: String) {
        popView = CommentPopView(context, listener, hintContent)
        popup = XPopup.Builder(context).run {
            hasStatusBarShadow(true)
            moveUpToKeyboard(true)
            dismissOnBackPressed(true)
            asCustom(popView)
        }
    }

    /**
     * Private, so callers go through the companion functions, which build a new dialog on every
     * call.
     */
    private fun show() {
        popup.show()
    }

    companion object {
        fun show(context: Context, listener: ICommentCallback) {
            CommentDialog(context, listener).show()
        }

        fun showWithHint(context: Context, listener: ICommentCallback, hintContent: String) {
            CommentDialog(context, listener, hintContent).show()
        }
    }

}
