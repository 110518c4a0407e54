/*
 * Renders the Good Morning or Good Night Hunan broadcast screen. An activity-scoped model supplies
 * paged items, shown as a three-column grid of image tiles inside a status wrapper and a
 * pull-to-refresh layout, with a full-width loading footer and a player bar pinned to the bottom.
 * Loading starts once per model, scrolling near the grid's end asks the model for the next page,
 * and starting a refresh scrolls back to the top. Tapping a tile's image opens its article, while
 * tapping its chip hands the whole list to the audio player from that item and logs a click event
 * labelled by broadcast type.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.morning

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.composables.ComposeColor
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.composebase.dimen.sp
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.tips.TipsComposable
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.Hot24HourBroadcastComposable2
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.PlayingAnimation
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.toAiBroadcastList
import coil.compose.AsyncImage

/**
 * 早晚安湖南列表
 * @param broadcastType 类型 1-早安湖南，其他-晚安湖南
 */
@Composable
fun GoodMorningBroadcastComposable(title:String, broadcastType:Int) {
    val isDarkTheme = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    // Requires the composition's context to be an AppCompatActivity itself; any other context,
    // including a wrapper around one, makes this cast throw.
    val baseActivity = LocalContext.current as AppCompatActivity

    // The model lives in the activity's ViewModelStore under a key that includes broadcastType, so
    // morning and night screens get separate instances that outlive recomposition, while a repeat
    // visit with the same type reuses the stored one; the factory runs only when nothing is stored
    // for that key.
    val model: GoodMorningBroadcastComposableModel =
        ViewModelProvider(
            baseActivity,
            object : ViewModelProvider.Factory {
                // Unchecked cast to T; the get call below only ever asks for
                // GoodMorningBroadcastComposableModel.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return GoodMorningBroadcastComposableModel(broadcastType) as T
                }
            })["Hot24HourBroadcastComposableModel_${broadcastType}", GoodMorningBroadcastComposableModel::class.java]

    // Keyed on the model instance, so loadInitial runs when this composable enters composition and
    // again only if a different model comes back, not on every recomposition.
    LaunchedEffect(model) { model.loadInitial() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isDarkTheme) colors.pageBackground else Color.Transparent)
    ) {
        // TipsComposable picks what to show from model.status; its retry action maps to refresh,
        // and the error text is read lazily through a lambda.
        TipsComposable(model.status, { model.refresh() }, { model.errorMessage }, backgroundColor = if (isDarkTheme) colors.pageBackground else Color.White, content = {
            SwipeRefreshLayout(
                isRefreshing = model.isRefreshing(),
                onRefresh = { model.refresh() },
                modifier = Modifier.fillMaxSize(),
                indicator = { },
                content = {
                    val gridState = rememberLazyGridState()
                    model.gridState = gridState
                    if (model.items.isNotEmpty()) {
                        // The grid is drawn only when items exist; with an empty list nothing sits
                        // inside the refresh layout, and neither the load-more handler nor the
                        // scroll effect is attached. The same remembered grid state is also stored
                        // on the model on every recomposition.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(3),
                            state = gridState,
                            contentPadding = PaddingValues(horizontal = 1.adaptiveDp)
                        ) {
                            // A key joins the item's own key with its position from indexOf, which
                            // returns the first equal element's index; item key "a" at position 4
                            // gives "a::4". Every tile receives the whole list converted for
                            // playback, so its chip can queue all items.
                            items(model.items, key = { "${it.lazyColumnItemsKey}::${model.items.indexOf(it)}" }) {
                                GoodMorningListItemComposable(
                                    it as AiBroadcastViewModel,
                                    model.items.toAiBroadcastList(),
                                    broadcastType
                                )
                            }

                            // 满宽占位：加载中 footer
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                // This footer is always the grid's last item, spanning all three
                                // columns, but it draws text only while a next page is loading and
                                // is otherwise empty.
                                if (model.isLoadingMore()) {
                                    Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        VocText(
                                            text = "加载中，请稍候...",
                                            modifier = Modifier.padding(13.adaptiveDp),
                                            color = if (isDarkTheme) colors.divider else Color.Gray,
                                            fontSize = 14.sp
                                        )
                                    }
                                }
                            }
                        }

                        // Watches gridState and calls loadNextPage; how near the end that happens
                        // is decided inside LoadMoreListHandler.
                        LoadMoreListHandler(gridState, loadMore = { model.loadNextPage() })

                        // 刷新时回到顶部
                        LaunchedEffect(model.isRefreshing()) {
                            // The effect restarts whenever the refresh flag changes, but only the
                            // change to true scrolls, so the list shows fresh results from item 0
                            // and finishing a refresh leaves the position alone.
                            if (model.isRefreshing()) {
                                gridState.scrollToItem(0)
                            }
                        }
                    }
                })
        })

        // Placed after the refresh content in the same Box, so it is drawn over the grid at the
        // bottom edge; it gets the same converted list the tiles pass to the player.
        Hot24HourBroadcastComposable2(
            modifier = Modifier.align(Alignment.BottomCenter),
            modelState = model.items.toAiBroadcastList(),
            broadcastTitle = title
        )
    }
}

/**
 * Starts the player on the whole list at the tapped item's position, then records a click event.
 * If audioPlayerService is null, playback is skipped but the event is still sent; indexOf yields
 * -1 when the item is not in playList.
 */
private fun playItem(
    playList: List<AiBroadcastViewModel>,
    item: AiBroadcastViewModel,
    broadcastType: Int
) {
    SPIInstance.audioPlayerService?.playList(playList, playList.indexOf(item))

    val monitorParams = MonitorParams.obtain()
    // Only type 1 is labelled as the morning broadcast; any other value, such as 0 or 2, is
    // reported as the night one.
    monitorParams.put("type", if (broadcastType == 1) "早安湖南" else "晚安湖南")
    monitorParams.put("title", item.title)
    SPIInstance.monitorService.onEvent("ai_broadcast_item_click", monitorParams)
}

/**
 * Opens the item's url through newsService with the tile's context; used for taps on the tile
 * image.
 */
private fun openDetail(mContext: Context, item: AiBroadcastViewModel) {
    SPIInstance.newsService.openUrl(mContext, item.url)
}

/**
 * One grid tile: a cropped cover image, a darkening layer, an inset white frame, a date and time
 * badge at the top and a play chip at the bottom end, stacked in a fixed 82 by 109 box inside its
 * padding.
 */
@Composable
fun GoodMorningListItemComposable(
    data: AiBroadcastViewModel,
    dataList: List<AiBroadcastViewModel>,
    broadcastType: Int
) {
    val mContext = LocalContext.current
    val isDarkTheme = LocalDarkTheme.current

    Box(
        modifier = Modifier
            .padding(vertical = 13.adaptiveDp, horizontal = 12.adaptiveDp)
            .width(82.adaptiveDp)
            .height(109.adaptiveDp)
    ) {
        // The overlay boxes drawn above have no click handlers, so a tap reaches this image and
        // opens the article, except over the play chip, which handles its own clicks.
        VocAsyncImage(
            model = data.pic,
            modifier = Modifier
                .fillMaxSize()
                .clickable { openDetail(mContext, data) }
                .alpha(0.8f),
            contentScale = ContentScale.Crop
        )
        // Light translucent black wash over the whole image, beneath the frame and badges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background("#1A000000".ComposeColor)
        )
        //边框
        Box(
            modifier = Modifier
                .padding(2.adaptiveDp)
                .fillMaxSize()
                .border(1.dp, Color.White)
        )
        // 上部分时间
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .background("#4D000000".ComposeColor)
                .padding(2.adaptiveDp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            /**
             * 上部分日期
             */
            VocText(
                text = DateUtil.getMonAndDay(data.PublishTime),
                color = Color.White,
                fontSize = 10.sp
            )
            /**
             * 下部分时分
             */
            VocText(
                text = DateUtil.getHourAndMin(data.PublishTime),
                color = Color.White,
                fontSize = 9.sp
            )
        }

        // 是否在播放
        val isOnPlaying = SPIInstance.audioPlayerService?.isPlaying(data) == true
        // clip comes before background so the fill takes the rounded shape, rounder on the start
        // side than on the end. While playing, the fill becomes a solid color chosen by theme;
        // when idle it keeps the same translucent black as the date badge. Tapping anywhere on the
        // chip queues dataList from this tile.
        Row(
            modifier = Modifier
                .padding(vertical = 4.adaptiveDp)
                .clip(
                    RoundedCornerShape(
                        topStart = 7.adaptiveDp,
                        bottomStart = 7.adaptiveDp,
                        topEnd = 1.adaptiveDp,
                        bottomEnd = 1.adaptiveDp
                    )
                )
                .background(
                    if (isOnPlaying) {
                        if (isDarkTheme) {
                            "#2C1816"
                        } else {
                            "#F6EEED"
                        }
                    } else {
                        "#4D000000"
                    }.ComposeColor
                )
                .align(Alignment.BottomEnd)
                .clickable {
                    playItem(
                        dataList,
                        data,
                        broadcastType
                    )
                }, verticalAlignment = Alignment.CenterVertically
        ) {
            // While this item plays, only the animation is shown; otherwise a gray play icon and
            // the text label appear side by side.
            if (SPIInstance.audioPlayerService.isPlaying(data)) {
                PlayingAnimation(
                    Modifier
                        .padding(end = 3.adaptiveDp)
                        .size(14.adaptiveDp)
                )
            } else {
                AsyncImage(
                    model = R.drawable.ic_ai_broadcast_play_gray,
                    contentDescription = "",
                    modifier = Modifier.size(14.adaptiveDp)
                )

                // Label padded on both sides so it does not touch the icon or the chip edge.
                VocText(
                    text = "播报",
                    modifier = Modifier.padding(start = 3.adaptiveDp, end = 3.adaptiveDp),
                    color = Color.White,
                    fontSize = 9.sp
                )
            }
        }
    }
}
