package cn.com.elrotor.mobile.common.views.emojicomment

/** What the comment input dialog reports: the text (and chosen GIF) to send, and its closing. */
interface IEmojiCommentCallback {
    fun onSend(content: String, gif: String)

    fun dismiss()
}
