/*
 * Sends the detail page's follow, follow-state and comment-count requests through the
 * XiangWenApiInterface service obtained from TsApi. Each method builds its request and subscribes
 * the caller's observer, so results and errors reach the caller only through that observer.
 */
package cn.com.elrotor.mobile.xiangwen.detail

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCommentNumBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenFollowBean

/** The requests of the detail page: follow or unfollow, the follow state, the comment count. */
class XiangWenDetailModel(@JvmField val style: Int = 0) {

    /**
     * Sends the stored oauth_token with the request, as getFollowState does; getCommentNum sends
     * none.
     */
    fun changeFollow(articleId: String?, type: String?, observer: BaseObserver<XiangWenFollowBean>) {
        TsApi.getService(XiangWenApiInterface::class.java)
            .changeFollow(articleId, type, SharedPreferencesTools.getUserInfo("oauth_token"))
            .subscribe(observer)
    }

    fun getFollowState(articleId: String?, type: String?, observer: BaseObserver<XiangWenFollowBean>) {
        TsApi.getService(XiangWenApiInterface::class.java)
            .getFollowState(articleId, type, SharedPreferencesTools.getUserInfo("oauth_token"))
            .subscribe(observer)
    }

    fun getCommentNum(articleId: String?, type: String?, observer: BaseObserver<XiangWenCommentNumBean>) {
        TsApi.getService(XiangWenApiInterface::class.java)
            .getCommentNum(articleId, type)
            .subscribe(observer)
    }
}
