/*
 * Builds the Compose content of a local-news floating card: a title row with the current city and
 * a close icon, an auto-advancing vertical pager of news headlines, up to four city-service
 * shortcuts and a "view more" button. verticalPagerContent draws one pager page and is called from
 * the VerticalPager inside localNewsCardContent. Each page index is folded onto the news list with
 * a modulo, so the large page count loops over the same items. Clicks either navigate through
 * IntentUtil or open a URL through SPIInstance.umengService, then set isLocalNewsShown or
 * localNewsDialogState() to false.
 */
package cn.com.elrotor.splash.mainpage.othertasks.localnews

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.activity.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LocalNewsComposables {
    /**
     * Typed with a PagerScope receiver and an Int page so it fits VerticalPager's page-content
     * slot and can be invoked directly as verticalPagerContent(it).
     */
    val verticalPagerContent: (@Composable PagerScope.(page: Int) -> Unit) = { page: Int ->
        Row(
            modifier = Modifier
                .clickable {
                    // The page number is reduced modulo localNewsList.size, so with 4 items page 9
                    // maps to index 1 and the headlines repeat in order as the pager moves on.
                    localNewsItems()[page % localNewsList.size].router.apply {
                        // 跳转至路由
                        IntentUtil.navigate(ComposeBaseApplication.context, this)
                    }
                    // Navigation is started first with the item's router, and only then is
                    // isLocalNewsShown cleared.
                    isLocalNewsShown.value = false
                }, horizontalArrangement = Arrangement.Start
        ) {
            VocText(text = "・", modifier = Modifier.padding(start = 2.scaledDp), color = Color(0xFFFF3028), fontSize = 13.scaledSp, fontWeight = FontWeight.Normal)
            // The title is read with the same modulo index as the click handler, so the text shown
            // and the route opened belong to the same item.
            VocText(
                text = localNewsItems()[page % localNewsList.size].router.title!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 2.scaledDp),
                color = Color(0xFF131516),
                fontSize = 13.scaledSp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }

    // 浮动页
    val localNewsCardContent: (@Composable () -> Unit) = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (cityServices().isNullOrEmpty()) 200.scaledDp else 286.scaledDp)
                .background(Color.White, shape = RoundedCornerShape(topStart = 17.scaledDp, topEnd = 17.scaledDp))
        ) {
            // 标题部分
            Row(Modifier.padding(start = 13.scaledDp, top = 17.scaledDp, end = 13.scaledDp), verticalAlignment = Alignment.CenterVertically) {
                VocAsyncImage(
                    model = R.mipmap.local_news_location_indicator,
                    modifier = Modifier
                        .width(11.scaledDp)
                        .height(14.scaledDp)
                        .clickable { }
                )
                VocText(text = "欢迎来到", modifier = Modifier.padding(start = 2.scaledDp), color = Color(0xFF131516), fontSize = 14.scaledSp, fontWeight = FontWeight.Normal)
                // Shows an empty string when the live data, its value or the city name is null.
                VocText(text = ChangeCityColumnLiveData.getCityAndDistrictLiveData()?.value?.getCityName() ?: "", modifier = Modifier.padding(start = 2.scaledDp), color = Color(0xFFFB2015), fontSize = 14.scaledSp, fontWeight = FontWeight.Medium)
                // The weighted spacer takes all leftover width, pushing the close icon to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))
                VocAsyncImage(
                    model = R.drawable.compose_popup_close,
                    modifier = Modifier
                        .width(16.scaledDp)
                        .height(16.scaledDp)
                        .clickable { localNewsDialogState().value = false }
                )
            }

            // 大轮播
            val pagerState = rememberPagerState { 60000 }
            // The pager is given 60000 pages so auto-advance can keep moving forward; at one page
            // every 5 seconds that lasts about 83 hours before reaching the end.
            Row(
                modifier = Modifier
                    .padding(13.scaledDp)
                    .background(Color(0xFFFFF5F5))
                    .padding(start = 5.scaledDp, top = 13.scaledDp, end = 13.scaledDp, bottom = 13.scaledDp)
            ) {
                VerticalPager(state = pagerState, modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 0.dp, end = 13.scaledDp, bottom = 0.dp)
                    .height(48.scaledDp)) { verticalPagerContent(it) }
            }
            // 翻页动画在外部作用域中执行，页码变化时不会被取消
            val scope = rememberCoroutineScope()
            // Keyed on currentPage, so each page change cancels the previous timer and starts a
            // new 5 second wait; a manual swipe therefore restarts the countdown from the new
            // page.
            LaunchedEffect(pagerState.currentPage) {
                delay(5000)
                scope.launch {
                    // An offset fraction of 0f lands exactly on the next page rather than partway
                    // between pages.
                    pagerState.animateScrollToPage(pagerState.currentPage + 1, 0f)
                }
            }

            // 服务部分
            val imageList = cityServiceList
            // This row is drawn only when cityServiceList is non-empty; the card's height above
            // switches between 286 and 200 scaledDp depending on whether cityServices() is null or
            // empty.
            if (!imageList.isNullOrEmpty()) {
                Row(modifier = Modifier.padding(bottom = 13.scaledDp)) {
                    // There are four fixed slots of 80 scaledDp; slots past the list size draw
                    // nothing, so at most four services appear, and with two services only slots 0
                    // and 1 render.
                    for (index in 0 until 4) {
                        if (index < cityServiceList!!.size) {
                            Column(
                                Modifier
                                    .width(80.scaledDp)
                                    .clickable {
                                        // The service URL is opened with the application context
                                        // rather than an activity context.
                                        SPIInstance.umengService.openUrl(ComposeBaseApplication.context, cityServices()!![index].url)
                                        isLocalNewsShown.value = false
                                    },
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // A null icon URL or name falls back to an empty string, so the
                                // slot still takes its space.
                                VocAsyncImage(
                                    model = cityServiceList!![index].iconUrl ?: "",
                                    modifier = Modifier
                                        .width(30.scaledDp)
                                        .height(30.scaledDp)
                                )
                                VocText(
                                    text = cityServiceList!![index].name ?: "", modifier = Modifier.padding(start = 2.scaledDp, top = 5.scaledDp),
                                    color = Color(0xFF666666), fontSize = 11.scaledSp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, maxLines = 2
                                )
                            }
                        }
                    }
                }
            }

            // Matching spacers above and below the button give it equal 17 scaledDp gaps.
            Spacer(modifier = Modifier.height(17.scaledDp))

            // 底部 View 更多按钮
            VocText(
                text = "查看更多",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(
                        Brush.horizontalGradient(listOf(Color(0xFFFF583A), Color(0xFFFF3028))),
                        RoundedCornerShape(3.scaledDp),
                    )
                    .clickable {
                        // The adviceId from ChangeCityColumnLiveData is appended as a query
                        // parameter. Because background and clickable come before padding, both
                        // the gradient and the touch area cover the 76 by 9 scaledDp padding.
                        SPIInstance.umengService.openUrl(
                            ComposeBaseApplication.context,
                            "https://h5.example/service/#/pages/rmt/citySelection?adviceid=${ChangeCityColumnLiveData.getAdviceId()}",
                        )
                        // Like the close icon, this sets localNewsDialogState() to false, whereas
                        // the headline and service clicks clear isLocalNewsShown.
                        localNewsDialogState().value = false
                    }
                    .padding(horizontal = 76.scaledDp, vertical = 9.scaledDp),
                color = Color.White, fontSize = 13.scaledSp
            )

            Spacer(modifier = Modifier.height(17.scaledDp))
        }
    }
}
