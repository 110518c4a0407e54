/*
 * Shows a question list for one column, with pull-to-refresh, paging and a tappable empty state.
 * QuestionListComposable gets an activity-scoped QuestionListViewModel, passes it the column id,
 * then picks between a SwipeRefreshLayout that wraps QuestionList when there are questions, and an
 * empty placeholder when there are none. QuestionList draws each QuestionItemViewModel entry as a
 * title, an optional linked-article row and a divider. It adds a spinner footer while hasMore() is
 * true and gives its list state to LoadMoreListHandler, which calls loadNextPage(). Swipe, the
 * dark empty view and the light empty image all call viewModel.refresh(); item taps call
 * item.onClick().
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.fontSizeIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.QuestionItemViewModel
import cn.com.elrotor.mobile.common.R as CommonR

/**
 * The expression body returns a new lambda that calls refresh when it is invoked, rather than
 * calling refresh now, so the result can be passed straight to onRefresh.
 */
private fun refreshQuestionListOnSwipe(
    viewModel: QuestionListViewModel,
) = {
    viewModel.refresh()
}

/**
 * Builds the tap handler for the light-theme empty image, which refreshes the same way a swipe
 * does.
 */
private fun refreshQuestionListOnRetry(
    viewModel: QuestionListViewModel,
) = {
    viewModel.refresh()
}

/**
 * Builds the tap handler for the dark-theme empty column.
 */
private fun refreshQuestionListOnEmpty(
    viewModel: QuestionListViewModel,
) = {
    viewModel.refresh()
}

/**
 * Builds the click lambda used by both the whole item column and its article row, so a tap on
 * either calls the same item.onClick().
 */
private fun invokeQuestionItemCallback(
    item: QuestionItemViewModel,
): () -> Unit = {
    item.onClick()
}

@Composable
fun QuestionListComposable(columnId: Int) {
    val isDark = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    val context = LocalContext.current
    // The context must be an AppCompatActivity or the cast throws. The store is the activity's,
    // keyed by class, so one view model instance is shared by every use of this composable in that
    // activity. remember(columnId) only repeats the lookup and does not force a new instance.
    val viewModel = remember(columnId) {
        ViewModelProvider(
            context as AppCompatActivity,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory runs only when the activity has no QuestionListViewModel yet, so
                    // the constructor sees only the first column id used.
                    return QuestionListViewModel(columnId.toString()) as T
                }
            })[QuestionListViewModel::class.java]
    }

    // Runs on first composition and again whenever columnId changes, so a reused instance still
    // gets the current id. For example, if the instance was created with "5" and the composable is
    // later shown for column 7, this passes "7".
    LaunchedEffect(columnId) {
        viewModel.setColumnId(columnId.toString())
    }
    // With no questions, the list and its swipe-to-refresh are not shown; the empty view instead
    // offers a tap to refresh.
    if (viewModel.questions.isNotEmpty()) {
        SwipeRefreshLayout(
            isRefreshing = viewModel.isRefreshing(),
            onRefresh = refreshQuestionListOnSwipe(viewModel),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            QuestionList(viewModel, isDark, colors)
        }
    } else {
        Box(modifier = Modifier.fillMaxSize()) {
            // Dark theme shows an image plus the "暂无提问" caption inside one clickable column. Light
            // theme shows a single taller clickable image (83×106 against 83×71).
            if (isDark) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .vocClickable(refreshQuestionListOnEmpty(viewModel)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    VocAsyncImage(
                        model = R.drawable.xhn_reporter_question_empty,
                        modifier = Modifier
                            .width(83.widthDpIntToPx())
                            .height(71.widthDpIntToPx())
                    )
                    VocText(
                        text = "暂无提问",
                        modifier = Modifier.padding(top = 13.widthDpIntToPx()),
                        color = colorResource(CommonR.color.xhn_my_comment_text_muted),
                        fontSize = 12.fontSizeIntToSp()
                    )
                }
            } else {
                VocAsyncImage(
                    model = R.mipmap.ic_no_question_bg,
                    modifier = Modifier
                        .width(83.widthDpIntToPx())
                        .height(106.widthDpIntToPx())
                        .align(Alignment.Center)
                        .vocClickable(refreshQuestionListOnRetry(viewModel))
                )
            }
        }
    }
}

@Composable
private fun QuestionList(
    viewModel: QuestionListViewModel,
    isDark: Boolean,
    colors: XhnSemanticColors
) {
    val listState = rememberLazyListState()
    // Stores the remembered state on the view model on every composition, so viewModel.listState
    // is the same object the LazyColumn scrolls and the one LoadMoreListHandler reads below.
    viewModel.listState = listState
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 13.widthDpIntToPx()),
        state = listState
    ) {
        // Entries are addressed by index. An entry that is not a QuestionItemViewModel still takes
        // a slot but draws nothing.
        items(viewModel.questions.size) { index ->
            val item = viewModel.questions[index]
            if (item is QuestionItemViewModel) {
                Column(
                    modifier = Modifier.fillMaxWidth().vocClickable(
                        invokeQuestionItemCallback(
                            item
                        )
                    )
                ) {
                    // The title is capped at two lines with an ellipsis. Dark theme uses the
                    // semantic textPrimary colour; light theme uses a fixed colour.
                    VocText(
                        modifier = Modifier.padding(
                            top = 13.widthDpIntToPx()
                        ),
                        text = item.title,
                        color = if (isDark) colors.textPrimary else "#FF131516".toColor(),
                        fontSize = 14.fontSizeIntToSp(),
                        lineHeight = 20.fontSizeIntToSp(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // The article row appears only when the item has an article; the "" fallback
                    // below covers article being read again as null.
                    if (item.article != null) {
                        Spacer(modifier = Modifier.height(4.widthDpIntToPx()))
                        // background comes before padding, so the tint fills the padded area.
                        // vocClickable comes after padding, so only the inner content area takes
                        // the tap, which then goes to the same item.onClick().
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(if (isDark) colors.divider else "#FFF4F6F7".toColor())
                                .padding(
                                    horizontal = 13.widthDpIntToPx(),
                                    vertical = 6.widthDpIntToPx()
                                )
                                .vocClickable(
                                    invokeQuestionItemCallback(
                                        item
                                    )
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The link icon is tinted only in dark theme; in light theme
                            // colorFilter is null and the image keeps its own colours.
                            VocAsyncImage(
                                model = R.mipmap.ic_reporter_link,
                                modifier = Modifier
                                    .padding(end = 4.widthDpIntToPx())
                                    .size(11.widthDpIntToPx()),
                                colorFilter = if (isDark) ColorFilter.tint(
                                    colorResource(CommonR.color.xhn_my_comment_icon)
                                ) else null
                            )
                            VocText(
                                text = item.article?.title ?: "",
                                color = if (isDark) colors.textSecondary else "#FF878889".toColor(),
                                fontSize = 11.fontSizeIntToSp(),
                                lineHeight = 13.fontSizeIntToSp(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    // Works as a divider: the 13 top padding sits outside the background, so only
                    // a 0.5dp line is coloured, with a gap above it.
                    Spacer(
                        modifier = Modifier
                            .padding(top = 13.widthDpIntToPx())
                            .height(0.5.dp)
                            .fillMaxWidth()
                            .background(if (isDark) colors.divider else "#FFEDEDED".toColor())
                    )
                }
            }
        }

        // The spinner footer is added only while hasMore() is true, so it disappears once the last
        // page is loaded.
        if (viewModel.hasMore()) {
            // Footer shown while more pages can be loaded
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 13.widthDpIntToPx()),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(20.widthDpIntToPx()))
                }
            }
        }
    }
    // Watches the same list state stored on the view model at the top of QuestionList and asks the
    // view model for the next page through loadNextPage().
    LoadMoreListHandler(viewModel.listState) {
        viewModel.loadNextPage()
    }
}
