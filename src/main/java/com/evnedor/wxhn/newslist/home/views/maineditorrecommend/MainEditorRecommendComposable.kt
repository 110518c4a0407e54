/*
 * Draws the editor-recommend block: a clickable header, a stack of up to three banner cards that
 * turns over on a timer or by a horizontal swipe, and a divider. The stack keeps a deck state that
 * maps front-to-back slots to cards and cards to banner indices, and it rotates that state when
 * the front card finishes leaving. One progress value from 0 to 1 poses every card. The drag
 * offset sets it while a finger is down, and an Animatable sets it during a motion. Auto-play and
 * gestures share one active-motion record tagged by a counter, so only the current motion may
 * advance the deck or clear the record.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.composeImageLoader
import cn.com.elrotor.composebase.dimen.flutterScale
import cn.com.elrotor.composebase.dimen.flutterScaleSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.common.views.BlurCoverComposable
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import coil.compose.rememberAsyncImagePainter
import com.evnedor.wxhn.newslist.home.views.rememberCoverDarkColor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

/**
 * Splits the front card's travel: below this progress it flies out, and above it it lands behind
 * the deck. A drag is capped at 0.40, and a release advances only from half this value, 0.21.
 */
private const val progressThreshold = 0.42f
/**
 * Idle time between auto-play steps; the loop waits this long before each check.
 */
private const val cardMotionDelayMillis = 3_500L

@Composable
fun MainEditorRecommendComposable(
    item: EditorViewModel,
) {
    val context = LocalContext.current
    val semanticColors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    // Only banner items become cards; other entries of item.items are dropped here.
    val recommendCardItems = item.items.filterIsInstance<EditorBannerItemViewModel>()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = flutterScale(9),
            ),
    ) {
        RecommendHeader(context, item)
        if (recommendCardItems.isNotEmpty()) {
            // Keys the stack by each banner's id, or its ypic when id is null, so a changed list
            // starts with a fresh remembered deck instead of indices from the old list.
            key(recommendCardItems.map { it.id ?: it.ypic }) {
                RecommendCardStack(
                    viewModel = item,
                    items = recommendCardItems,
                )
            }
        }

        // Dark theme takes the theme divider colour; light theme uses a fixed light grey.
        HorizontalDivider(
            modifier = Modifier
                .padding(
                    top = flutterScale(9),
                )
                .padding(horizontal = flutterScale(13))
                .fillMaxWidth(),
            color = if (isDarkTheme) semanticColors.divider else Color(0xFFEEEEEE),
        )
    }
}

@Composable
private fun RecommendHeader(
    context: Context,
    viewModel: EditorViewModel,
) {
    val semanticColors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    // The whole row, text and arrow, is one click target.
    Row(
        modifier = Modifier
            .clickable { navigateRecommendTarget(context, viewModel) }
            .fillMaxWidth()
            .padding(
                start = flutterScale(13),
                end = flutterScale(13),
                bottom = flutterScale(6),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VocText(
            text = "主编推荐",
            color = if (isDarkTheme) semanticColors.textPrimary else Color.Unspecified,
            fontSize = flutterScaleSp(15),
            fontWeight = FontWeight.ExtraBold,
            lineHeight = flutterScaleSp(21),
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(com.evnedor.wxhn.newslist.R.mipmap.ic_zhuanti_list_arrow),
            contentDescription = "更多",
            modifier = Modifier
                .width(flutterScale(7))
                .height(flutterScale(11)),
        )
    }
}

/**
 * Picks one destination in order: a list target if the view model has one, else a page target,
 * else the recommend-news screen from INewsService. Each call passes the same 主编推荐 label.
 */
private fun navigateRecommendTarget(
    context: Context,
    viewModel: EditorViewModel,
) {
    val newsListService = VocServiceLoader.load(INewsListFragmentService::class.java)
    if (viewModel.hasListTarget) {
        newsListService.openListTarget("主编推荐", viewModel.listTarget)
    } else if (viewModel.hasPageTarget) {
        newsListService.openPageTarget("主编推荐")
    } else {
        VocServiceLoader.load(INewsService::class.java).openRecommendNews(context, "主编推荐")
    }
}

@Composable
private fun RecommendCardStack(
    viewModel: EditorViewModel,
    items: List<EditorBannerItemViewModel>,
) {
    val context = LocalContext.current
    // At most three cards are drawn; with fewer items the deck has one card per item.
    val visibleCardCount = minOf(3, items.size)
    // 槽位 0 是最前面的卡片。
    var deckState by remember {
        // slotOrder lists card indices from front to back, slotDataIndices gives each card's item
        // index, and nextDataIndex is the item the front card takes when it moves to the back.
        // With 5 items this starts as [0,1,2], [0,1,2], 3; with 1 item nextDataIndex is 1 % 1 = 0.
        mutableStateOf(
            CardDeckState(
                slotOrder = List(visibleCardCount) { it },
                slotDataIndices = List(visibleCardCount) { it },
                nextDataIndex = visibleCardCount % items.size,
            ),
        )
    }

    // 手指拖动的水平位移。
    var dragOffset by remember { mutableFloatStateOf(0f) }
    // 卡片飞出的方向，负值向左。
    var swipeDirection by remember { mutableFloatStateOf(-1f) }
    // 是否处于手指跟随阶段。
    var isDragging by remember { mutableStateOf(false) }
    // 为真时暂停自动轮播。
    var isSelecting by remember { mutableStateOf(false) }
    // 自动轮播和手势共用的当前过渡。
    var activeCardMotion by remember { mutableStateOf<ActiveCardMotion?>(null) }
    // Job of the running motion animation, kept so a drag can cancel it.
    var motionJob by remember { mutableStateOf<Job?>(null) }
    // Bumped for each motion; its value tags the motion so a stale job can tell it has been
    // replaced.
    var motionCounter by remember { mutableIntStateOf(0) }
    // 变化时重新开始自动轮播计时。
    var autoPlayRestartKey by remember { mutableIntStateOf(0) }
    // Card width in pixels from onSizeChanged; it stays zero until the first measure, which keeps
    // drag progress at 0.
    var cardWidth by remember { mutableFloatStateOf(0f) }
    // Drives progress during a motion; it is read only while activeCardMotion is set.
    val motionProgress = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    val composableStatus = viewModel.composableStatus.value

    // 最前面的卡片移到最后，并为它换上下一条数据。
    fun advanceDeck() {
        // Example with 5 items: order [0,1,2], data [0,1,2], next 3 becomes order [1,2,0], data
        // [3,1,2], next 4. The next call gives order [2,0,1], data [3,4,2], next 0.
        val topCardIndex = deckState.slotOrder.first()
        val slotDataIndices = deckState.slotDataIndices.toMutableList()
        slotDataIndices[topCardIndex] = deckState.nextDataIndex
        deckState = CardDeckState(
            slotOrder = deckState.slotOrder.drop(1) + topCardIndex,
            slotDataIndices = slotDataIndices,
            nextDataIndex = (deckState.nextDataIndex + 1) % items.size,
        )
    }

    // Snaps the animation to the request's start value before the record is set, so the switch
    // from drag progress to motionProgress shows no jump. It then launches the animation and
    // returns without waiting for it.
    suspend fun startCardMotion(request: CardMotionRequest) {
        motionProgress.snapTo(request.progress)
        swipeDirection = request.direction
        motionCounter += 1
        val motion = ActiveCardMotion(motionCounter, request.advancesDeck)
        activeCardMotion = motion
        motionJob = scope.launch {
            try {
                // An advancing motion runs on to 1 and then rotates the deck; a non-advancing one
                // eases back to 0 in 180 ms.
                if (request.advancesDeck) {
                    motionProgress.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(
                            durationMillis = 520,
                            easing = LinearOutSlowInEasing,
                        ),
                    )
                    // Keeps a stopped or replaced motion from advancing a second time, since
                    // stopCardMotion already advances for it.
                    if (activeCardMotion?.cardId == motion.cardId) {
                        advanceDeck()
                    }
                } else {
                    motionProgress.animateTo(
                        targetValue = 0f,
                        animationSpec = tween(durationMillis = 180),
                    )
                }
            } finally {
                // Runs on completion and on cancellation. Only the motion that is still current
                // clears the shared record, so a cancelled job cannot wipe a newer one. With no
                // suspension after advanceDeck, progress drops to 0 together with the new deck
                // order.
                if (activeCardMotion?.cardId == motion.cardId) {
                    activeCardMotion = null
                    motionJob = null
                }
            }
        }
    }

    fun stopCardMotion() {
        // Ends the current motion at once. The record is cleared before the job is cancelled, so
        // that job's own completion code neither advances the deck nor clears anything.
        val motion = activeCardMotion ?: return
        activeCardMotion = null
        motionJob?.cancel()
        motionJob = null
        // 只有推进型过渡在中止时才切换到下一张卡片。
        if (motion.advancesDeck) {
            advanceDeck()
        }
    }

    // Restarts when the lifecycle status, the item count or autoPlayRestartKey changes. The last
    // is bumped on each release, so the 3.5 s wait counts from the end of a drag.
    LaunchedEffect(composableStatus, items.size, autoPlayRestartKey) {
        // Nothing auto-plays with fewer than two items or while the status is not ON_RESUMED.
        if (items.size < 2 || composableStatus != ComposableStatus.ON_RESUMED) return@LaunchedEffect
        while (isActive) {
            delay(cardMotionDelayMillis)
            // 只在没有任何交互或过渡时自动翻页。
            if (!isSelecting && !isDragging && activeCardMotion == null) {
                // Suspends only for snapTo; the animation runs in its own job, so the loop goes
                // straight back to waiting.
                startCardMotion(
                    CardMotionRequest(
                        direction = -1f,
                        progress = 0f,
                        advancesDeck = true,
                    ),
                )
            }
        }
    }

    val density = LocalDensity.current
    val cardShape = RoundedCornerShape(flutterScale(5))
    // The fly-out pose moves the card this far sideways, and the drag is measured against the same
    // distance.
    val swipeDistance = cardWidth * 1.02f
    // Example for a 1000 px card: the distance is 1020, a 510 px drag gives 0.5 × 0.42 = 0.21, and
    // the 0.40 cap is reached near 971 px.
    var progress = if (swipeDistance > 0f) {
        (abs(dragOffset) / swipeDistance * progressThreshold)
            .coerceIn(0f, progressThreshold - 0.02f)
    } else {
        0f
    }
    // Outside a drag, progress comes from the animation only while a motion is active and is 0
    // otherwise, so an animation left at 1 does not keep the front card flown out.
    if (!isDragging) {
        progress = if (activeCardMotion != null) motionProgress.value else 0f
    }

    fun openTopBanner() {
        // Reads the deck at click time, so it opens the item now shown on the front card.
        val topCardIndex = deckState.slotOrder.first()
        val bannerItem = items[deckState.slotDataIndices[topCardIndex]]
        IntentUtil.startByRouter(context, bannerItem.router)
    }

    val frontPose = CardPose(
        depth = with(density) { flutterScale(12).toPx() },
    )
    val middlePose = CardPose(
        translationX = with(density) { flutterScale(-1.5).toPx() },
        translationY = with(density) { flutterScale(6).toPx() },
        depth = with(density) { flutterScale(6).toPx() },
        scale = 0.985f,
        alpha = 0.7f,
        rotationZ = -1.4f,
    )
    val backPose = CardPose(
        translationX = with(density) { flutterScale(2).toPx() },
        translationY = with(density) { flutterScale(6).toPx() },
        scale = 0.97f,
        alpha = 0.6f,
        rotationZ = 1.8f,
    )
    val flyOutPose = CardPose(
        translationX = swipeDirection * swipeDistance,
        translationY = with(density) { flutterScale(2).toPx() },
        depth = with(density) { flutterScale(18).toPx() },
        scale = 0.9f,
        rotationY = -swipeDirection * 11f,
        rotationZ = swipeDirection * 5.5f,
    )
    // The leaving card lands in the last slot: with two cards that is the middle pose, otherwise
    // the back pose.
    val landingPose = if (visibleCardCount == 2) middlePose else backPose

    Box(
        modifier = Modifier
            .padding(horizontal = flutterScale(13))
            .fillMaxWidth()
            .aspectRatio(1.6896552f)
            .onSizeChanged { cardWidth = it.width.toFloat() }
            .pointerInput(items.size) {
                // 松手后按拖动进度决定飞出还是回弹。
                fun releaseDrag() {
                    // Same formula as the displayed progress, recomputed from the final
                    // dragOffset.
                    val releaseDistance = cardWidth * 1.02f
                    val releaseProgress = if (releaseDistance > 0f) {
                        (abs(dragOffset) / releaseDistance * progressThreshold)
                            .coerceIn(0f, progressThreshold - 0.02f)
                    } else {
                        0f
                    }
                    val request = CardMotionRequest(
                        direction = swipeDirection,
                        progress = releaseProgress,
                        advancesDeck = releaseProgress >= progressThreshold / 2,
                    )
                    // startCardMotion sets the active motion before isDragging turns false, so
                    // progress passes from the drag value to the snapped animation value in one
                    // step.
                    scope.launch {
                        startCardMotion(request)
                        isDragging = false
                        isSelecting = false
                        dragOffset = 0f
                        autoPlayRestartKey += 1
                    }
                }
                // Grabbing the deck mid-motion completes that motion at once, so an advancing one
                // rotates the deck before the new drag starts from zero offset.
                detectHorizontalDragGestures(
                    onDragStart = {
                        stopCardMotion()
                        isSelecting = true
                        isDragging = true
                        dragOffset = 0f
                    },
                    onDragEnd = { releaseDrag() },
                    onDragCancel = { releaseDrag() },
                ) { change, dragAmount ->
                    change.consume()
                    // The offset accumulates over the whole drag. Its sign picks the fly-out
                    // direction, and a zero offset keeps the last direction.
                    dragOffset += dragAmount
                    if (dragOffset != 0f) {
                        swipeDirection = if (dragOffset < 0f) -1f else 1f
                    }
                }
            },
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7926829f),
        ) {
            // Each card keeps its composable position by card index, while its slot, and so its
            // pose, comes from slotOrder.
            repeat(visibleCardCount) { cardIndex ->
                val slotIndex = deckState.slotOrder.indexOf(cardIndex)
                // Up to the threshold the front card goes from frontPose toward flyOutPose at
                // fraction progress/0.42. After that it goes from flyOutPose toward landingPose at
                // (progress − 0.42)/0.58, so at 0.71 that fraction is 0.5. The other cards move
                // one slot forward at fraction progress.
                val pose = when (slotIndex) {
                    0 -> if (progress <= progressThreshold) {
                        frontPose.lerp(flyOutPose, progress / progressThreshold)
                    } else {
                        flyOutPose.lerp(landingPose, (progress - progressThreshold) / (1f - progressThreshold))
                    }
                    1 -> middlePose.lerp(frontPose, progress)
                    else -> backPose.lerp(middlePose, progress)
                }
                // Past the threshold, the leaving card already shows nextDataIndex, the item
                // advanceDeck will give it, so the rotation at the end changes no visible content.
                val displayIndex = if (slotIndex == 0 && progress >= progressThreshold) {
                    deckState.nextDataIndex
                } else {
                    deckState.slotDataIndices[cardIndex]
                }
                // The front card stays on top until the threshold, then drops under the others, so
                // it appears to slide behind the deck.
                val zIndex = when (slotIndex) {
                    0 -> if (progress < progressThreshold) 3f else 0f
                    1 -> 2f
                    else -> 1f
                }
                // 只有最前面的卡片响应点击。
                val topGestureModifier = if (slotIndex == 0) {
                    // Clicks are ignored during a drag or a motion.
                    Modifier.clickable(enabled = !isDragging && activeCardMotion == null) {
                        openTopBanner()
                    }
                } else {
                    // 后方卡片不暴露无障碍语义。
                    Modifier.clearAndSetSemantics {}
                }
                RecommendCard(
                    model = items[displayIndex],
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxSize()
                        .zIndex(zIndex)
                        .graphicsLayer {
                            translationX = pose.translationX
                            translationY = pose.translationY
                            // Camera distance scales with screen density, which keeps the
                            // rotationY perspective alike across densities.
                            cameraDistance = density.density * PERSPECTIVE_FACTOR
                            scaleX = pose.scale
                            scaleY = pose.scale
                            alpha = pose.alpha
                            rotationY = pose.rotationY
                            rotationZ = pose.rotationZ
                            // The shadow never goes below the scaled 3 unit, so poses with little
                            // depth still cast one.
                            shadowElevation = max(pose.depth, with(density) { flutterScale(3).toPx() })
                            shape = cardShape
                            clip = true
                        }
                        .then(topGestureModifier),
                )
            }
        }
    }
}

/**
 * Multiplied by screen density to give the cards' camera distance.
 */
private const val PERSPECTIVE_FACTOR = 12f

@Composable
private fun RecommendCard(
    model: EditorBannerItemViewModel,
    modifier: Modifier = Modifier,
) {
    // Cover colour derived from the image URL, or from an empty string when ypic is null. It fills
    // the card background and tints the title strip.
    val darkCover by rememberCoverDarkColor(model.ypic.orEmpty())
    Column(
        modifier = modifier.background(
            darkCover,
        ),
    ) {
        // The image takes all the height left above the fixed title strip.
        vocAsyncImage(
            url = model.ypic,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentScale = ContentScale.Crop,
            crossfade = true,
            showPlaceholder = true,
            pictureSize = PICTURE_SIZE.BIG,
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    flutterScale(32),
                )
                .background(darkCover),
        ) {
            // The cover colour is laid over the blurred image.
            BlurCoverComposable(
                Modifier.fillMaxSize().drawWithContent { drawContent(); drawRect(darkCover) },
                rememberAsyncImagePainter(model.ypic, composeImageLoader),
                25.dp,
                backgroundColor = darkCover,
            )
            // One line of white text, cut with an ellipsis, over the blurred strip.
            VocText(
                text = model.title.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = flutterScale(9))
                    .align(Alignment.CenterStart),
                color = Color.White,
                fontSize = flutterScaleSp(15),
                lineHeight = flutterScaleSp(20),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
