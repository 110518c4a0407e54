package com.evnedor.wxhn.newslist.home.views.video.compose_video

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The answer to the share button's favourite check: a success means the item is in the favourites. */
class CheckFavoriteCallBack(private val viewModel: BaseViewModel) : MvvmNetworkObserver<VocBaseResponse> {
    override fun onFailure(e: ResponseThrowable) {
        viewModel.router?.isFavorite?.setValue(false)
    }

    override fun onSuccess(value: VocBaseResponse, isFromCache: Boolean) {
        viewModel.router?.isFavorite?.setValue(value.stateCode == 1 || value.oldStateCode == 1)
    }
}
