/*
 * Observes the result of an add-favorite request and reflects success in the given view model and
 * in a favorites event; either outcome shows a toast only when its message is non-empty.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.webview.FavoritesEventPoster

class AddFavoriteCallBack(
    val viewModel: BaseViewModel
) : MvvmNetworkObserver<VocBaseResponse> {
    override fun onFailure(e: ResponseThrowable) {
        if(!e.message.isNullOrEmpty()) MyToast.show(e.message)


    }

    override fun onSuccess(value: VocBaseResponse, isFromCache: Boolean) {
        // Any other state code is ignored silently, leaving isFavorite unchanged and showing no
        // message.
        if (value.stateCode == 1){
            viewModel.router?.isFavorite?.setValue(true)
            FavoritesEventPoster.postFavoritesEvent(RxBus.getInstance())
            if (!value.message.isNullOrEmpty()) MyToast.show(value.message)

        }

    }
}
