package cn.com.elrotor.mobile.common.services

/** Self-media accounts (XinHuNanHao): account pages, follow list, following, message centre. */
interface IXinHuNanHaoService {
    fun openAccountPage(id: String?, name: String?, avatar: String?)
    fun openMediaHome(id: String?, name: String?, avatar: String?) { openAccountPage(id, name, avatar) }
    fun openFollowPage(type: String?, id: String?, name: String?)
    /** type 1 follows, 0 unfollows; the server's answer (state 1 = done). */
    suspend fun focus(accountName: String?, accountId: String?, type: Int): cn.com.elrotor.composebase.network.beans.VocBaseResponse
    fun gotoMessageCenter(type: String?)
}
