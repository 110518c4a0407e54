/*
 * Renders a video like button: an icon that switches between liked and unliked images, with a
 * count below it. The liked flag starts from SharedPreferencesTools.hasLiked and the count from
 * viewModel.zanCount, both remembered per view model. A tap reports a "video_like" action. Only
 * when the video is not yet liked does it call onLike and send the like through VideoZanModel. The
 * model's listener then updates the remembered state, saves the like and reports the outcome
 * through onResult.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.business

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.toFontSize
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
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
fun zanButton(viewModel: VideoViewModel, onLike: (() -> Unit)? = null,
              onResult: ((Boolean)->Unit)?= null){
    // Keyed on viewModel so that moving to another video re-reads that video's liked flag instead
    // of keeping the old one.
    var isLiked by remember(viewModel) {
        mutableStateOf(SharedPreferencesTools.hasLiked(viewModel.news_id))
    }
    var zanCountText : String? by remember(viewModel) {
        mutableStateOf(viewModel.zanCount)
    }

    // A new model and listener are built on every recomposition; the listener writes into the
    // remembered state above.
    val zanModel = VideoZanModel(object :
        IBaseModelListener<VocBaseResponse> {
        override fun onLoadFinish(
            baseModel: MvvmBaseModel<*, *>?,
            response: VocBaseResponse?,
            vararg pageResult: PagingResult
        ) {
            // On success mark the video as liked and show the count plus one
            if (response?.run { stateCode == 1 ||oldStateCode == 1} == true){
                isLiked = true
                // The count comes from viewModel.zanCount, not from the shown text: "12" becomes
                // "13", and an empty string becomes "1".
                zanCountText = (viewModel.zanCount.length.let { if (it > 0){
                    viewModel.zanCount.toInt() + 1
                }else 1 }).toString()

                // Records the like so that a later hasLiked check for this news_id can start in
                // the liked state.
                SharedPreferencesTools.saveLiked(viewModel.news_id)
                onResult?.invoke(true)
            }else{
                // A null response, or one where neither stateCode nor oldStateCode is 1, leaves
                // the icon and count unchanged.
                onResult?.invoke(false)
            }
        }

        override fun onLoadFail(
            baseModel: MvvmBaseModel<*, *>?,
            response: VocBaseResponse?,
            vararg pageResult: PagingResult
        ) {
            // A failed request changes no state and only sends false to onResult.
            onResult?.invoke(false)
        }

    })


    fun likeVideo(){
        // The action is reported on every tap, even when the video is already liked.
        reportShortVideoAction("video_like", viewModel)
        // This guard stops further requests once a success response has set isLiked.
        if (!isLiked){
            onLike?.invoke()
            zanModel.sendZan(viewModel.news_id)
        }
    }

    Column(
        modifier = Modifier.vocClickable {
            likeVideo()
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AsyncImage(
            model = if (isLiked) R.mipmap.ic_witness_detail_like
            else R.mipmap.ic_witness_detail_unlike,
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = 3.widthDpIntToPx())
                .size(25.widthDpIntToPx())
        )
        // A null or empty count is shown as blank text.
        VocText(
            text = if(zanCountText.isNullOrEmpty()) "" else zanCountText!!,
            fontSize = 11.toFontSize(),
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }
}
