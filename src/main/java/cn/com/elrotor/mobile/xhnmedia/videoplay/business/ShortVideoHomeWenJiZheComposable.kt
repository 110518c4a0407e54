/*
 * Shows a fixed-size tappable icon for a video. A tap passes the view model's news_id to the news
 * service's openWenJiZhe call.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.business

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.services.SPIInstance
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun wenJiZheButton(viewModel: VideoViewModel){
    // The column and the image inside it both use the same 34 by 39 size, converted with
    // widthDpIntToPx.
    Column(
        modifier = Modifier
            .size(34.widthDpIntToPx(), 39.widthDpIntToPx())
            .vocClickable {
                // Only news_id is read from the view model, at the moment of the tap rather than
                // when the button is composed.
                SPIInstance.newsService.openWenJiZhe(viewModel.news_id)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding comes before size in the chain, so the 3-unit bottom gap sits outside the
        // image's requested 34 by 39 area.
        AsyncImage(
            model = R.mipmap.ic_wenjizhe, contentDescription = null, modifier = Modifier
                .padding(bottom = 3.widthDpIntToPx())
                .size(
                    34.widthDpIntToPx(), 39.widthDpIntToPx()
                )
        )
    }
}
