/*
 * Renders a like button for a news item: an icon plus a count, with the liked state read from
 * local storage and the count seeded from the support string. A tap marks a request as pending,
 * then posts the like through VideoZanModel and logs a monitor event. The model's listener clears
 * the pending flag and, only on success, switches the icon on, raises the count, saves the like
 * locally and reports true through onZanChanged. Any failure reports false and leaves the button
 * tappable again.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.zan.VideoZanModel

@Composable
fun ListZanComposable(
    modifier: Modifier,
    support: String,
    viewModel: BaseViewModel?,
    videoId: String = "",
    isSmartCard: Boolean = false,
    zanOnIcon: Int = R.mipmap.ic_xs_zan_on,
    zanOffIcon: Int = R.mipmap.ic_xs_zan_off,
    iconSize: Dp = dimenDp(14),
    onClick: (() -> Unit)? = null,
    onZanChanged: ((Boolean) -> Unit)? = null
) {
    // 初始化点赞状态和点赞数
    val isZan = remember {
        // Liked state starts from the flag saved under the router's newsId, so a like stored
        // earlier by saveZan shows as on when this item is composed again.
        mutableStateOf(SharedPreferencesTools.hasZan(viewModel?.router?.newsId))
    }
    val zanCount = remember {
        // Initial text is whatever getZanCount derives from newsId and support; remember has no
        // keys, so a later change to support does not refresh it.
        mutableStateOf(BaseViewModel.getZanCount(viewModel?.router?.newsId, support))
    }
    // Set at tap time and cleared by either callback, so a second request cannot start while one
    // is in flight.
    val isPosting = remember { mutableStateOf(false) }

    // 创建VideoZanModel来处理网络请求
    val zanModel = VideoZanModel(object : IBaseModelListener<VocBaseResponse> {
        override fun onLoadFinish(
            model: MvvmBaseModel<*, *>?,
            response: VocBaseResponse?,
            vararg pageResult: PagingResult?,
        ) {
            // 处理点赞响应
            isPosting.value = false
            if (response != null) {
                when {
                    // Either code equal to 1 counts as success; any other code takes the failure
                    // branch and leaves isZan false.
                    response.stateCode == 1 || response.oldStateCode == 1 -> {
                        // 点赞成功
                        isZan.value = true
                        // The new count comes from the support argument, not the shown count:
                        // support "12" gives "13", and an empty support gives "1".
                        zanCount.value = if (support.isNotEmpty()) {
                            (support.toInt() + 1).toString()
                        } else {
                            "1"
                        }
                        // Saving makes hasZan report true for this newsId the next time the button
                        // is created, so it starts in the liked state.
                        SharedPreferencesTools.saveZan(viewModel?.router?.newsId)
                        onZanChanged?.invoke(true)
                    }
                    else -> {
                        // 点赞失败
                        onZanChanged?.invoke(false)
                    }
                }
            } else {
                // A null response is handled the same way as onLoadFail.
                onZanChanged?.invoke(false)
            }
        }

        override fun onLoadFail(
            model: MvvmBaseModel<*, *>?,
            response: VocBaseResponse?,
            vararg pageResult: PagingResult?,
        ) {
            // With isPosting false and isZan still false, the next tap can retry the request.
            isPosting.value = false
            onZanChanged?.invoke(false)
        }
    })

    // 点击处理
    val onZanClick = remember(isSmartCard, onClick, zanModel, viewModel, videoId) {
        {
            // There is no unlike path. isZan only turns true in onLoadFinish, so this check
            // blocks taps after a successful like or while a request is pending.
            if (!isZan.value && !isPosting.value) {
                isPosting.value = true
                // onClick runs before the request is posted, whatever the request's outcome.
                onClick?.invoke()
                zanModel.postZan(viewModel?.router?.newsId)

                // 上报点赞事件
                if (isSmartCard) {
                    // Smart-card taps log smartcard_list_zan and skip video_like. Otherwise,
                    // video_like is logged only for a non-empty videoId, so an item with neither
                    // logs nothing.
                    SPIInstance.getMonitorService().onEvent("smartcard_list_zan", MonitorParams.create().apply {
                        put("class_id", viewModel?.router?.classId)
                        put("news_id", viewModel?.router?.newsId)
                        put("title", viewModel?.router?.title)
                    })
                } else if (videoId.isNotEmpty()) {
                    SPIInstance.getMonitorService().onEvent("video_like", MonitorParams.create().apply {
                        put("class_id", viewModel?.router?.classId)
                        put("news_id", viewModel?.router?.newsId)
                        put("video_id", videoId)
                    })
                }
            }
        }
    }

    // UI渲染
    Row(
        modifier = modifier.vocClickable(onZanClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon follows isZan. The count text beside it changes only after a successful like.
        AsyncImage(
            model = if (isZan.value) zanOnIcon else zanOffIcon,
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimenDp(2))
                .size(iconSize)
        )

        VocText(
            text = zanCount.value,
            color = Color(0xFF7F7F7F),
            fontSize = dimenSp(9),
        )
    }
}
