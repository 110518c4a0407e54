/*
 * Shows a reporter's home page in Jetpack Compose: a collapsing header with avatar, name, area
 * tag, description and follow control; a tab row over a horizontal pager; a compact top bar that
 * slides in when the header collapses; and a bottom bar with share-card and ask-question buttons.
 * The reporter id comes from the launching intent in initIntentData, and the lazily built view
 * model reads it through a lambda. Nothing below the status-bar setup is drawn until
 * viewModel.listData holds an element, and the first element is always treated as the reporter's
 * detail model. The isExpanded state is written by the scroll container and read both for the
 * status-bar colour and for the compact bar's visibility. Sharing builds a poster view on the io
 * scheduler, fills it on the main thread and hands it to the share service.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.click
import cn.com.elrotor.composebase.composables.hexColor
import cn.com.elrotor.composebase.composables.parentpriorscrollcolumn.ParentPriorScrollColumn
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.views.RoundImageView
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.common.webview.utils.LongPicUtil
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home.model.ReporterHomeViewModel
import cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.select.SelectReporterActivity
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterHomeDetailViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class ReporterHomePageActivityCompose : BaseComposeActivity() {

    /**
     * Filled from the intent extra "reporter_id" in initIntentData, or set to an empty string when
     * the extra is missing; the view model factory captures a lambda over this field rather than
     * its value, so each call of that lambda reads the field as it stands at that moment.
     */
    var reporterId = ""

    /**
     * Shared collapse flag: the scroll container's callback writes it, ComposableContent reads it
     * to pick the status-bar colour, and myBodyActionBar receives it as isShow to animate the
     * compact bar in and out. It lives on the activity rather than in a remember block, so every
     * composable here sees the same instance.
     */
    val isExpanded = mutableStateOf(false)

    /**
     * Built on first access through ViewModelProvider, which returns the instance already held in
     * this activity's ViewModelStore when there is one; the factory runs only when no instance is
     * stored yet. It ignores modelClass and always builds ReporterHomeViewModel, which is why the
     * unchecked cast to T is suppressed.
     */
    val viewModel: ReporterHomeViewModel
    by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The id is passed as a lambda, so the view model gets whatever reporterId holds
                // each time it calls it, not a copy taken when the factory runs.
                return ReporterHomeViewModel { reporterId } as T
            }
        }).get(
            ReporterHomeViewModel::class.java
        )
    }

    /**
     * Paints the full-screen background (the comment-surface colour in dark theme, white
     * otherwise) and wraps Content in the immersive container that owns the status-bar colour.
     */
    @Composable
    override fun ComposableContent() {
        val darkTheme = LocalDarkTheme.current
        val expanded = isExpanded.value
        // Used only for the status-bar decision below; while the list is empty ReporterDetailView
        // draws nothing, so the bar must not stay transparent over a blank page in dark theme.
        val emptyData = viewModel.listData.isEmpty()
        val colorPrimarySurface = colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_surface)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = if (darkTheme) colorPrimarySurface else Color.White
                ),
        ) {
            // status bar takes the surface colour only while the list is empty or the header is collapsed
            val statusBarColor = if (darkTheme && (emptyData || expanded)) {
                // Example: dark theme with the header collapsed (expanded true) gives the surface
                // colour; light theme always falls through to transparent whatever the list or the
                // header state.
                colorPrimarySurface.toArgb()
            } else {
                Color.Transparent.toArgb()
            }
            // The status-bar colour and the two theme-derived flags are computed on every
            // recomposition, so toggling the theme or the collapse state updates the bar without
            // any extra bookkeeping.
            ImmerseComposable(
                false,
                true,
                statusBarColor,
                !darkTheme,
                !darkTheme
            ) {
                // Content delegates straight to ReporterDetailView, so the whole page is drawn
                // inside the immersive wrapper.
                Content()
            }
        }
    }

    @Composable
    override fun Content() {
        ReporterDetailView()
    }

    override fun initIntentData() {
        // A missing extra leaves the id empty rather than null, so the view model lambda never
        // yields null.
        reporterId = intent.getStringExtra("reporter_id") ?: ""
    }

    /**
     * Draws the page only when listData is non-empty. A Column splits the screen: in dark theme
     * the scroll area takes weight 1 and the bottom bar a fixed 68 scaled dp; in light theme the
     * scroll area takes 90% of the height and the bottom bar the remaining weight.
     */
    @Composable
    fun ReporterDetailView() {
        val darkTheme = LocalDarkTheme.current
        val colors = LocalSemanticColors.current
        val expandState = isExpanded
        // Remembered per composition, so it survives recompositions of this function and toggles
        // the description between two lines and no limit.
        val descriptionExpanded = remember { mutableStateOf(false) }
        // This guard is what makes every listData[0] access on this page valid, including the ones
        // in myActionBar and the share click handlers, since those composables and lambdas are
        // only reached from inside this branch.
        if (!viewModel.listData.isNullOrEmpty()) {
            // The first element is expected to be a ReporterHomeDetailViewModel; any other type
            // there throws ClassCastException during composition.
            val data = viewModel.listData[0] as ReporterHomeDetailViewModel
            // The tab list depends on the follow-state string: "0" gives one tab (the Q&A list)
            // and any other value gives two tabs, with the works collection first. The pager's
            // page count follows this size.
            val tableNames =
                if ("0" == data.currentFollowState.value) listOf("TA的问答") else listOf("作品集", "TA的问答")
            // The page count is supplied as a lambda, so the pager reads the current tableNames
            // size whenever it asks, for example dropping from 2 to 1 when currentFollowState
            // becomes "0".
            val pageState = rememberPagerState(pageCount = { tableNames.size })

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(if (darkTheme) colors.background else Color.Transparent)
            ) {
                val context = LocalContext.current
                // Maps a pager page index to that page's LazyListState. The map is created fresh
                // on each recomposition of this block and filled as pages compose, and the lookup
                // passed to ParentPriorScrollColumn expects the current page to have registered
                // itself; the !! there throws otherwise.
                val pageListStates = HashMap<Int, LazyListState>()
                // Tied to this composition, so tab-click scroll animations launched from it are
                // cancelled when the page leaves composition.
                val scope = rememberCoroutineScope()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (darkTheme) Modifier.weight(1.0f) else Modifier.fillMaxHeight(0.9f))
                        .background(Color.Transparent)
                ) {
                    // The first lambda hands the container the current page's list state, read at
                    // call time so it follows page changes. The callback that writes expandState
                    // is how the container reports the collapse state back into isExpanded.
                    ParentPriorScrollColumn(
                        { pageListStates[pageState.currentPage]!! },
                        {
                            // In light theme a white layer fills the container behind the header;
                            // in dark theme nothing is drawn here and the column background shows
                            // through.
                            if (!darkTheme) {
                                Spacer(
                                    modifier = Modifier
                                        .matchParentSize()
                                        .background(Color.White)
                                )
                            }
                        },
                        false,
                        false,
                        { },
                        { expandState.value = it },
                        !darkTheme,
                        {
                            // The full action bar (back button, more-reporters pill and, in dark
                            // theme, the share icon) scrolls away as part of the header.
                            myActionBar()
                            Row(modifier = Modifier.background(Color.Transparent)) {
                                Spacer(modifier = Modifier.width(0.scaledDp()))
                                Box(modifier = Modifier.weight(1.0f)) {
                                    // In light theme a white rounded strip, 40 scaled dp tall and
                                    // 10 scaled dp from the top, sits behind the avatar row and
                                    // the description column.
                                    if (!darkTheme) {
                                        Spacer(
                                            modifier = Modifier
                                                .padding(top = 10.scaledDp())
                                                .height(40.scaledDp())
                                                .fillMaxWidth()
                                                .clip(RoundedCornerShape(11.scaledDp()))
                                                .background(Color.White)
                                        )
                                    }
                                    Column(
                                        modifier = if (darkTheme) Modifier.padding(bottom = 12.scaledDp()) else Modifier
                                    ) {
                                        Row(
                                            modifier = Modifier.padding(horizontal = 20.scaledDp()),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // The avatar is a 60 scaled dp circle cropped to fill,
                                            // with a 2 dp ring (white in light theme); a failed
                                            // load falls back to the default head image.
                                            vocAsyncImage(
                                                data.avatar,
                                                modifier = Modifier
                                                    .width(60.scaledDp())
                                                    .height(60.scaledDp())
                                                    .clip(CircleShape)
                                                    .align(Alignment.CenterVertically)
                                                    .border(
                                                        2.dp,
                                                        if (darkTheme) colors.onBackground else Color.White,
                                                        CircleShape
                                                    ),
                                                contentScale = ContentScale.Crop,
                                                error = R.mipmap.pc_default_head,
                                                crossfade = true
                                            )
                                            Column(
                                                modifier = Modifier.padding(
                                                    start = 8.scaledDp(),
                                                    top = 8.scaledDp()
                                                )
                                            ) {
                                                VocText(
                                                    text = data.name,
                                                    color = if (darkTheme) colors.onBackground else Color(0xFF2D2B2B),
                                                    fontSize = 20.scaledSp(),
                                                    fontWeight = FontWeight.ExtraBold,
                                                    lineHeight = 24.scaledSp(),
                                                    overflow = TextOverflow.Ellipsis,
                                                    maxLines = 1
                                                )
                                                Spacer(modifier = Modifier.height(3.scaledDp()))
                                                // The area tag is a small rounded label of fixed 15
                                                // scaled dp height and is omitted entirely when area
                                                // is empty, so the name then stands alone.
                                                if (data.area.isNotEmpty()) {
                                                    VocText(
                                                        text = data.area,
                                                        modifier = Modifier
                                                            .height(15.scaledDp())
                                                            .background(
                                                                if (darkTheme) colors.divider else Color(0xFFDBEEFF),
                                                                RoundedCornerShape(2.scaledDp())
                                                            )
                                                            .padding(horizontal = 6.scaledDp())
                                                            .wrapContentSize(Alignment.Center),
                                                        color = if (darkTheme) colors.textSecondary else Color(0xFF4B71A3),
                                                        fontSize = 9.scaledSp(),
                                                        lineHeight = 11.scaledSp(),
                                                        maxLines = 1
                                                    )
                                                }
                                            }
                                            // The weighted spacer pushes the follow control to the
                                            // row's end whatever the name length.
                                            Spacer(modifier = Modifier.weight(1.0f))
                                            // Dark theme shows a bordered text label and light
                                            // theme an image for the same follow action; both read
                                            // isFollowed and call reporterFocus, so the label and
                                            // the image switch together.
                                            if (darkTheme) {
                                                VocText(
                                                    text = if (data.isFollowed.value) "已关注" else "+关注",
                                                    modifier = Modifier
                                                        .padding(top = 8.scaledDp())
                                                        .size(53.scaledDp(), 20.scaledDp())
                                                        .border(
                                                            0.5.dp,
                                                            colors.textSecondary,
                                                            RoundedCornerShape(2.scaledDp())
                                                        )
                                                        .wrapContentSize(Alignment.Center)
                                                        .click {
                                                            reporterFocus(data)
                                                        },
                                                    color = colors.onBackground,
                                                    fontSize = 12.scaledSp()
                                                )
                                            } else {
                                                Image(
                                                    painter = painterResource(
                                                        id = if (!data.isFollowed.value) R.mipmap.ic_reporter_home_focus_off
                                                        else R.mipmap.ic_reporter_home_focus_on
                                                    ),
                                                    contentDescription = "poster",
                                                    modifier = Modifier
                                                        .padding(top = 8.scaledDp())
                                                        .width(53.scaledDp())
                                                        .height(20.scaledDp())
                                                        .click {
                                                            reporterFocus(data)
                                                        },
                                                    contentScale = ContentScale.FillBounds
                                                )
                                            }
                                        }
                                        // The description column is always composed, but it keeps
                                        // only its padding when the description is empty.
                                        Column(
                                            modifier = Modifier
                                                .background(if (darkTheme) Color.Transparent else Color.White)
                                                .padding(horizontal = 20.scaledDp())
                                                .padding(top = 6.scaledDp(), bottom = 4.scaledDp())
                                        ) {
                                            // The Surface is transparent with no elevation; it
                                            // only applies the medium shape around the text.
                                            if (data.description.isNotEmpty()) {
                                                Surface(
                                                    shape = MaterialTheme.shapes.medium,
                                                    color = Color.Transparent,
                                                    shadowElevation = 0.dp
                                                ) {
                                                    VocText(
                                                        text = data.description,
                                                        modifier = Modifier.click {
                                                            // Each tap flips between two and Int.MAX_VALUE max
                                                            // lines; the ellipsis shows only while the text is
                                                            // cut at two lines.
                                                            descriptionExpanded.value = !descriptionExpanded.value
                                                        },
                                                        color = if (darkTheme) colors.textSecondary else Color(0xFF666666),
                                                        fontSize = 13.scaledSp(),
                                                        overflow = TextOverflow.Ellipsis,
                                                        maxLines = if (descriptionExpanded.value) Int.MAX_VALUE else 2
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                Spacer(modifier = Modifier.width(0.scaledDp()))
                            }
                        },
                        {
                            // The Box stacks the compact bar over the tabs and pager, and because
                            // it is drawn last it sits on top of them.
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column(modifier = Modifier.fillMaxSize()) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(if (darkTheme) colors.background else Color.White)
                                    ) {
                                        // A title's index is its pager page, and the title for the
                                        // current page is drawn in the primary text colour while
                                        // the others use the secondary one.
                                        tableNames.forEachIndexed { index, title ->
                                            VocText(
                                                text = title,
                                                modifier = Modifier
                                                    .padding(horizontal = 15.scaledDp(), vertical = 10.scaledDp())
                                                    .click {
                                                        // animateScrollToPage is a suspend function, so it
                                                        // must run in a coroutine rather than directly in
                                                        // the click handler.
                                                        scope.launch { pageState.animateScrollToPage(index) }
                                                    },
                                                color = if (pageState.currentPage == index) colors.onBackground
                                                else colors.textSecondary,
                                                fontSize = 15.scaledSp()
                                            )
                                        }
                                    }
                                    // Each page composes its own remembered list state and writes
                                    // it into pageListStates under its page index, which is how
                                    // the scroll container finds the state of the visible page.
                                    HorizontalPager(
                                        state = pageState,
                                        modifier = Modifier.weight(1.0f)
                                    ) { page ->
                                        val listState = rememberLazyListState()
                                        // The entry is written again on each recomposition of the
                                        // page, so the map refills even though it is rebuilt on
                                        // each recomposition of the outer block.
                                        pageListStates[page] = listState
                                        LazyColumn(
                                            state = listState,
                                            modifier = Modifier.fillMaxSize()
                                        ) { }
                                    }
                                }
                                // The compact bar reads expandState, so it appears exactly when
                                // the scroll container reports true through its callback.
                                myBodyActionBar(expandState, data)
                            }
                        }
                    )
                }
                // bottom bar with "share card" and "ask a question"
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (darkTheme) Modifier.height(68.scaledDp()) else Modifier.weight(1.0f))
                        .background(if (darkTheme) colors.background else Color.Transparent)
                ) {
                    // A 0.5 dp divider separates the scroll area from the bottom bar.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth(1.0f)
                            .height(0.5.dp)
                            .background(if (darkTheme) colors.divider else Color(0xFFEEEEEE))
                    )
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The share-card button appears only in light theme and only when
                        // isAttention is not "1"; in dark theme the share entry moves to the
                        // action bar under the same isAttention condition.
                        if (!darkTheme && "1" != data.isAttention.value) {
                            Row(
                                modifier = Modifier
                                    .width(96.scaledDp())
                                    .height(34.scaledDp())
                                    .border(0.5.dp, hexColor("#CB7525"), RoundedCornerShape(3.scaledDp()))
                                    .click {
                                        // The click handler indexes listData again instead of
                                        // using data; both refer to the same first element while
                                        // the guard above holds.
                                        shareReporterCard(viewModel.listData[0] as ReporterHomeDetailViewModel)
                                    },
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                VocAsyncImage(
                                    R.mipmap.ic_reporter_mp,
                                    modifier = Modifier.size(16.scaledDp(), 12.scaledDp())
                                )
                                VocText(
                                    text = "分享名片",
                                    modifier = Modifier.padding(start = 3.scaledDp()),
                                    color = hexColor("#AD7B44"),
                                    fontSize = 13.scaledSp(),
                                    fontWeight = FontWeight.ExtraBold
                                )
                            }
                        }
                        // Width and start padding depend on the theme: 260 scaled dp and no
                        // padding in dark theme, where the ask button stands alone, and 189 scaled
                        // dp with 9 scaled dp padding in light theme, where it may sit beside the
                        // 96 scaled dp share button.
                        Row(
                            modifier = Modifier
                                .padding(start = if (darkTheme) 0.scaledDp() else 9.scaledDp())
                                .width((if (darkTheme) 260 else 189).scaledDp())
                                .height(34.scaledDp())
                                .background(
                                    Brush.linearGradient(listOf(Color(0xFFE1B280), Color(0xFFC49057))),
                                    RoundedCornerShape(3.scaledDp())
                                )
                                .click {
                                    // The id sent here comes from the loaded detail model, not
                                    // from the reporterId intent field.
                                    SPIInstance.newsService.askReporter(reporterId = data.id)
                                },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            VocAsyncImage(
                                R.mipmap.ic_reporter_home_ask,
                                modifier = Modifier.size(13.scaledDp()),
                                contentScale = ContentScale.Inside
                            )
                            VocText(
                                text = "向TA提问",
                                modifier = Modifier.padding(start = 6.scaledDp()),
                                color = Color.White,
                                fontSize = 13.scaledSp(),
                                fontWeight = FontWeight.ExtraBold
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the header's top bar: a back button, a spacer, and, unless isAttention is "1", a "more
     * reporters" pill plus a share icon in dark theme.
     */
    @Composable
    fun myActionBar() {
        val darkTheme = LocalDarkTheme.current
        val colors = LocalSemanticColors.current
        // Turning off decor fitting lets the content draw behind the system bars, which is why the
        // status-bar colour is chosen explicitly in ComposableContent. This runs on every
        // composition of this function.
        WindowCompat.setDecorFitsSystemWindows((LocalContext.current as Activity).window, false)
        Box(
            modifier = Modifier
                .height(61.scaledDp())
                .padding(start = 13.scaledDp(), end = 13.scaledDp()),
            contentAlignment = Alignment.TopCenter
        ) {
            Row(
                modifier = Modifier
                    .height(41.scaledDp())
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val backDrawable =
                    painterResource(id = R.mipmap.icon_back)
                Image(
                    painter = backDrawable,
                    contentDescription = "back_btn",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier
                        .height(23.scaledDp())
                        .width(23.scaledDp())
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // Back simply finishes the activity; there is no other navigation
                            // step.
                            finish()
                        },
                    colorFilter = if (darkTheme) ColorFilter.tint(
                        color = colorResource(
                            id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon
                        )
                    ) else null
                )
                Spacer(modifier = Modifier.weight(1.0f))
                // Indexing listData[0] is only reached because this function is called from inside
                // ReporterDetailView's non-empty branch.
                if ("1" != (viewModel.listData[0] as ReporterHomeDetailViewModel).isAttention.value) {
                    VocText(
                        text = "更多记者",
                        modifier = Modifier
                            .height(22.scaledDp())
                            .background(
                                if (darkTheme) colors.divider else Color(0x75FFFFFF),
                                RoundedCornerShape(11.scaledDp())
                            )
                            .padding(horizontal = 10.scaledDp())
                            .align(Alignment.CenterVertically)
                            .wrapContentSize(Alignment.Center)
                            .click {
                                // Opens the reporter picker with the extra "type" set to 1.
                                startActivity<SelectReporterActivity>("type" to 1)
                            },
                        color = if (darkTheme) colors.onBackground else Color(0xFFAE6119),
                        fontSize = 12.scaledSp(),
                        lineHeight = 14.scaledSp(),
                        maxLines = 1
                    )
                    // In dark theme the share entry is this tinted icon in the action bar instead
                    // of the bottom-bar button.
                    if (darkTheme) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_reporter_home_share),
                            contentDescription = "分享名片",
                            contentScale = ContentScale.Inside,
                            modifier = Modifier
                                .padding(start = 12.scaledDp())
                                .size(19.scaledDp())
                                .click {
                                    shareReporterCard(viewModel.listData[0] as ReporterHomeDetailViewModel)
                                },
                            colorFilter = ColorFilter.tint(
                                color = colorResource(
                                    id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Animates the compact bar with vertical expand and fade on enter and shrink and fade on exit,
     * all on springs of stiffness 1500, driven by isShow. It also repeats the decor-fitting call
     * made in myActionBar.
     */
    @Composable
    fun myBodyActionBar(
        isShow: MutableState<Boolean>,
        data: ReporterHomeDetailViewModel
    ) {
        val darkTheme = LocalDarkTheme.current
        val colors = LocalSemanticColors.current
        WindowCompat.setDecorFitsSystemWindows((LocalContext.current as Activity).window, false)
        AnimatedVisibility(
            visible = isShow.value,
            enter = expandVertically(animationSpec = spring(stiffness = 1500.0f))
                    + fadeIn(animationSpec = spring(stiffness = 1500.0f)),
            exit = shrinkVertically(animationSpec = spring(stiffness = 1500.0f))
                    + fadeOut(animationSpec = spring(stiffness = 1500.0f))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.scaledDp())
                    .background(if (darkTheme) colors.background else Color.White)
                    .padding(horizontal = 13.scaledDp()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Mirrors the header back button, so the page can still be closed after the header
                // has scrolled away.
                Image(
                    painter = painterResource(id = R.mipmap.icon_back),
                    contentDescription = "back_btn",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier
                        .size(23.scaledDp())
                        .clickable {
                            finish()
                        },
                    colorFilter = if (darkTheme) ColorFilter.tint(
                        color = colorResource(
                            id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon
                        )
                    ) else null
                )
                // The name takes all width left after the back button and is cut with an ellipsis
                // at one line.
                VocText(
                    text = data.name,
                    modifier = Modifier
                        .padding(start = 8.scaledDp())
                        .weight(1.0f),
                    color = if (darkTheme) colors.onBackground else Color(0xFF2D2B2B),
                    fontSize = 16.scaledSp(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * Flips the follow flag from a GlobalScope coroutine. Only the local state changes here, which
     * is enough to switch the text label or image on the next recomposition.
     */
    @SuppressLint("CoroutineCreationDuringComposition")
    fun reporterFocus(data: ReporterHomeDetailViewModel) {
        GlobalScope.launch {
            // Example: false becomes true, so the dark-theme label reads "已关注" and the light-theme
            // image switches to the focus_on icon.
            data.isFollowed.value = !data.isFollowed.value
        }
    }

    fun shareReporterCard(model: ReporterHomeDetailViewModel) {
        // The poster view is built on the io scheduler and filled in on the main thread. The
        // emitter sends one view, or an error when no view is built, and never completes.
        Observable.create<View> {
            // The poster view is inflated with this activity as the context; a null result is
            // turned into an error so it reaches the error callback below.
            val poster: View? = LongPicUtil.inflatePoster(this)
            // On the error path the failure toast below is shown and no share is attempted.
            if (poster != null) it.onNext(poster) else it.onError(IllegalStateException())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view: View? ->
                if (view == null) {
                    MyToast.show("海报生成失败")
                } else {
                    // Fills the poster on the main thread: the avatar loads into the round image
                    // with the default head as both placeholder and error image, followed by the
                    // name, area and description text.
                    CommonTools.loadImage(
                        ComposeBaseApplication.instance, model.avatar,
                        view.findViewById<View>(R.id.iv_avatar) as RoundImageView,
                        R.mipmap.pc_default_head,
                        R.mipmap.pc_default_head
                    )
                    (view.findViewById<View>(R.id.tv_name) as TextView).text = model.name
                    (view.findViewById<View>(R.id.tv_area) as TextView).text = model.area
                    (view.findViewById<View>(R.id.tv_description) as TextView).text = model.description
                    (view.findViewById<View>(R.id.tv_qrcode) as TextView).text =
                        "分享自@" + ComposeBaseApplication.instance!!.resources.getString(R.string.application_name) + "客户端"
                    // The QR code is generated from shareUrl, the same URL that is passed to the
                    // share service, so scanning the poster opens the shared page.
                    val ivQrcode = view.findViewById<View>(R.id.im_qrcode) as ImageView
                    ivQrcode.setImageBitmap(SPIInstance.qrCodeService.createQrCode(model.shareUrl))
                    // Shares the filled poster view along with the share URL and the reporter
                    // name, using this activity as the host.
                    SPIInstance.shareService.sharePoster(this, view, null, model.shareUrl, model.name, true)
                }
            }, {
                // Any error from poster creation or from filling the poster view ends up here and
                // shows the same failure toast.
                MyToast.show("海报生成失败")
            })
    }

}
