package cn.com.elrotor.mobile.common.services

/** Self-media accounts (XinHuNanHao): account pages, follow list, following, message centre. */
interface IXinHuNanHaoService {
    fun openAccountPage(id: String?, name: String?, avatar: String?)
    fun openMediaHome(id: String?, name: String?, avatar: String?) { openAccountPage(id, name, avatar) }
    fun openFollowPage(type: String?, id: String?, name: String?)
    fun focus(accountName: String?, accountId: String?, type: Int): Any?
    fun gotoMessageCenter(type: String?)
}
