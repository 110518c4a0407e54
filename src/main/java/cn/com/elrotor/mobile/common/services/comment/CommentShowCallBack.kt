package cn.com.elrotor.mobile.common.services.comment

/** Told when the comment list popup is shown or dismissed. */
interface CommentShowCallBack {
    fun onShow(show: Boolean)

    /** The popup was dismissed (or cancelled). */
    fun dismiss() = onShow(false)
}
