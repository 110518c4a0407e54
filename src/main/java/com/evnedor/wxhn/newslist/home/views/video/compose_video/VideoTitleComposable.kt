/*
 * Renders a video item's title through the shared news-title composable, with a color chosen by
 * theme, and makes the title open the item's destination. The destination depends on whether the
 * app is standalone, a build resource flag, the item's benType, and whether a router exists.
 * Otherwise it falls back to the item URL. Read history is saved after any navigation attempt.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun VideoTitleComposable(columnScope: ColumnScope, item: VideoViewModel) {
    // Context is captured during composition because LocalContext cannot be read inside the click
    // lambda.
    val context = LocalContext.current
    newsCommonTitle(
        viewModel = item,
        newsTitleColor = if (LocalDarkTheme.current) LocalSemanticColors.current.textPrimary else Color(
            0xFF333333
        ),
        modifier = Modifier.clickable { openVideoDestination(item, context) },
        columnScope = columnScope,
    )
}

private fun openVideoDestination(model: VideoViewModel, context: Context) {
    // Recommended items whose router type is 4 ignore the tap completely, and their read history
    // is not saved.
    if (model.isRecommendedVideo && model.router.type == 4) {
        return
    }
    if (ComposeBaseApplication.isStandaloneApp) {
        // A non-null router is started. If router is null, the item URL is opened instead.
        model.router?.apply {
            IntentUtil.startRouter(context, this)
        } ?: run {
            SPIInstance.navigator.openUrl(ComposeBaseApplication.appContext, model.url)
        }
    } else { //集成版本
        // In the integrated build, the collection view opens only when the resource boolean is
        // true and benType is 2. Every other case uses the same router-or-URL fallback as
        // standalone.
        if (ComposeBaseApplication.appContext!!.resources.getBoolean(R.bool.isBenShiPin) && model.benType == 2) {  //打开视频集锦
            VideoColletionUtil.openCollection(model)
        } else {
            model.router?.apply {
                IntentUtil.startRouter(context, this)
            } ?: run {
                SPIInstance.navigator.openUrl(ComposeBaseApplication.appContext, model.url)
            }
        }
    }
    // This runs on every tap that passes the early return, after navigation has been started.
    model.saveReadHistory()
}
