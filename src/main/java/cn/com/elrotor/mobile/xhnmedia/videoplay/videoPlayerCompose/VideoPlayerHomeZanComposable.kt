/*
 * Shows a like button with its count for a video, keyed by the view model's news_id. The liked
 * flag starts from SharedPreferences and the count starts from the view model; both are held in
 * Compose state. A tap sends a like request through VideoZanModel, but only while the item is not
 * yet liked. On success, the listener sets both states, which redraws the icon and text, and
 * stores the like so it is restored next time.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.videoPlayerCompose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.noRippleClick
import cn.com.elrotor.composebase.dimen.dp
import cn.com.elrotor.composebase.dimen.sp
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools

import coil.compose.AsyncImage

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.video.zan.VideoZanModel

@Composable
fun VideoPlayerHomeZanComposable(viewModel: VideoViewModel) {
    //是否赞过
    val zanState = remember {
        // remember reads the stored flag once per composition entry, so later recompositions keep
        // the in-memory value instead of reading preferences again.
        mutableStateOf(
            SharedPreferencesTools.isZanned(
                viewModel.news_id
            )
        )
    }
    //点赞数量
    val zanCountState = remember {
        mutableStateOf(
            viewModel.zanCount
        )
    }
    val iconLike = viewModel.icon_like
    //点赞功能实现
    val zanModel = VideoZanModel(
        object : IBaseModelListener<VocBaseResponse> {
            override fun onLoadFinish(
                baseModel: MvvmBaseModel<*, *>?,
                data: VocBaseResponse?,
                vararg pageResult: PagingResult
            ) {
                data?.let {
                    //判断点赞操作是否成功
                    if (it.stateCode == 1 || it.oldStateCode == 1) {
                        //保存记录
                        zanState.value = true
                        //界面点赞数+1
                        zanCountState.value =
                            (if (viewModel.zanCount.isNotEmpty()) viewModel.zanCount.toInt() + 1 else 1).toString()
                        // Persisting the like makes isZanned return true on the next visit, so the
                        // button opens already liked.
                        SharedPreferencesTools.setZanned(viewModel.news_id)
                    }
                }
            }

            // On failure, nothing changes, so the flag stays false and another tap sends a new
            // request.
            override fun onLoadFail(
                baseModel: MvvmBaseModel<*, *>?,
                data: VocBaseResponse?,
                vararg pageResult: PagingResult
            ) {
            }
        }
    )
    //点赞
    Column(
        modifier = Modifier.noRippleClick {
            requestZan(zanState, zanModel, viewModel)
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = if (iconLike.isNotEmpty()) {
                if (viewModel.icon_liked.isNotEmpty()) {
                    if (zanState.value) viewModel.icon_liked else viewModel.icon_like
                } else {
                    if (zanState.value) R.mipmap.ic_witness_detail_like else R.mipmap.ic_witness_detail_unlike
                }
            } else {
                if (zanState.value) R.mipmap.ic_witness_detail_like else R.mipmap.ic_witness_detail_unlike
            },
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = 3.dp)
                .size(25.dp)
        )
        VocText(
            text = if (zanCountState.value.isNullOrEmpty()) {
                // With no count, the "点赞" label appears unless both remote icons are set, in which
                // case the text is blank.
                if (iconLike.isNotEmpty()) (if (viewModel.icon_liked.isNotEmpty()) "" else "点赞") else "点赞"
            } else {
                zanCountState.value
            },
            textSize = 11.sp,
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }
}

fun requestZan(
    zanState: MutableState<Boolean>,
    zanModel: VideoZanModel,
    playerData: VideoViewModel
) {
    // Once the item is liked, taps do nothing, so the count is raised at most once per liked
    // state.
    if (!zanState.value) {
        zanModel.zan(playerData.news_id)
    }
}
