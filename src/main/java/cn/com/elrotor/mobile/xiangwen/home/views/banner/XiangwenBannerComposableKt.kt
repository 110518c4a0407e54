/*
 * Shows a banner image from the view model's image URL across the full width. A tap passes the
 * model's url string, parsed as a Uri, to SchemeUtil.openUri with the current context.
 */
package cn.com.elrotor.mobile.xiangwen.home.views.banner

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.common.webview.SchemeUtil

@Composable
fun XiangwenBannerComposable(data: XiangwenBannerViewModel) {
    // The context is read here during composition because the click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    vocAsyncImage(
        model = data.imgUrl,
        contentDescription = "XiangwenBannerComposable",
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4.3235292f)
            .padding(horizontal = widthDpIntToPx(13))
            .clickable {
                SchemeUtil.openUri(context, Uri.parse(data.url))
            }
    )
}
