/*
 * Handles the network result of removing a favorite. On success it clears the router's favorite
 * flag, posts a favorites event on the default RxBus and shows any non-empty server message. On
 * failure it shows the error message if there is one.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.webview.FavoritesEventPoster

class DelFavoriteCallBack(private val viewModel: BaseViewModel) : MvvmNetworkObserver<VocBaseResponse> {
    override fun onFailure(e: ResponseThrowable) {
        if (e.message?.isNotEmpty() == true) {
            MyToast.show(e.message)
        }
    }

    override fun onSuccess(value: VocBaseResponse, isFromCache: Boolean) {
        // Only stateCode 1 counts as success; any other code does nothing, so the favorite flag
        // stays as it was.
        if (value.stateCode == 1) {
            viewModel.router?.isFavorite?.setValue(false)
            FavoritesEventPoster.postFavoritesEvent(RxBus.getDefault())
            if (value.message != null && value.message.isNotEmpty()) {
                MyToast.show(value.message)
            }
        }
    }
}
