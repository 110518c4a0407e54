package cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel

import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * One reporter as its home page shows it: who it is, its area, the link its card shares, and
 * whether the user follows it (isFollowed). isAttention "1" hides the "more reporters" and share
 * actions; currentFollowState "0" leaves only the Q&A tab.
 */
class ReporterHomeDetailViewModel : BaseViewModel() {
    var id: String = ""
    var name: String = ""
    var avatar: String = ""
    var area: String = ""
    var description: String = ""
    var shareUrl: String = ""
    val isFollowed = mutableStateOf(false)
    val isAttention = mutableStateOf("")
    val currentFollowState = mutableStateOf("")
}
