/*
 * Decides during startup whether to show a paged guide, and draws it when it does. The two image
 * lists are read once, from resource arrays via the application context, when the file's top-level
 * values first load. AppGuideComposableSection builds a remembered flag from a resource switch, a
 * stored show flag and Tools.shouldSkipGuide. When the flag is true and foreground images exist,
 * it releases the system splash and hands the same MutableState to GuideComposable. Tapping the
 * last page sets that state to false, which recomposes the section into its off branch: the stored
 * flag is cleared and the view model is asked for its next task.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.heightDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.composebase.splashactivity.StartupSplashReleaseReason
import cn.com.elrotor.composebase.splashactivity.SystemSplashReleaseEffect
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.Tools
import coil.compose.AsyncImage

// 引导页前景图、背景图资源 id 列表
private val guideForegroundIds: ArrayList<Int> =
    Tools.getResIdList(ComposeBaseApplication.context!!, R.array.guide_fg_list)

/**
 * Background ids pair with foreground ids by index, and the throw from context!! happens on first
 * access if the application context is still null.
 */
private val guideBackgroundIds: ArrayList<Int> =
    Tools.getResIdList(ComposeBaseApplication.context!!, R.array.guide_bg_list)

@ExperimentalFoundationApi
@Composable
fun AppGuideComposableSection(viewModel: SplashViewModel) {
    // Computed once per entry into this composition, so later changes come only from
    // GuideComposable writing false.
    val isShowGuide = remember {
        mutableStateOf(
            // 引导页开关
            ComposeBaseApplication.context!!.resources.getBoolean(R.bool.isShowGuide) &&
                    // 引导页当前版本的标记
                    SharedPreferencesTools.getShowFlag(
                        ComposeBaseApplication.context,
                        "showhelp_13_0_0"
                    ) &&
                    !Tools.shouldSkipGuide()
        )
    }

    // The effect is keyed on the flag, so it runs at start and again when the last page is tapped;
    // either way a false value clears the stored flag under the same key checked above.
    LaunchedEffect(isShowGuide.value) {
        if (!isShowGuide.value) {
            // 如果引导页禁用了, 引导页标志存起来为false
            SharedPreferencesTools.clearShowFlag(ComposeBaseApplication.context, "showhelp_13_0_0")
        }
    }
    if (isShowGuide.value) {
        // An empty foreground list skips the guide but leaves isShowGuide true, so the stored flag
        // is not cleared here.
        if (guideForegroundIds.isNotEmpty()) {
            SystemSplashReleaseEffect(viewModel, reason = StartupSplashReleaseReason.INTERACTIVE_CONTENT_READY)
            GuideComposable(isShowGuide)
        } else {
            // 这种情况通常是 guideForegroundIds 没配置,并且 isShowGuide 是 true, 直接跳过 引导即可
            viewModel.findNextTask()
        }
    } else {
        viewModel.findNextTask()
    }
}

@Composable
fun GuideComposable(isShowGuide: MutableState<Boolean>) {
    // Using the shorter list keeps each index valid in both lists; for example, 4 foregrounds and
    // 3 backgrounds give 3 pages.
    val count = minOf(guideForegroundIds.size, guideBackgroundIds.size)
    if (count == 0) {
        // Setting false inside an effect, not during composition, triggers the section's off
        // branch after this frame.
        LaunchedEffect(Unit) { isShowGuide.value = false }
        return
    }
    val pagerState = rememberPagerState(pageCount = { count })
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // One extra page on each side is composed, so neighbouring images start loading before a
        // swipe; each page's onFinish lambda is remembered per isShowGuide.
        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = 1
        ) { index ->
            GuidePage(
                foregroundId = guideForegroundIds[index],
                backgroundId = guideBackgroundIds[index],
                isLast = index == count - 1,
                onFinish = remember(isShowGuide) {
                    { isShowGuide.value = false }
                },
            )
        }
        // Drawn after the pager inside the Box, so it sits on top of the pages; reading
        // currentPage recomposes the dots on each page change.
        GuidePageIndicator(
            count = count,
            currentPage = pagerState.currentPage,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = heightDpIntToPx(9))
        )
    }
}

@Composable
private fun GuidePage(
    @DrawableRes foregroundId: Int,
    @DrawableRes backgroundId: Int,
    isLast: Boolean,
    onFinish: () -> Unit,
) {
    // Only the last page reacts to taps, so earlier pages can be left only by swiping.
    val clickableModifier = if (isLast) {
        Modifier.noRippleClickable(onFinish)
    } else {
        Modifier
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(clickableModifier),
        contentAlignment = Alignment.Center,
    ) {
        // Coil treats the Int model as a drawable resource; Crop fills the whole screen and may
        // trim the edges.
        AsyncImage(
            model = backgroundId,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Fit at full height keeps the image's aspect ratio, and the Box centres it horizontally
        // over the background.
        AsyncImage(
            model = foregroundId,
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun GuidePageIndicator(
    count: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
) {
    val activeColor = Color(0xFFFF5A20)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(4)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { index ->
            val isActive = index == currentPage
            // Moving from page 0 to 1 shrinks dot 0 from 15 to 5 and grows dot 1 from 5 to 15,
            // with height 5 so CircleShape gives circles and one pill.
            val width by animateDpAsState(
                targetValue = if (isActive) widthDpIntToPx(15) else widthDpIntToPx(5),
                label = "guideIndicatorWidth",
            )
            Box(
                modifier = Modifier
                    .width(width)
                    .height(widthDpIntToPx(5))
                    .background(
                        color = if (isActive) activeColor else activeColor.copy(alpha = 0.4f),
                        shape = CircleShape,
                    )
                    .then(
                        if (!isActive) {
                            // Inactive dots get a 40% fill plus a 65% outline, so they stay
                            // visible on light backgrounds.
                            Modifier.border(0.5.dp, activeColor.copy(alpha = 0.65f), CircleShape)
                        } else {
                            Modifier
                        },
                    ),
            )
        }
    }
}

/**
 * composed lets each use of the modifier remember its own interaction source across
 * recompositions, and a null indication removes the ripple.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = { onClick() },
    )
}
