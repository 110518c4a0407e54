package cn.com.elrotor.mobile.xhnnews.detail.compose

/**
 * 通用事件
 */
sealed class NewsDetailEvent {
    /** 评论提交成功 */
    object CommentPosted : NewsDetailEvent()
    /** 显示Toast */
    data class ShowToast(val message: String) : NewsDetailEvent()
    /** 显示评论弹窗 */
    object OpenCommentDialog : NewsDetailEvent()
    /** 显示带表情输入的评论弹窗 */
    object OpenCommentDialogWithEmoji : NewsDetailEvent()
    /** 滚动到评论区 */
    object ScrollToComments : NewsDetailEvent()
    /** 打开回复弹窗 */
    data class OpenReplyDialog(val commentId: String, val userName: String) : NewsDetailEvent()
    /** 复制到剪贴板 */
    data class CopyToClipboard(val text: String) : NewsDetailEvent()
    /** 返回上一页 */
    object NavigateBack : NewsDetailEvent()
}
