/*
 * Draws a tappable share button for a short video: an icon over a white label. A tap builds share
 * data from the VideoViewModel and passes it to the shared share service, then logs a
 * "video_share" action. The image URL and the video URL each try two sources in a fixed order and
 * fall back to an empty string. The optional infoListener runs before the share call.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.business

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.fontSizeIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.services.SPIInstance
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun ShortVideoHomeShareComposable(modifier: Modifier, viewModel: VideoViewModel, infoListener: (()-> Unit)? = null): Unit{
    // Read here during composition, because the click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // This call runs on every composition and recomposition of this button, not just once.
    viewModel.checkShoucang()
    Column(
        Modifier.clickable {
            shareVideo(viewModel, infoListener, context)
        }, horizontalAlignment = Alignment.CenterHorizontally) {
        AsyncImage(
            model = R.mipmap.ic_witness_detail_share,
            contentDescription = null,
            modifier = modifier
                .padding(bottom = widthDpIntToPx(3))
                .size(widthDpIntToPx(25))
        )

        VocText(text = "分享", color = Color.White, fontSize = fontSizeIntToSp(11), textAlign = TextAlign.Center)
    }
}

fun emptyLiveData(): MutableLiveData<Any>? = null

private fun VideoViewModel.getShareImageUrl(): String {
    // The package cover wins over pic. For example, a blank cover " " with pic "a.jpg" gives
    // "a.jpg", and both blank gives "".
    val image = when{ videoPackage?.cover.isNullOrBlank().not() -> videoPackage?.cover
        pic.isNullOrBlank().not() -> pic
        else -> ""
    }
    // The branches are typed String?, so the elvis operator is what keeps the return type
    // non-null.
    return image ?: ""
}

private fun VideoViewModel.getShareVideoUrl(): String {
    // This tries the model's own url first and the package video url second, the reverse of the
    // image order.
    val videoUrl = when { url.isNullOrBlank().not() -> url
        videoPackage?.video?.url.isNullOrBlank().not() -> videoPackage?.video?.url
        else -> ""
    }
    return videoUrl ?: ""
}

private fun shareVideo(viewModel: VideoViewModel, infoListener: (()-> Unit)?, context: Context): kotlin.Unit {
    val image = viewModel.getShareImageUrl()
    // The listener fires before the video URL is resolved and before the share service is called.
    infoListener?.invoke()
    val url = viewModel.getShareVideoUrl()
    // The same image is passed in two places, and the flag tells the service whether any image
    // exists. A null title becomes the text "null" through toString.
    SPIInstance.shareService.share(
        context, url, viewModel.title.toString(), viewModel.absContent ?: "",
        image, image, image.isNotBlank(),
        newsId = viewModel.news_id, classId = viewModel.ClassID
    )
    // The action is logged after share returns, on every tap.
    monitorVideoAction("video_share", viewModel)
}
