/*
 * Renders the "currently live" block: a header that opens VideoLivingActivity for this module, the
 * title of the live item on the current page, and a carousel of covers with a live badge, a
 * gradient and a looping animation. One pager state drives both the title and the covers, so the
 * title always matches the cover being shown. Tapping the title or any cover sends the current
 * item's playerPageUrl to the page-URL service. When there is more than one item, an effect moves
 * the pager forward every five seconds.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live

import android.content.Intent

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.vdp
import cn.com.elrotor.composebase.dimen.vsp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.shareposter.ModifierWrapper
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnmedia.live.ui.living.VideoLivingActivity
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveViewModel

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evnedor.wxhn.newslist.home.views.newsnormal.LiveStatusComposable

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.intentFor

/**
 * 正在直播模块:标题栏、当前直播标题、可轮播的直播封面
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LiveLivingComposable(data: LiveViewModel) {
    val colors = LocalSemanticColors.current
    val darkTheme = LocalDarkTheme.current
    // 轮播状态,页数取较大值以便循环轮播
    val pagerState = rememberPagerState(pageCount = { 60000 })
    val scope = rememberCoroutineScope()
    Column(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 9.vdp)
    ) {
        // 标题
        LiveHomeTitle(
            Modifier.padding(vertical = 9.vdp),
            "正在直播",
            data.getCountString()
        ) {
            // The context is nullable, so if it is null a tap on the header does nothing.
            ComposeBaseApplication.context?.let {
                // Anko's intentFor builds an Intent for VideoLivingActivity and puts the module id
                // in its extras under "module_id".
                val intent = it.intentFor<VideoLivingActivity>("module_id" to data.module_id)
                // The start comes from the application context and not an Activity, and Android
                // requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent)
            }
        }
        // 当前直播标题
        val text = if (darkTheme) colors.textPrimary else "#131516".toColor()
        // The pager counts virtual pages, and the modulo maps each one back to a real item; with 3
        // items, page 7 gives 7 % 3 = 1, the second item. Setting minLines to 2 keeps the title
        // two lines tall so the carousel below does not move when the title changes.
        VocText(
            text = data.dataList[pagerState.currentPage % data.dataList.size].title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 5.vdp)
                .clickable {
                    // The page is read when the tap happens, so the URL belongs to the item shown
                    // at that moment.
                    SPIInstance.pageUrlService.setCurrentPageUrl(
                        ComposeBaseApplication.context,
                        data.dataList[pagerState.currentPage % data.dataList.size].playerPageUrl
                    )
                },
            color = text,
            fontSize = 16.vsp,
            lineHeight = 23.vsp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2
        )
        Box(
            ModifierWrapper.wrap(
                3,
                Modifier
                    .width(294.vdp)
                    .height(166.vdp)
            )
        ) {
            // Each page lambda receives a virtual page number and maps it onto the list with the
            // same modulo the title uses.
            HorizontalPager(
                state = pagerState,
            ) { page ->
                vocAsyncImage(
                    model = data.dataList[page % data.dataList.size].cover,
                    modifier = Modifier
                        .fillMaxSize()
                        .noRippleClickable {
                            // The URL comes from pagerState.currentPage at tap time, not from this
                            // lambda's page parameter.
                            SPIInstance.pageUrlService.setCurrentPageUrl(
                                ComposeBaseApplication.context,
                                data.dataList[pagerState.currentPage % data.dataList.size].playerPageUrl
                            )
                        },
                    crossfade = true
                )
            }

            LiveStatusComposable(
                "2",
                Modifier
                    .padding(8.vdp)
                    .align(Alignment.TopEnd)
            )
            // 底部遮罩
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(60.vdp)
                    .align(Alignment.BottomStart)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color(0),
                                Color(0x78000000)
                            )
                        )
                    )
            )
            // 直播动画及提示文字
            Row(
                Modifier
                    .padding(9.vdp)
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The composition loads asynchronously from the app's assets and stays null until
                // loaded, so nothing is drawn until then.
                val composition by
                rememberLottieComposition(LottieCompositionSpec.Asset("living.json"))

                // IterateForever makes the animation loop for as long as it stays in composition.
                val progress by animateLottieCompositionAsState(
                    composition,
                    isPlaying = true,
                    restartOnPlay = true,
                    iterations = LottieConstants.IterateForever,
                )
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier
                        .height(12.vdp)
                        .width(12.vdp)
                )
                VocText(
                    text = "点击进入直播间",
                    modifier = Modifier.padding(start = 3.vdp),
                    color = Color.White,
                    fontSize = 12.vsp
                )
            }
        }
    }

    // With zero or one item no auto-scroll effect is added, so a single cover stays still.
    if (data.dataList.size > 1) {
        // The effect is keyed on settledPage, so every settle restarts it, whether from an
        // auto-scroll or a user swipe, and a pending delay is cancelled. After a manual swipe the
        // full five seconds therefore start over.
        LaunchedEffect(pagerState.settledPage) {
            // 先进行延时
            delay(5000L)
            // The scroll runs in the composition's scope rather than the effect's, so it is not
            // tied to this effect's cancellation. On the last virtual page canScrollForward is
            // false and the pager jumps back to page 0; otherwise, for example, page 4 goes to 5.
            scope.launch {
                // 滚动到下一页,无法继续向后时回到第一页
                pagerState.animateScrollToPage(
                    page = if (pagerState.canScrollForward) pagerState.currentPage + 1 else 0
                )
            }
        }
    }
}
