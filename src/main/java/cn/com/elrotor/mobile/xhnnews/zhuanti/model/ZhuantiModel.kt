/*
 * Fetches one topic from the zhuanti/{id} endpoint through Retrofit and RxJava and reports it to
 * an MvvmNetworkObserver. getZhuanti builds the query from XhnAPI.getParams plus "from", runs the
 * request on the io scheduler and delivers on the main thread. Before a success is passed on, each
 * tag's items are converted into page rows. loadZhuanti makes the same call under another name.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti.model

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.network.Network
import cn.com.elrotor.mobile.network.xhn.XhnAPI
import cn.com.elrotor.mobile.xhnnews.zhuanti.bean.Xhn_Zhuanti
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 专题（旧接口 zhuanti/{id}）：标题、简介、轮播、标签及各标签下的稿件（转为各标签的列表条目）；"from" 为打开专题的来源。
 * 只有 statecode 1 算成功，其余答复和网络错误都交给 onFailure。
 */
class ZhuantiModel {

    interface ZhuantiApiInterface {
        @GET("zhuanti/{id}")
        fun getZhuanti(@Path("id") id: String, @QueryMap params: Map<String, String>): Observable<Xhn_Zhuanti>
    }

    fun getZhuanti(topicId: String, observer: MvvmNetworkObserver<in Xhn_Zhuanti>, from: String) {
        val params = XhnAPI.getParams("zhuanti")
        // Written after getParams, so it replaces any "from" entry that map already holds.
        params["from"] = from
        Network.getXhnApiService(ZhuantiApiInterface::class.java)
                .getZhuanti(topicId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Xhn_Zhuanti> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(t: Xhn_Zhuanti) {
                        if (t.oldStateCode == 1) {
                            // each tag's news (dataList) as the list items the page shows
                            t.zhuanti?.tagList?.forEach {
                                // addAll appends to whatever viewModelList already holds, so the
                                // converted rows follow any existing entries.
                                it.viewModelList.addAll(SPIInstance.newsListFragmentService.convertZhuantiDataList(it.dataList, topicId) as List<BaseViewModel>)
                            }
                            // The reply is changed in place before this call, so the observer
                            // receives tags whose viewModelList is already filled. A null zhuanti
                            // or tagList skips the conversion and still counts as success.
                            observer.onSuccess(t, false)
                        } else {
                            // A server-side refusal carries the reply's message and errorID and
                            // has no cause.
                            observer.onFailure(ResponseThrowable(t.message, null, t.errorID))
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Transport or parsing errors carry the exception as the cause, with code
                        // 0.
                        observer.onFailure(ResponseThrowable(e.message, e, 0))
                    }

                    override fun onComplete() {}
                })
    }

    fun loadZhuanti(topicId: String, observer: MvvmNetworkObserver<in Xhn_Zhuanti>, from: String) = getZhuanti(topicId, observer, from)
}
