/*
 * Draws one news list item: a row holding the title and bottom info beside an optional thumbnail,
 * then an optional divider line. Whether the picture sits left or right comes from
 * viewModel.picOnLeft. A tap anywhere on the item runs onItemClick, which navigates through
 * IntentUtil or the file-level zhengWuService, may send a monitoring event, and then saves read
 * history. The content composable must get the RowScope of the item's Row so it can take the width
 * left over by the picture. The picture composable lays duration and live-status badges over the
 * thumbnail.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.NewsType
import cn.com.elrotor.mobile.common.services.IZhengWuService
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable

/**
 * Loaded once at file initialisation and shared by every item click and by any caller of
 * getZhengWuService.
 */
private val zhengWuService =
    VocServiceLoader.load(IZhengWuService::class.java)


fun getZhengWuService() = zhengWuService

/**
 * An upcast only: it returns the same object, typed as its BaseViewModel parent.
 */
fun NewsNormalViewModel.asBaseViewModel(): BaseViewModel {
    return this
}

/**
 * 左图右文或左文右图的列表样式
 */
@Composable
fun NewsNormalComposable(viewModel: NewsNormalViewModel) {
    // Captured during composition because the clickable lambda runs later, outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val darkTheme = LocalDarkTheme.current
    Column(modifier = Modifier
        .padding(
            top = 9.widthDpIntToPx(),
        )
        .clickable {
            onItemClick(viewModel, context)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 13.widthDpIntToPx()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            val pictureUrl = viewModel.pictureUrl
            // The picture and its 9-unit spacer appear only when pictureUrl is non-null and
            // non-empty, whichever side is configured; otherwise the content fills the row alone.
            if (viewModel.picOnLeft) {
                if (!pictureUrl.isNullOrEmpty()) {
                    NewsNormalPictureComposable(viewModel = viewModel)
                    Spacer(modifier = Modifier.width(9.widthDpIntToPx()))
                }
                // Passing this RowScope lets the content use weight(1f), so it fills the width
                // left after the fixed 96-unit picture.
                NewsNormalContentComposable(viewModel = viewModel, scope = this)
            } else {
                NewsNormalContentComposable(viewModel = viewModel, scope = this)
                if (!pictureUrl.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.width(9.widthDpIntToPx()))
                    NewsNormalPictureComposable(viewModel = viewModel)
                }
            }
        }
        Spacer(modifier = Modifier.height(9.widthDpIntToPx()))
        // The divider uses the theme's divider colour in dark mode and a fixed light grey
        // otherwise.
        if(viewModel.isShowBottomLine) {
            Spacer(modifier = Modifier
                .padding(horizontal = 13.widthDpIntToPx())
                .height(0.5.dp)
                .fillMaxWidth()
                .background(
                    color = if (darkTheme) colors.divider else Color(
                        0xFFEEEEEE
                    )
                ))
        }
    }
}

/**
 * Steps run in order: navigate, then the optional event, then read history. The event fires only
 * when zhuanti_id is non-empty, because TextUtils.isEmpty treats null and "" alike.
 */
private fun onItemClick(
    model: NewsNormalViewModel,
    context: Context,
) {
    // When isZhengWu is false, IntentUtil gets the whole router; when it is true, the service gets
    // only router.url.
    if (!model.router.isZhengWu) IntentUtil.startActivity(context, model.router) else zhengWuService.openNews(model.router.url)
    if (!TextUtils.isEmpty(model.zhuanti_id)) {
        val service = SPIInstance.getMonitorService()
        val params = MonitorParams.create()
        params.put("topic_id", model.zhuanti_id)
        params.put("news_id", model.newsId)
        params.put("class_id", model.classId)
        // titleText is a SpannableStringBuilder, and toString sends the plain text without its
        // spans.
        params.put("title", model.titleText.toString())
        service.onEvent("zhuanti_news", params)
    }
    model.saveReadHistory()
}

@Composable
fun NewsNormalContentComposable(viewModel: NewsNormalViewModel, scope: RowScope? = null) {
    // With the default null scope nothing is drawn, since weight exists only inside a RowScope;
    // callers must pass the enclosing Row's scope.
    scope?.run {
        Column(modifier = Modifier.weight(1f)) {
            newsCommonTitle(
                viewModel,
                paddingStart = 14,
                paddingEnd = 19,
                columnScope = this,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(14.widthDpIntToPx()))
            // The !! throws if commonBottomViewModel was never set, so the model must be filled
            // before composition; the trailing lambda hands back this item's viewModel.
            NewsCommonBottomComposable(
                viewModel.commonBottomViewModel!!,
                PaddingValues(),
                router = viewModel.router
            ) { viewModel }
        }
    }
}

@Composable
fun NewsNormalPictureComposable(viewModel: NewsNormalViewModel) {
    // A fixed 96×63 box with 3-unit rounded corners; ContentScale.Crop fills it, so images of any
    // aspect ratio are cut to this shape.
    Box(
        modifier = Modifier
            .height(63.widthDpIntToPx())
            .width(96.widthDpIntToPx())
            .clip(RoundedCornerShape(3.widthDpIntToPx())),
        contentAlignment = Alignment.TopStart
    ) {
        val pictureUrl = viewModel.pictureUrl
        vocAsyncImage(
            pictureUrl, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
            pictureSize = PICTURE_SIZE.SMALL
        )
        // The duration badge is shown bottom-start only when videoDuration is non-empty and not
        // exactly "00:01"; for example "03:25" shows, while null, "" or "00:01" do not.
        if (!TextUtils.isEmpty(viewModel.videoDuration) && !TextUtils.equals(viewModel.videoDuration, "00:01")) {
            VideoTimeComposable(modifier = Modifier
                .padding(all = 4.widthDpIntToPx())
                .clip(RoundedCornerShape(1.widthDpIntToPx()))
                .background(Color(0x66000000))
                .padding(horizontal = 3.widthDpIntToPx(), vertical = 1.widthDpIntToPx())
                .align(Alignment.BottomStart),
                videoDuration = viewModel.videoDuration?:"")

        }
        // The live badge is shown top-start when newsType is 10 or the router's type is
        // LIVE_BROADCAST; either check alone is enough.
        if (viewModel.newsType == 10 || viewModel.router.newsType == NewsType.LIVE_BROADCAST) {
            liveStatusComposable(
                status = viewModel.liveStatus, modifier = Modifier
                    .padding(all = 8.widthDpIntToPx())
                    .align(Alignment.TopStart)
            )
        }

    }
}
