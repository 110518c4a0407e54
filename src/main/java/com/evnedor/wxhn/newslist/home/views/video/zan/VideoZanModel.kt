package com.evnedor.wxhn.newslist.home.views.video.zan

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Likes (点赞) a video item: posts v5/news/like with its news id and the signed-in user's token,
 * and hands the server's answer to the listener, whose state code (new or old field) tells whether
 * the like was taken; a request that gets no answer is reported as a failure.
 */
class VideoZanModel(listener: IBaseModelListener<VocBaseResponse>) :
    MvvmBaseModel<VocBaseResponse, VocBaseResponse>(isPaging = false, listener = listener) {

    interface VideoZanApiInterface {
        @FormUrlEncoded
        @POST("v5/news/like")
        fun like(@FieldMap params: Map<String, String>): Observable<VocBaseResponse>
    }

    fun postZan(newsId: String?) {
        val params = LinkedHashMap<String, String>()
        params["oauth_token"] = SharedPreferencesTools.getUserInfo("oauth_token")
        params["newsid"] = newsId.orEmpty()
        XhnRmtApi.getService(VideoZanApiInterface::class.java).like(params)
            .subscribe(object : Observer<VocBaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNext(t: VocBaseResponse) {
                    onSuccess(t, false)
                }

                override fun onError(e: Throwable) {
                    loadFail(e.message)
                }

                override fun onComplete() {}
            })
    }

    fun sendZan(newsId: String?) = postZan(newsId)

    fun zan(newsId: String?) = postZan(newsId)

    override fun onSuccess(t: VocBaseResponse, isFromCache: Boolean) = notifyResultToListener(t, t, isFromCache)
}
