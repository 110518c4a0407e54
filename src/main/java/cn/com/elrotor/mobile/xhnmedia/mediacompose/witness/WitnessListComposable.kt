/*
 * Shows one channel's witness posts as a two-column grid of cover cards, with a full-width toggle
 * between newest and hottest order above the cards and a full-width loading footer below them. The
 * channel passed in supplies the class ID. That ID keys a WitnessListViewModel kept in the hosting
 * activity, which supplies the list, the paging state, the view status and the sort flag. Refresh
 * comes from the tips retry callback or a swipe, and paging comes from LoadMoreListHandler
 * watching the same grid state. A tap on a card opens WitnessDetailActivity and passes the index,
 * the sort order, the page and a list of all Witness items so far.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.witness

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocTextComposable
import cn.com.elrotor.composebase.composables.setOnClick
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.LocalIsDarkMode
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.composebase.tips.TipsComposable
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.views.VocAsyncImageComposable
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.home.WitnessChannelViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.list.WitnessListViewModel
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity
import org.jetbrains.anko.internals.AnkoInternals

@Composable
fun WitnessListComposable(data: WitnessChannelViewModel) {
    // Dark styling applies only when the app-wide flag and the composition-local flag are both
    // true; if either is false, the light hex colours below are used.
    val isDark = (ComposeBaseApplication.isDarkModeEnabled && LocalIsDarkMode.current)
    val colors = LocalXhnSemanticColors.current
    // Requires the composable to be hosted in an AppCompatActivity, because the context is cast
    // directly and the view model is scoped to that activity.
    val mActivity = LocalContext.current as AppCompatActivity
    // The key includes the class ID, so each channel gets its own view model instance that
    // outlives recomposition; the factory runs only when no instance exists yet under that key.
    val viewModel =
        ViewModelProvider(mActivity, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // A null class ID reaches the view model as an empty string; the cast to T is
                // unchecked.
                return WitnessListViewModel(data.getClassID() ?: "") as T
            }
        }).get("WitnessListViewModel_${data.getClassID()}", WitnessListViewModel::class.java)
    val context = LocalContext.current
    // This state is remembered across recompositions and shared by the grid and
    // LoadMoreListHandler, so the handler sees the grid's scroll position.
    val gridState = rememberLazyGridState()
    // The view status, the retry action that calls refresh and a lambda for the tips text go to
    // the wrapper; the content slot below holds the refreshable grid and the load-more handler.
    TipsComposable(
        viewModel.viewStatus,
        { viewModel.refresh() },
        { viewModel.tipsText },
        false, backgroundColor = if (isDark) colors.backgroundColor else Color.White
    ) {
        // An empty lambda goes in as the indicator slot; the refreshing flag and the onRefresh
        // callback both come from the view model.
        SwipeRefreshLayout(
            isRefreshing = viewModel.isRefreshing(),
            onRefresh = { viewModel.refresh() },
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            indicator = {}
        ) {
            // The grid is composed only when there is at least one item, so an empty list leaves
            // this slot blank.
            if (!viewModel.dataList.isEmpty()) {
                // Two fixed columns with a 3dp gap between them; each card below is 159dp wide and
                // 282dp tall.
                LazyVerticalGrid(
                    state = gridState,
                    columns = GridCells.Fixed(2),
                    horizontalArrangement = Arrangement.spacedBy(dimenDp(3))
                ) {
                    // maxLineSpan makes this header take the whole row (two cells) instead of one
                    // column.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = dimenDp(11),
                                    bottom = dimenDp(9),
                                    end = dimenDp(13)
                                )
                        ) {
                            Row(
                                modifier = Modifier.align(Alignment.CenterEnd),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Tapping this label calls changeOrder(true). It gets the primary
                                // colour when isLatest is true, and the next label uses the
                                // opposite test, so exactly one of the two is highlighted at a
                                // time.
                                VocTextComposable(
                                    text = "最新",
                                    modifier = Modifier.setOnClick { viewModel.changeOrder(true) },
                                    fontColor =
                                    if (isDark) {
                                        if (viewModel.isLatest.value) colors.textColorPrimary else colors.textColorSecondary
                                    } else {
                                        if (viewModel.isLatest.value) "#191F24".toColor() else "#9EA4A9".toColor()
                                    },
                                    textSize = dimenSp(11)
                                )
                                // A thin 1dp by 9dp vertical divider between the two sort labels,
                                // with 9dp of space on each side.
                                Box(
                                    modifier = Modifier
                                        .padding(horizontal = dimenDp(9))
                                        .width(dimenDp(1))
                                        .height(dimenDp(9))
                                        .background(if (isDark) colors.dividerColor else "#CCD0D4".toColor())
                                )
                                // Tapping this label calls changeOrder(false), and it is
                                // highlighted only when isLatest is false.
                                VocTextComposable(
                                    text = "最热", modifier = Modifier.setOnClick { viewModel.changeOrder(false) },
                                    fontColor = if (isDark) { /*日夜间不同的颜色*/
                                        if (!viewModel.isLatest.value) colors.textColorPrimary else colors.textColorSecondary
                                    } else {
                                        if (!viewModel.isLatest.value) "#191F24".toColor() else "#9EA4A9".toColor()
                                    },
                                    textSize = dimenSp(11)
                                )
                            }
                        }
                    }
                    // Each item is cast to Witness as its cell is composed, so a non-Witness
                    // element in dataList would throw here.
                    items(viewModel.dataList) { item ->
                        val witness = (item as Witness)
                        Box(
                            modifier = Modifier
                                .padding(bottom = dimenDp(3))
                                .width(dimenDp(159))
                                .height(dimenDp(282))
                                .clip(RoundedCornerShape(dimenDp(3)))
                                .setOnClick {
                                    // The extras are read when the click happens, not when the
                                    // card is composed. The index is the item's first position in
                                    // dataList, turned into a string. The order is "0" when
                                    // isLatest is true and "1" otherwise. The page is the view
                                    // model's current page, and videoList holds the Witness items
                                    // of dataList in order.
                                    AnkoInternals.internalStartActivity(
                                        context, WitnessDetailActivity::class.java, arrayOf(
                                            "index" to viewModel.dataList.indexOf(item).toString(),
                                            "uid" to witness.userid,
                                            "classId" to data.getClassID(),
                                            "order" to if (viewModel.isLatest.value) "0" else "1",
                                            "page" to viewModel.currentPage(),
                                            "videoList" to filterWitnesses(viewModel.dataList)
                                        )
                                    )
                                }
                        ) {
                            // Box children are drawn in the order they are declared: the cropped
                            // cover comes first, then the badges, the bottom background image and
                            // the text, so each later layer draws over the earlier ones.
                            VocAsyncImageComposable(
                                data = witness.picture,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                                crossfade = true
                            )
                            Row(
                                modifier = Modifier.padding(
                                    start = dimenDp(5),
                                    top = dimenDp(10)
                                )
                            ) {
                                // The literal is on the left, so a null is_top shows no badge, and
                                // so does any value other than "1".
                                if ("1" == witness.is_top) {
                                    VocAsyncImageComposable(
                                        data = R.mipmap.icon_witness_top,
                                        modifier = Modifier
                                            .padding(end = dimenDp(4))
                                            .width(dimenDp(27))
                                            .height(dimenDp(14)),
                                        contentScale = ContentScale.Fit
                                    )
                                }
                                // Same rule for is_jing: a badge is shown only when the field is
                                // exactly "1".
                                if ("1" == witness.is_jing) {
                                    VocAsyncImageComposable(
                                        data = R.mipmap.icon_witness_hot,
                                        modifier = Modifier
                                            .padding(end = dimenDp(4))
                                            .width(dimenDp(27))
                                            .height(dimenDp(14)),
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }
                            // Drawn after the cover and before the text column, so this 122dp
                            // bottom image sits between them.
                            VocAsyncImageComposable(
                                data = R.mipmap.ic_witness_list_bg,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(dimenDp(122))
                                    .align(Alignment.BottomCenter)
                            )
                            // Pinned to the bottom of the card with 9dp padding; the title sits
                            // above the author and vote row.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(dimenDp(9))
                                    .align(Alignment.BottomCenter),
                                verticalArrangement = Arrangement.Center
                            ) {
                                //最多两行，最后行显示省略...
                                VocTextComposable(
                                    text = witness.title,
                                    modifier = Modifier
                                        .padding(
                                            bottom = dimenDp(4)
                                        )
                                        .fillMaxWidth(),
                                    maxLines = 2, lineHeight = dimenSp(18),
                                    textSize = dimenSp(13),
                                    fontColor = Color.White,
                                    overflow = TextOverflow.Ellipsis
                                )
                                // The username takes weight 1f, so the like icon and count keep
                                // their natural width and sit at the right edge of the row.
                                Row(
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    //占满父布局除图标和数字外的剩余空间
                                    VocTextComposable(
                                        text = witness.username,
                                        modifier = Modifier
                                            .weight(weight = 1f),
                                        fontColor = ("#E6FFFFFF").toColor(),
                                        textSize = dimenSp(9)
                                    )
                                    //点赞图标
                                    VocAsyncImageComposable(
                                        data = R.mipmap.ic_witness_list_unlike,
                                        modifier = Modifier
                                            .padding(end = dimenDp(3))
                                            .size(dimenDp(9))
                                    )
                                    // A null upvote is shown as "0"; any other value is shown as
                                    // it is.
                                    VocTextComposable(
                                        text = if (witness.upvote == null) "0" else witness.upvote,
                                        fontColor = Color.White,
                                        textSize = dimenSp(9),
                                    )
                                }
                            }
                        }
                    }

                    // The loading footer is added only while the view model reports more data, and
                    // it spans both columns.
                    if (viewModel.hasMoreData()) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                VocTextComposable(
                                    text = "加载中，请稍候...",
                                    modifier = Modifier.padding(dimenDp(13)),
                                    fontColor = if (isDark) colors.textColorSecondary else Color.Gray,
                                    textSize = dimenSp(14),
                                )
                            }
                        }
                    }
                }
            }
        }
        // This sits inside the tips content but outside SwipeRefreshLayout, and it is handed the
        // grid's state so that it can call loadNextPage.
        LoadMoreListHandler(
            lazyGridState = gridState,
            loadMore = { viewModel.loadNextPage() }
        )
    }
}

/**
 * Returns a new ArrayList of only the Witness instances in dataList, in their original order;
 * other items are skipped, and an empty input gives an empty list.
 */
fun filterWitnesses(dataList: List<BaseViewModel>): ArrayList<Witness> {
    val list = ArrayList<Witness>()
    for (model in dataList) {
        if (model is Witness) {
            list.add(model)
        }
    }
    return list
}
