/*
 * Shows a screen of four audio broadcast channels as swipeable pages under a tab row, with
 * dark-mode colors swapped into the theme. Intent extras set the first page, may open the
 * newspaper date picker, and may start one channel playing once. Lifecycle callbacks copy the
 * resumed state into a Compose state. The composable reads that state with the settled page to
 * send page start, end and view statistics. Leaving the screen may stop audio playback, depending
 * on a shared setting.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.toComposeColor
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.composebase.utils.tablayout.XhnTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.Hot24HourBroadcastComposable
import cn.com.elrotor.mobile.xhnnews.aibroadcast.morning.GoodMorningBroadcastComposable
import cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper.NewsPaperBroadcastComposable
import cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper.showDatePicker
import kotlinx.coroutines.launch

/**
 * AI播报精选
 */
class AiBroadcastActivity : AppCompatActivity() {
    /**
     * Holds true between onResume and onPause; because it is a Compose state,
     * AiBroadcastComposable recomposes on each change and restarts its statistics effects.
     */
    val resumed: MutableState<Boolean> = mutableStateOf(false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent, because rememberPagerState reads pageIndex only once, as the
        // initial page; a missing extra gives the first tab.
        pageIndex = intent.getIntExtra("pageIndex", 0)
        if (intent.getBooleanExtra("isShowDatePicker", false)) {
            // Writes the shared flag from the newspaper package before the first composition; this
            // code only ever sets it to true and never resets it.
            showDatePicker.value = true
        }
        setContent {
            XhnTheme {
                val isDarkMode = LocalDarkTheme.current
                // Computed once here so that the Box background and the copied semantic palette
                // below use the same dark color.
                val pageBackground = if (isDarkMode) {
                    colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_background)
                } else {
                    Color.White
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(pageBackground)
                ) {
                    // The status bar is transparent over the page background, and both system bars
                    // get dark icons only in light mode.
                    ImmerseComposable(
                        statusBarColor = Color.Transparent.toArgb(),
                        darkStatusBarIcons = !isDarkMode,
                        darkNavigationBarIcons = !isDarkMode
                    ) {
                        val semanticColors = LocalSemanticColors.current
                        // In dark mode, five palette fields are replaced for every composable
                        // below, including the pager pages; in light mode, the theme palette
                        // passes through unchanged.
                        CompositionLocalProvider(
                            LocalSemanticColors provides if (isDarkMode) {
                                semanticColors.copy(
                                    pageBackground = pageBackground,
                                    surface = colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_surface),
                                    textPrimary = colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_primary),
                                    textSecondary = colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_secondary),
                                    divider = colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_divider),
                                )
                            } else {
                                semanticColors
                            }
                        ) {
                            AiBroadcastComposable()
                        }
                    }
                }
            }
        }
        // Logged on each onCreate, so it is logged again when the activity is recreated.
        SPIInstance.statisticsService().onEvent("ai_broadcast_homepage")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The audio keeps playing after the screen closes unless the shared setting asks for it to
        // stop; the safe call skips this when no player service exists.
        if (Tools.shouldStopAudioOnExit()) {
            SPIInstance.audioPlayerService?.stop()
        }
    }

    override fun onPause() {
        // Cleared before super.onPause, so the page-end statistic fires as soon as the screen
        // loses focus.
        resumed.value = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed.value = true
    }


    var pageIndex: Int = 0
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun AiBroadcastComposable() {
        val isDarkMode = LocalDarkTheme.current
        val semanticColors = LocalSemanticColors.current
        val coroutineScope = rememberCoroutineScope()
        val tabItems = listOf(
            "24h热闻",
            "早安湖南",
            "晚安湖南",
            "湖南日报电子报"
        )
        // The page count comes from the tab list, so it stays four unless tabItems changes.
        val pagerState = rememberPagerState(
            initialPage = pageIndex,
            pageCount = { tabItems.size }
        )
        // settledPage changes only after a swipe or jump comes to rest, so the statistics below do
        // not fire for pages passed through mid-swipe; the tab highlight uses currentPage instead.
        val selectedIndex = pagerState.settledPage

        val currentPageName = tabItems.getOrNull(selectedIndex)
        val pageResumed = resumed.value

        // When either key changes, the old effect is disposed first, then the new one starts. For
        // example, while resumed, settling from page 0 on page 2 sends onPageEnd and then
        // onPageStart. A pause ends the page, and the new effect does nothing.
        DisposableEffect(pageResumed, selectedIndex) {
            if (pageResumed) {
                SPIInstance.statisticsService().onPageStart("audio_pg")
            }
            onDispose {
                // The check uses this effect's captured pageResumed, so an end is sent only when
                // the same effect sent a start.
                if (pageResumed) {
                    SPIInstance.statisticsService().onPageEnd("audio_pg")
                }
            }
        }

        // A view is logged on each resume and on each newly settled page, and the channel name is
        // the settled tab's title.
        LaunchedEffect(pageResumed, selectedIndex, currentPageName) {
            if (!pageResumed) {
                return@LaunchedEffect
            }
            // getOrNull returns null for an index outside the tab list, and then no view is sent.
            val pageName = currentPageName ?: return@LaunchedEffect
            SPIInstance.statisticsService().onPageView(
                "audio_pg",
                mapOf(
                    "current_page_name" to "音频页",
                    "current_page_id" to "audio_pg",
                    "current_channel_name" to pageName
                )
            )
        }
        // This is read during composition, but playChannel below runs only once per screen, even
        // across recreation, while the extra is 1.
        val play = intent.getIntExtra("play", 0)
        // Saved across configuration changes and process restore, so a recreated activity sees
        // true and does not play again.
        val playStarted = rememberSaveable { mutableStateOf(false) }

        // The Unit key runs this once each time the composable enters composition; the saved flag
        // covers the case where recreation re-enters it.
        LaunchedEffect(Unit) {
            if (play == 1 && !playStarted.value) {
                playStarted.value = true
                // The channel is chosen from the launch pageIndex, not from the page the user is
                // on now, and the tab title serves as the channel name.
                SPIInstance.audioPlayerService?.playChannel(tabItems[pageIndex])
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isDarkMode) semanticColors.pageBackground else Color.White)
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(9.scaledDp)) {
                // Tapping the back icon closes the activity; the icon is tinted only in dark mode,
                // and light mode draws it as is.
                VocAsyncImage(
                    resId = cn.com.elrotor.mobile.xhnnews.R.mipmap.icon_back,
                    text = "返回",
                    modifier = Modifier
                        .size(23.scaledDp)
                        .align(Alignment.CenterStart)
                        .clickable { finish() },
                    colorFilter = if (isDarkMode) {
                        ColorFilter.tint(colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon))
                    } else null
                )
                VocText(
                    text = "AI播报精选",
                    modifier = Modifier.align(Alignment.Center),
                    color = if (isDarkMode) semanticColors.textPrimary else Color.Unspecified,
                    fontSize = 14.scaledSp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = null,
                    lineHeight = 18.scaledSp,
                )
            }
            // The tab highlight follows currentPage, so it moves during a swipe, before the
            // statistics keyed on settledPage change.
            XhnTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.height(40.scaledDp),
                backgroundColor = Color.Transparent,
                edgePadding = 0,
                divider = {},
                backIconRes = {},
                content = {
                    tabItems.forEachIndexed { index, title ->
                        XhnTab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                coroutineScope.launch {
                                    // Jumps straight to the page without animation, so the pages
                                    // between are skipped and only the target page settles.
                                    pagerState.scrollToPage(index) // 点击 Tab 时切换页面
                                }
                            },
                            text = {
                                AiBroadcastTabComposable(title, pagerState, index)
                            }
                        )
                    }
                }
            )
            // Each page fills the remaining height; light mode uses a grey page background behind
            // the content, unlike the white header above.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .background(if (isDarkMode) semanticColors.pageBackground else "#F7F7F7".toComposeColor())
            ) { page ->
                // 根据当前页面显示不同的内容
                when (page) {
                    0 -> Hot24HourBroadcastComposable(tabItems[0])
                    // The morning and evening tabs share one composable and differ only by title
                    // and by the number passed after it.
                    1 -> GoodMorningBroadcastComposable(tabItems[1],1)
                    2 -> GoodMorningBroadcastComposable(tabItems[2],2)
                    3 -> NewsPaperBroadcastComposable(tabItems[3])
                }
            }
        }
    }

    @Composable
    fun AiBroadcastTabComposable(title: String, pagerState: PagerState, index: Int) {
        val isDarkMode = LocalDarkTheme.current
        val semanticColors = LocalSemanticColors.current
        Row(
            modifier = Modifier.padding(
                start = 3.scaledDp,
                end = 9.scaledDp
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The when branches are tested in order, so the selected tab always gets full opacity.
            // For example, with page 1 selected, tab 1 gets 1f while tab 0 gets 0.3f and tab 3
            // gets 0.5f. Unselected tab 2 falls to else, giving 0.3f.
            val alpha = when (index) {
                pagerState.currentPage -> 1f
                0 -> 0.3f
                1 -> 0.4f
                3 -> 0.5f
                else -> 0.3f
            }
            VocAsyncImage(
                resId = when (index) {
                    0 -> cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_ai_24hor
                    1 -> cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_ai_sun
                    2 -> cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_ai_moon
                    3 -> cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_ai_paper
                    else -> cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_ai_24hor
                },
                modifier = Modifier
                    .padding(end = 3.scaledDp)
                    .width(19.scaledDp)
                    .height(15.scaledDp)
                    .alpha(alpha)
            )
            VocText(
                text = title,
                color = if (isDarkMode) {
                    if (pagerState.currentPage == index) {
                        semanticColors.textPrimary
                    } else {
                        semanticColors.textSecondary
                    }
                } else {
                    if (pagerState.currentPage == index) "#191F24".toComposeColor() else "#8E9094".toComposeColor()
                },
                fontSize = 14.scaledSp,
                fontFamily = null,
                lineHeight = 18.scaledSp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
