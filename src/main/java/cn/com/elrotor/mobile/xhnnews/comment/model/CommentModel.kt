package cn.com.elrotor.mobile.xhnnews.comment.model

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.xhnnews.comment.api.CommentApi
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Likes of a comment on the older comment server (PUT comment/{newsid} with the comment's id);
 * the callback hears success only for statecode 1, then always onFinish.
 */
class CommentModel {
    fun likeComment(newsId: String?, commentId: String?, callback: BaseCallbackInterface<BaseBean>?) {
        CommentApi.updateComment(newsId ?: "", commentId ?: "", object : Observer<BaseBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: BaseBean) {
                if (t.statecode == 1) callback?.onSuccess(t) else callback?.onFailure(t)
            }
            override fun onError(e: Throwable) {
                callback?.onFailure(BaseBean(0, 0, e.message))
                callback?.onFinish()
            }
            override fun onComplete() {
                callback?.onFinish()
            }
        })
    }

    fun addZan(newsId: String?, commentId: String?, callback: BaseCallbackInterface<BaseBean>?) = likeComment(newsId, commentId, callback)
}
