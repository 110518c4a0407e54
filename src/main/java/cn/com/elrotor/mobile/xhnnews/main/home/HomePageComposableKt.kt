/*
 * Builds the home screen: a top bar of logo, tab row and action icons, drawn over a background
 * that follows the selected tab, above a pager of tab content. homePageContent reads the tab list
 * from HomePageViewModel and shows nothing until the app config state is non-negative and the list
 * is non-empty. It then creates a PagerState shared by the tab row and the content. The view model
 * steers it through selectedTabFlow, and each page change is reported to the monitor service.
 * RxBus events are forwarded to the view model, and the ready and not-ready callbacks bracket the
 * time the content is on screen.
 */
package cn.com.elrotor.mobile.xhnnews.main.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.unit.dp
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.toColorInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.NoRippleTheme
import cn.com.elrotor.composebase.composables.withClick
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.MainPageShowEvent
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarNewsPaperComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarSearch
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.beans.TopTabsData
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.SmartCardChangeTab
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeComposableModel
import cn.com.elrotor.mobile.xhnnews.main.news.rememberNewsTabRowHeight
import cn.com.elrotor.mobile.xhnnews.smartcard.event.SmartCardSubmitEvent
import kotlinx.coroutines.flow.collectLatest

/**
 * 首页
 */

@Composable
fun homePageComposable(
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>
) {
        // Entry point with no-op ready callbacks, so the only visible result is the page content
        // itself.
        homePageContent(
            isSelected = isSelected,
            splashActivityLifecycle = splashActivityLifecycle,
            onContentReady = {},
            onContentNotReady = {}
        )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun homePageContent(
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>,
    onContentReady: () -> Unit,
    onContentNotReady: () -> Unit
) {
    // HomePageViewModel is scoped to this owner, while NewsSubscribeComposableModel is scoped to
    // the Context, so the two may live in different stores.
    val activity = LocalViewModelStoreOwner.current

    if (activity == null) {
        throw java.lang.IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    } else {
        val viewModel: HomePageViewModel = viewModel(activity)
        // The cast throws ClassCastException if the hosting Context does not implement
        // ViewModelStoreOwner.
        val newsSubscribeOwner = LocalContext.current as ViewModelStoreOwner
        // The remember keeps the same model instance across recompositions; it changes only if the
        // owner changes, and it is also a key of the DisposableEffect below.
        val newsSubscribeComposableModel: NewsSubscribeComposableModel =
            remember(newsSubscribeOwner) {
                ViewModelProvider(newsSubscribeOwner)[NewsSubscribeComposableModel::class.java]
            }
        val topBarList = viewModel.topTabsList
        NoRippleTheme {
            val configState = AppConfigInstance.configState
            // topBarList is a snapshot list, so this read recomposes the screen when tabs arrive;
            // until both conditions hold, nothing is drawn and no effects or bus observers exist.
            if (configState.value >= 0 && topBarList.isNotEmpty()) {
                // Everything remembered inside this key, such as the pager state, the measured
                // height and the LaunchedEffects, is discarded and recreated when the key changes.
                key(configState) {
                    // initialPage is used only when the state is first created; pageCount reads
                    // the live list size, so later tab changes resize the pager without resetting
                    // it.
                    val pagerState =
                        rememberPagerState(
                            initialPage = HomePagePolicyKt.getDefaultPageIndex(topBarList.size),
                            pageCount = { topBarList.size }
                        )
                    val density = LocalDensity.current
                    val statusBarHeight =
                        WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
                    val bottomElevation = rememberNewsTabRowHeight(ComposeBaseApplication.isXinhunan).dp
                    // Reset to 0 when density or font scale changes, until the next onSizeChanged
                    // callback reports the new pixel height.
                    var topTabsIndexHeight by remember(density.density, density.fontScale) {
                        mutableIntStateOf(
                            0
                        )
                    }
                    // Until the bar is measured, the actual height is 0 dp, so this minimum built
                    // from tabRowHeight is used.
                    val topMinHeight = widthDpIntToPx(tabRowHeight)
                    val topTabActualHeight = with(density) { topTabsIndexHeight.toDp() }
                    // For example, a measured bar of 50 dp against a smaller minimum, a 24 dp
                    // status bar and a 40 dp tab-row height give a 114 dp background, so the
                    // background covers the status bar, the top bar and the tab row below it.
                    val backgroundHeight = maxOf(topMinHeight, topTabActualHeight) +
                        statusBarHeight + bottomElevation
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // The background follows pagerState.currentPage, so swiping to a tab with
                        // its own style changes the backdrop; getOrNull gives null for an index
                        // outside the list.
                        homeTopBackground(
                            data = topBarList.getOrNull(pagerState.currentPage),
                            width = backgroundHeight,
                        )
                        // The top padding keeps the bar and pages below the status bar, while the
                        // background behind them starts at the very top.
                        Column(
                            modifier = Modifier
                                .padding(top = statusBarHeight)
                                .fillMaxSize()
                        ) {
                            // Measured top bar height feeds the background height
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .onSizeChanged { topTabsIndexHeight = it.height }
                            ) {
                                homePageTopBar(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = widthDpIntToPx(6), bottom = widthDpIntToPx(6)),
                                    state = pagerState,
                                    list = topBarList,
                                )
                            }
                            HomePageContentComposable(
                                modifier = Modifier.fillMaxHeight(),
                                pagerState = pagerState,
                                tabList = topBarList,
                                isSelected = isSelected,
                                splashActivityLifecycle = splashActivityLifecycle
                            )
                        }
                    }
                    // Keyed on Unit, this collector lives as long as the key block. collectLatest
                    // drops a scroll still running when a newer index arrives.
                    LaunchedEffect(Unit) {
                        viewModel.selectedTabFlow.collectLatest { currentPage ->//监听选中Tab
                            pagerState.scrollToPage(currentPage)
                        }
                    }
                    // This also runs once for the initial page on entry. The early return skips
                    // reporting when the current index is outside the list.
                    LaunchedEffect(pagerState.currentPage) {
                        val currentTab = topBarList.getOrNull(pagerState.currentPage) ?: return@LaunchedEffect
                        val report = SPIInstance.getMonitorService()
                        val params = MonitorParams.create().apply {
                            put("id", currentTab.id)
                            put("title", currentTab.text)
                        }
                        report.trackEvent("top_nav_switch", params)
                    }
                }
                // These observers sit outside the key block, so a config change does not
                // re-register them, but they vanish when the content is hidden.
                ObserveRxBusEvents {
                    on<SmartCardSubmitEvent> {
                        viewModel.onSmartCardSubmit()
                    }
                    on<SmartCardChangeTab> {
                        viewModel.onSmartCardChangeTab(it)
                    }
                    on<JumpColumnEvent> {
                        viewModel.onJumpColumn()
                    }
                    on<MainPageShowEvent> {
                        viewModel.onMainPageShow()
                    }
                }

                // onContentReady fires when the content first appears and again after any key
                // change; onContentNotReady fires before each rerun and when the content leaves
                // composition.
                DisposableEffect(onContentReady, onContentNotReady, newsSubscribeComposableModel) {
                    onContentReady()
                    onDispose {
                        onContentNotReady()
                    }
                }
            }
        }
    }
}

/**
 * Three layers in one Box: the logo at the start, the tab row centred, and the search and
 * newspaper actions at the end. Because they overlap, wide tab rows can sit under the side items.
 */
@Composable
private fun homePageTopBar(
    modifier: Modifier,
    state: PagerState,
    list: SnapshotStateList<TopTabsData>
) {
    val context = LocalContext.current
    val isDarkTheme = LocalDarkTheme.current
    Box(
        modifier = modifier
    ) {
        // The configured top_logo is used only when non-blank; otherwise the bundled mipmap is
        // shown.
        VocAsyncImage(
            model =
            AppConfigInstance.appConfig?.top_logo?.takeIf { it.isNotBlank() }
                ?: R.mipmap.ic_top_logo,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = widthDpIntToPx(13))
                .height(widthDpIntToPx(34))
                .withClick {
                    handleTopLogoClick(context)
                },
            contentScale = ContentScale.FillHeight
        )
        // The colour strings from the config are passed through as hex text, and the tab row is
        // told to apply them only in the light theme.
        val navigation_bg = AppConfigInstance.appConfig?.top_tabs?.navigation_bg
        val navigation_select_bg = AppConfigInstance.appConfig?.top_tabs?.navigation_select_bg
        HomePageTabRow(
            modifier = Modifier.align(Alignment.Center),
            pagerState = state,
            tabList = list,
            backgroundColorHex = navigation_bg,
            indicatorColorHex = navigation_select_bg,
            useCustomColors = !isDarkTheme
        )
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In the dark theme, both actions are created with their icon flag off.
            ActionBarSearch(hasIcon = !isDarkTheme)
            Spacer(modifier = Modifier.width(widthDpDoubleToPx(4.5)))
            ActionBarNewsPaperComposable(!isDarkTheme)
            Spacer(modifier = Modifier.width(widthDpIntToPx(7)))
        }
    }
}

/**
 * Opens the configured logo URL through the platform's open-url service; the value comes from the
 * config each time and may be null.
 */
private fun handleTopLogoClick(context: Context) {
    SPIInstance.umengService.openUrl(
        context,
        AppConfigInstance.appConfig?.top_logo_url
    )
}

/**
 * Draws the backdrop with the first option that applies: the tab's image URL, then the tab's
 * parsed colour, then the theme background in the dark theme, otherwise a fixed two-colour
 * vertical gradient. The width parameter sets the height of the backdrop.
 */
@Composable
fun homeTopBackground(
    data: TopTabsData?,
    width: Dp
) {
    val isDarkTheme = LocalDarkTheme.current
    val semanticColors = LocalXhnSemanticColors.current

    // In the dark theme, tab images are ignored, so the dark branch below is reached even when a
    // tab has its own style.
    val topImageUrl = if (
        isDarkTheme.not()
    ) {
        data?.style?.background?.takeIf { it.isNotBlank() }
    } else {
        null
    }

    // Keyed on the raw colour string and the theme, so the string is parsed again only when one of
    // them changes.
    val topBackgroundColor = remember(data?.style?.background_color, isDarkTheme) {
        if (
            isDarkTheme.not()
        ) {
            parseBackgroundColor(data?.style?.background_color)
        } else {
            null
        }
    }

    val sharedModifier = Modifier
        .fillMaxWidth()
        .height(width)

    when {
        topImageUrl != null -> {
            VocAsyncImage(
                model = topImageUrl,
                contentDescription = null,
                modifier = sharedModifier,
                contentScale = ContentScale.FillBounds
            )
        }

        topBackgroundColor != null -> {
            Box(
                modifier = sharedModifier
                    .background(topBackgroundColor)
            )
        }

        isDarkTheme -> {
            Box(
                modifier = sharedModifier
                    .background(semanticColors.background)
            )
        }

        else -> {
            Box(
                modifier = sharedModifier
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFFFDF4ED),
                                Color(0xFFF7F7F7)
                            )
                        )
                    )
            )
        }
    }
}

/**
 * Blank or null input and any string toColorInt rejects all give null, which lets the caller fall
 * back. For example, " #FF0000 " parses after trimming, while "abc" throws inside runCatching and
 * yields null.
 */
private fun parseBackgroundColor(value: String?): Color? {
    if (value.isNullOrBlank()) return null
    return runCatching {
        Color(value.trim().toColorInt())
    }.getOrNull()
}

/**
 * Minimum top bar height, in the same unit passed to widthDpIntToPx, used before and below the
 * measured height.
 */
const val tabRowHeight = 46
