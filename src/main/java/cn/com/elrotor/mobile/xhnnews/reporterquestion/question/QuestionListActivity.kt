/*
 * Shows a screen of reporter questions for the id passed in the intent extra "tid", with its own
 * title bar above either a pull-to-refresh list or an empty-state image. initViewModel creates the
 * QuestionViewModel. ComposableContent then stacks ActionBar over Content inside
 * ReporterQuestionPage. Content reads viewModel.dataList and viewModel.isRefreshing() each time it
 * composes and draws one row per ReporterQuestionItemViewModel. Both the pull gesture and a tap on
 * the empty-state image call viewModel.refresh(). Composition needs initViewModel to have run
 * first, because Content reads the lateinit viewModel.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.question

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cn.com.elrotor.composebase.composables.composeClickable
import cn.com.elrotor.composebase.composables.hexColor
import cn.com.elrotor.composebase.composables.vocText
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionPage
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterQuestionItemViewModel

class QuestionListActivity : BaseComposeActivity() {

    /**
     * Set only in initViewModel; any read before that throws UninitializedPropertyAccessException,
     * so Content and ActionBar depend on that call order.
     */
    lateinit var viewModel: QuestionViewModel


    override fun initViewModel() {
        // Going through ViewModelProvider means the factory runs only when this activity's store
        // has no QuestionViewModel yet, so the "tid" extra is read at that point. A missing extra
        // becomes an empty string rather than null.
        viewModel = ViewModelProvider(
            owner = this,
            factory = object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds a QuestionViewModel. The
                // unchecked cast holds only because the provider is indexed with
                // QuestionViewModel::class.java, so asking this factory for another class would
                // fail at the cast site.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return QuestionViewModel(intent.getStringExtra("tid") ?: "") as T
                }
            }
        )[QuestionViewModel::class.java]

    }

    /**
     * ActionBar below draws the same title text itself rather than reading this value.
     */
    override fun getPageTitle(): String = "问记者"

    @Composable
    override fun ActionBar() {
        val isDarkTheme = LocalDarkTheme.current
        val colors: XhnSemanticColors = LocalSemanticColors.current

        // In dark theme both icons are tinted with the shared xhn_my_comment_icon colour; in light
        // theme the filter is null, so the mipmaps keep their own colours.
        val tmpColorFilter =
            if (isDarkTheme) { ColorFilter.tint(colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon)) } else { null }


        // 自定义标题栏
        Box(
            modifier = Modifier
                .height(41.widthDpIntToPx())
                .padding(start = 13.widthDpIntToPx(), end = 13.widthDpIntToPx())
        ) {
            // The row holds only the back button. The title and the more icon are aligned directly
            // in the outer Box, so the title centres across the full bar width whatever the row
            // contains.
            Row(
                modifier = Modifier
                    .height(41.widthDpIntToPx())
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val imageResource = painterResource(id = R.mipmap.icon_back)
                // Tapping the back icon finishes the activity instead of going through any
                // view-model call.
                Image(
                    painter = imageResource,
                    contentDescription = "back_btn",
                    modifier = Modifier
                        .height(23.widthDpIntToPx())
                        .width(23.widthDpIntToPx())
                        .align(Alignment.CenterVertically)
                        .clickable { finish() },
                    contentScale = ContentScale.Inside,
                    colorFilter = tmpColorFilter
                )
            }
            // Black in light theme; in dark theme it uses the semantic primaryText colour so it
            // stays readable on the dark background.
            vocText(
                "问记者",
                Modifier.align(Alignment.Center),
                color = if (isDarkTheme) {
                    colors.primaryText
                } else Color.Black,
                fontSize = scaledSp(14),
                textAlign = TextAlign.Center
            )
            vocAsyncImage(
                model = R.mipmap.ic_reporter_more,
                modifier = Modifier
                    .size(23.widthDpIntToPx())
                    .align(Alignment.CenterEnd)
                    .composeClickable { },
                colorFilter = tmpColorFilter
            )
        }


    }

    @Composable
    override fun ComposableContent() {
        ReporterQuestionPage() {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ActionBar()
                Content()
            }
        }
    }

    @Composable
    override fun Content() {
        val isDarkTheme = LocalDarkTheme.current
        val colors: XhnSemanticColors = LocalSemanticColors.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),
            contentAlignment = Alignment.TopStart,
        ) {
            // The SwipeRefreshLayout is created only when there is data. On an empty list there is
            // no pull gesture, and tapping the placeholder image is the only way to reload.
            if( viewModel.dataList.isNotEmpty()){
                // The indicator lambda is empty, so no spinner is drawn while refreshing.
                // isRefreshing is re-read from the view model on each composition, not held
                // locally.
                SwipeRefreshLayout(isRefreshing = viewModel.isRefreshing(), onRefresh = {
                    viewModel.refresh()
                }, modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                    indicator = { },
                    ) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Items are not given keys, so the list identifies them by position.
                        // Entries that are not a ReporterQuestionItemViewModel fall through the
                        // when with no branch and draw nothing.
                        items(viewModel.dataList) { viewModelItemData ->

                            when (viewModelItemData) {
                                is ReporterQuestionItemViewModel -> {
                                    // The whole cell, including the divider, forwards taps to the
                                    // item's own onClick through a function reference.
                                    Column(
                                        Modifier
                                            .composeClickable(viewModelItemData::onClick), Arrangement.Top, Alignment.Start) {
                                        Row(Modifier
                                            .fillMaxWidth()
                                            .padding(13.widthDpIntToPx()),
                                            Arrangement.Start,
                                            Alignment.Top) {
                                            // A 26-unit avatar cropped to fill a circle, so images
                                            // that are not square are centre-cropped rather than
                                            // letterboxed.
                                            vocAsyncImage(model = viewModelItemData.avatar,
                                                modifier = Modifier
                                                    .size(26.widthDpIntToPx())
                                                    .clip(CircleShape),
                                                contentScale = ContentScale.Crop)
                                            Spacer(Modifier.width(9.dp))
                                            Column(
                                                Modifier,
                                                Arrangement.Top, Alignment.Start) {
                                                Row(
                                                    Modifier
                                                        .fillMaxWidth(),
                                                    Arrangement.Start,
                                                    Alignment.CenterVertically

                                                ) {
                                                    // Light theme uses fixed hex greys for name and
                                                    // time; dark theme takes the semantic or resource
                                                    // colours instead.
                                                    vocText(
                                                        viewModelItemData.userName,
                                                        color = if(isDarkTheme) colors.secondaryText else hexColor("#FF8F9194"),
                                                        fontSize = scaledSp(11),
                                                        lineHeight = scaledSp(14),
                                                    )
                                                    // The weighted spacer takes all remaining width,
                                                    // pushing the time to the right end of the row.
                                                    Spacer(Modifier.weight(1f))
                                                    vocText(
                                                        viewModelItemData.time,
                                                        color = if(isDarkTheme) colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted) else hexColor("#FFA4A8AB"),
                                                        fontSize = scaledSp(9),
                                                        fontFamily = null,
                                                        lineHeight = scaledSp(13),
                                                    )
                                                }

                                                Spacer(Modifier.height(6.widthDpIntToPx()))
                                                // The question body is capped at two lines and ends
                                                // with an ellipsis when longer, so every cell keeps
                                                // a bounded height.
                                                vocText(
                                                    viewModelItemData.content,
                                                    color = if(isDarkTheme) colors.primaryText else hexColor("#FF131516"),
                                                    fontSize = scaledSp(14),
                                                    lineHeight = scaledSp(19),
                                                    overflow = TextOverflow.Ellipsis,
                                                    maxLines = 2
                                                )
                                                // The reply banner appears only when replyStatus is
                                                // exactly 1; every other value, including 0, shows
                                                // the question alone.
                                                if (viewModelItemData.replyStatus == 1) {
                                                    Spacer(Modifier.height(5.widthDpIntToPx()))
                                                    // Both gradient stops are the same colour, so the
                                                    // brush paints a solid fill (divider colour in dark
                                                    // theme, a pale tint in light). The width is fixed
                                                    // at 259 scaled units rather than filling the
                                                    // column.
                                                    Row(
                                                        Modifier
                                                            .width(259.widthDpIntToPx())
                                                            .height(26.widthDpIntToPx())
                                                            .background(
                                                                Brush.horizontalGradient(
                                                                    if(isDarkTheme) {listOf(colors.divider, colors.divider)}
                                                                    else { listOf(hexColor("#FFFFF5ED"), hexColor("#FFFFF5ED")) }
                                                                ),
                                                                RoundedCornerShape(2.widthDpIntToPx())
                                                            ),
                                                        Arrangement.Start,
                                                        Alignment.CenterVertically

                                                    ) {
                                                        // The "记者" badge is shown for every replyType except
                                                        // the string "1"; any other value, null included,
                                                        // compares unequal and shows the badge.
                                                        if ("1" != viewModelItemData.replyType) {
                                                            vocText(
                                                                "记者",
                                                                Modifier
                                                                    .width(27.widthDpIntToPx())
                                                                    .height(14.widthDpIntToPx())
                                                                    .background(
                                                                        Brush.horizontalGradient(
                                                                            listOf(hexColor("#FFD6A470"), hexColor("#FFDFB180"))
                                                                        ),
                                                                        RoundedCornerShape(2.widthDpIntToPx())
                                                                    )
                                                                    .wrapContentSize(Alignment.Center),
                                                                color = hexColor("#FFFFFFFF"),
                                                                fontSize = scaledSp(9),
                                                                lineHeight = scaledSp(14),
                                                            )
                                                        }
                                                        // This gap is drawn whether or not the badge is
                                                        // shown, so a banner without a badge still starts
                                                        // its name 3 units in.
                                                        Spacer(
                                                            Modifier.width(
                                                                3.widthDpIntToPx(),
                                                            )
                                                        )
                                                        // Shows who replied, followed by fixed text that
                                                        // says the question was answered.
                                                        vocText(
                                                            viewModelItemData.replyName,
                                                            color = if(isDarkTheme) colors.primaryText else hexColor("#FF131516"),
                                                            fontSize = scaledSp(11),
                                                            lineHeight = scaledSp(13),
                                                        )
                                                        Spacer(Modifier.width(2.dp))
                                                        vocText(
                                                            "回复了该提问",
                                                            color = if(isDarkTheme) colors.secondaryText else hexColor("#FF993700"),
                                                            fontSize = scaledSp(11),
                                                            lineHeight = scaledSp(13),
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        // The divider starts 48 units in: 13 padding, plus a 26
                                        // avatar, plus a 9 gap. That puts its left edge under the
                                        // text column, though the 9 gap is in plain dp while the
                                        // other two are scaled. It is 0.5dp tall.
                                        Spacer(
                                            Modifier
                                                .padding(start = 48.widthDpIntToPx())
                                                .fillMaxWidth()
                                                .height(
                                                    height = (0.5).dp
                                                )
                                                .background(if(isDarkTheme) colors.divider else hexColor("#FFEDEDED"))
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                // The empty state is a single centred 83×106 image. Tapping it calls refresh,
                // which is the only reload path when dataList is empty.
                Box(Modifier.fillMaxSize()) {
                    vocAsyncImage(model = R.mipmap.ic_no_question_bg,
                        modifier = Modifier
                            .width(83.widthDpIntToPx())
                            .height(106.widthDpIntToPx())
                            .align(Alignment.Center)
                            .composeClickable {
                                viewModel.refresh()
                            })
                }
            }


        }
    }
}
