/*
 * Renders a banner ad as a tappable image with a title over a dark gradient, and sends taps to a
 * destination. Both the outer and inner click handlers pass the item to a resolver, which may swap
 * it for whatever the optional onClick returns and then calls openBannerRoute. openBannerRoute
 * branches on a boolean resource. When it is set, the route decodes the embedded news list JSON
 * and sends qualifying items to the video detail service as a one-item list. Every other case
 * starts a router through IntentUtil, and every path needs ComposeBaseApplication.instance to be
 * set.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.withClick
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import java.util.ArrayList

internal fun resolveBannerClick(
    onClick: (() -> News_ad?)?,
    data: News_ad
) {
    // onClick acts as an optional override: if it is absent or returns null, the banner's own data
    // is routed.
    val dispatchData = onClick?.invoke() ?: data
    openBannerRoute(dispatchData)
}

/**
 * Resolves the item the same way as resolveBannerClick and is called by the inner overlay box.
 */
internal fun resolveBannerAdClick(
    onClick: (() -> News_ad?)?,
    data: News_ad
) {
    val dispatchData = onClick?.invoke() ?: data
    openBannerRoute(dispatchData)
}

fun openBannerRoute(data: News_ad) {
    // The non-null assertion throws if the application instance has not been set before a tap.
    val context = ComposeBaseApplication.instance!!
    if (context.resources.getBoolean(R.bool.isBenShiPin)) {
        // The stored router field wins, with getRouter() as the fallback; this value is reused by
        // both non-video branches below.
        val router = data.router ?: data.getRouter()
        val news_list = GsonUtils.fromJson(data.newsListString, News_list::class.java)
        // A missing or undecodable newsListString falls back to the banner's own router instead of
        // the video path.
        if (news_list == null) {
            IntentUtil.startByRouter(ComposeBaseApplication.instance!!, router)
            return
        }
        val mNewsModel: VideoViewModel =
            NewsListConverterUtil.toVideoViewModel(news_list, data.classid)
        // The router must be set before serialising, so that the JSON stored in newsListString
        // carries it.
        mNewsModel.router = news_list.getRouter()
        mNewsModel.newsListString = GsonUtils.gson.toJson(mNewsModel)
        // Video items open the video detail page with a single-item list
        if (mNewsModel.router != null && (news_list.IsAtlas == 4 || news_list.IsAtlas == 14)) {
            // The parameters are serialised to JSON and handed to the video service, with the
            // converted model as the only list entry.
            val benVideoDetailParams = BenVideoDetailParams()
            benVideoDetailParams.setPage("1")
            benVideoDetailParams.setIndex("0")
            benVideoDetailParams.setOrder("0")
            benVideoDetailParams.setRTime("0")
            benVideoDetailParams.setClassId(mNewsModel.ClassID)
            benVideoDetailParams.setVideoId(mNewsModel.news_id)
            val videoList = ArrayList<BaseViewModel>()
            videoList.add(mNewsModel)
            benVideoDetailParams.setVideoList(videoList)
            benVideoDetailParams.setSingle(false)
            benVideoDetailParams.setFromNewsList(true)
            SPIInstance.videoService.openVideoDetail(
                GsonUtils.gson.toJson(
                    benVideoDetailParams
                )
            )
        } else {
            // Non-matching items open the banner-level router from above, not the news list's
            // router.
            IntentUtil.startByRouter(ComposeBaseApplication.instance!!, router)
        }
    } else {
        // With the flag off, only getRouter() is used; the stored router field and the embedded
        // news list are ignored.
        IntentUtil.startByRouter(ComposeBaseApplication.instance!!, data.getRouter())
    }
}

@Composable
public fun BannerItem(
    modifier: Modifier,
    data: News_ad,
    showImage: Boolean = true,
    showTitle: Boolean = true,
    showOverlay: Boolean = true,
    scale: ContentScale = ContentScale.Crop,
    onClick: (() -> News_ad?)? = null
) {
    // The outer box handles taps even when showOverlay is false and nothing is drawn inside it.
    Box(modifier = modifier.withClick {
        resolveBannerClick(onClick, data)
    }) {
        // When showOverlay is false, neither the image nor the title renders, whatever showImage
        // and showTitle say.
        if (showOverlay) {
            Box(modifier = Modifier.fillMaxSize().withClick {
                resolveBannerAdClick(onClick, data)
            }) {
                if (showImage) {
                    vocAsyncImage(
                        modifier = Modifier.fillMaxSize(),
                        model = data.ImgUrl,
                        contentScale = scale,
                        crossfade = true,
                        pictureSize = PICTURE_SIZE.BIG
                    )
                }
                if (showTitle) {
                    // This is an 82-unit bottom band fading from fully transparent to 0xCC alpha
                    // (about 80% opaque) black, so white title text stays legible over bright
                    // images.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(82.widthDpIntToPx())
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(
                                        Color(0x00000000), Color(
                                            0xCC000000
                                        )
                                    )
                                )
                            )
                            .align(Alignment.BottomCenter)
                    )
                    // The title is placed after the gradient so it draws on top, at most two
                    // lines, with read-state styling disabled.
                    newsCommonTitle(
                        viewModel = data,
                        modifier = Modifier
                            .padding(
                                start = 9.widthDpIntToPx(),
                                end = 9.widthDpIntToPx(),
                                bottom = 16.widthDpIntToPx()
                            )
                            .align(Alignment.BottomStart),
                        maxLines = 2,
                        lineHeight = 20,
                        fontSize = 16,
                        newsTitleColor = Color.White,
                        boxScope = this,
                        fontWeight = FontWeight.SemiBold,
                        showReadState = false,
                    )
                }
            }
        }
    }
}
