/*
 * Renders a full-screen audio player page whose state all comes from
 * SPIInstance.audioPlayerService: the current broadcast, play state, speed, timer, queue, duration
 * and position are read during composition, and the buttons call back into that service instead of
 * keeping their own playback state. ComposableContent wraps the action bar and Content in an
 * immersive frame and provides the dark-theme flag. Content lays out the cover, title,
 * original-link button, tool row, an MP3 seek bar or TTS animation, and the transport controls.
 * Three MutableState<Boolean> fields are set true by tool buttons and false by
 * AudioDialogContentFrame, which opens and closes the three bottom-sheet dialogs composed at the
 * end of Content. The lifecycle overrides hide the floating window while the page is started, ask
 * the service to show it again on stop, and release the play-time points on destroy.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.BottomSheetDialog
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.composables.LifecycleAwareComposable
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledDpFraction
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.LocalTintEnabled
import cn.com.elrotor.composebase.theme.appFontFamily
import cn.com.elrotor.mobile.common.basicdata.usergrow.audiovideoplaytime.AudioPlayTimePointsInstance
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.services.audio.AudioTimer
import cn.com.elrotor.mobile.common.services.speech.ISpeechTtsToolsService
import cn.com.elrotor.mobile.common.speech.AiBroadcastType
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.speech.R
import cn.com.elrotor.speech.floatingx.FloatingX
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

/**
 * Dialog visibility is kept in activity fields rather than in remembered state, so the click
 * lambdas in Content can set a flag that the matching dialog composable reads on the next
 * recomposition.
 */
class AudioDetailActivity: BaseComposeActivity() {

    // 定义一个变量来跟踪弹窗的显示状态
    val showPlaylistDialog = mutableStateOf(false)

    /**
     * Shows the service queue in a bottom sheet 70% of the screen height, with the item count as
     * the title's trailing text. The row equal to the current broadcast is drawn in the accent
     * color and gets the looping playing marker. Rows have no click handler here, so this sheet
     * displays the queue but does not change it.
     */
    @Composable
    fun AudioListDialogComposable() {
        // The queue is read on every recomposition, not remembered; an empty queue returns before
        // anything is composed, so no sheet appears even when showPlaylistDialog is true.
        val list = SPIInstance.audioPlayerService.getQueueList()
        if (list.isEmpty()) {
            return
        }
        // Remembered so the scroll offset survives recompositions while the sheet stays composed.
        val listState = rememberLazyListState()
        // The queue size goes in as trailingText, which the frame renders in brackets after the
        // title; a five-item queue shows the title followed by "(5)".
        AudioDialogContentFrame(
                "播放列表",
                Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.7f)
                        .background(LocalSemanticColors.current.background),
                showPlaylistDialog,
                list.size.toString(),
        ) {
            LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxWidth()
            ) {
                // isCurrent compares with ==, so it relies on the broadcast's equals; if the queue
                // holds several equal items, all of them are highlighted.
                items(list) { item ->
                    val isCurrent = item == SPIInstance.audioPlayerService.getCurrentBroadcast().value
                    Row(
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = scaledDp(20), vertical = scaledDp(12)),
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null title falls back to an empty string; weight(1f) gives the text
                        // the leftover width and ellipsizes it to one line, so the 16dp marker
                        // keeps its place at the end.
                        VocText(
                                text = item.title ?: "",
                                modifier = Modifier.weight(1f),
                                color =
                                        if (isCurrent) LocalSemanticColors.current.accent
                                        else LocalSemanticColors.current.textPrimary,
                                fontSize = scaledSp(15),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                        )
                        if (isCurrent) {
                            PlayingLottieComposable(Modifier.size(scaledDp(16)))
                        }
                    }
                }
            }
        }
    }

    val showSpeedDialog = mutableStateOf(false)
    val showTimerDialog = mutableStateOf(false)

    /**
     * Offers five fixed speeds. Tapping a row calls setSpeed and leaves the sheet open. The
     * highlight moves once the service's speed state changes, because each row reads that state
     * during composition.
     */
    @Composable
    fun AudioSpeedDialogComposable() {
        val previewSpeeds = listOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
        val listState = rememberLazyListState()
        AudioDialogContentFrame(
                "倍速播放",
                Modifier
                        .fillMaxWidth()
                        .height(scaledDp(298))
                        .background(LocalSemanticColors.current.background),
                showSpeedDialog
        ) {
            val playbackService = SPIInstance.audioPlayerService
            LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxWidth()
            ) {
                items(previewSpeeds) { speed ->
                    val selected = speed == playbackService.getSpeedState().value
                    Row(
                            modifier =
                                    Modifier.fillMaxWidth()
                                            .clickable { playbackService.setSpeed(speed) }
                                            .padding(horizontal = scaledDp(24), vertical = scaledDp(12)),
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label uses Float.toString, so 1.0f shows as "1.0x" and 0.75f as
                        // "0.75x".
                        VocText(
                                text = "${speed}x",
                                color =
                                        if (selected) LocalSemanticColors.current.accent
                                        else LocalSemanticColors.current.textPrimary,
                                fontSize = scaledSp(15)
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun AudioTimerDialogComposable() {
        // Labels and AudioTimer options are paired by position, so both lists must keep the same
        // length and order; the row builder looks up the option at the label's index.
        val previewTimerLabels = listOf("不开启", "播完当前", "15分钟", "30分钟", "60分钟")
        val previewTimerOptions = listOf(
                AudioTimer.DISABLED,
                AudioTimer.CURRENT,
                AudioTimer.MIN15,
                AudioTimer.MIN30,
                AudioTimer.MIN60
        )
        val listState = rememberLazyListState()
        AudioDialogContentFrame(
                "定时关闭",
                Modifier
                        .fillMaxWidth()
                        .height(scaledDp(298))
                        .background(LocalSemanticColors.current.background),
                showTimerDialog
        ) {
            val playbackService = SPIInstance.audioPlayerService
            LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxWidth()
            ) {
                // Iterates the labels and fetches the option by the same index; a label without a
                // matching option would throw IndexOutOfBoundsException.
                itemsIndexed(previewTimerLabels) { index, label ->
                    val timeOption = previewTimerOptions[index]
                    // Reads the service's timer state during composition, so the highlighted row
                    // follows setTimer without closing the sheet.
                    val selected = timeOption == playbackService.getTimerState().value
                    Row(
                            modifier =
                                    Modifier.fillMaxWidth()
                                            .clickable { playbackService.setTimer(timeOption) }
                                            .padding(horizontal = scaledDp(24), vertical = scaledDp(12)),
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        VocText(
                                text = label,
                                color =
                                        if (selected) LocalSemanticColors.current.accent
                                        else LocalSemanticColors.current.textPrimary,
                                fontSize = scaledSp(15)
                        )
                    }
                }
            }
        }
    }

    /**
     * Computes darkTheme once and provides it through LocalDarkTheme; ActionBar, Content and the
     * dialogs read that local to choose tints and text colors.
     */
    @Composable
    override fun ComposableContent() {
        // Dark mode is used only when the application enables it; otherwise the page stays light
        // whatever the system setting is.
        val darkTheme = ComposeBaseApplication.supportDarkMode && isSystemInDarkTheme()
        ImmerseComposable(false, false, 0, !darkTheme, !darkTheme) {
            CompositionLocalProvider(LocalDarkTheme provides darkTheme) {
                Column(
                        modifier = Modifier
                                .fillMaxSize()
                                .background(LocalSemanticColors.current.background)
                ) {
                    ActionBar()
                    Content()
                }
            }
        }
    }

    /**
     * Draws a back button and, when the broadcast has a url, a share button at the right edge. In
     * dark theme both icons are tinted with textPrimary; in light theme they are drawn without a
     * filter.
     */
    @Composable
    override fun ActionBar() {
        // Captured during composition because CompositionLocal values cannot be read inside the
        // onClick lambda, which needs the context for sharing.
        val context = LocalContext.current
        val semanticColors = LocalSemanticColors.current
        val isDark = LocalDarkTheme.current
        val tintColor =
                if (isDark) ColorFilter.tint(semanticColors.textPrimary) else null
        Row(
                modifier = Modifier.fillMaxWidth().height(scaledDp(42)).padding(horizontal = scaledDp(12)),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // 返回按钮
            IconButton(
                    onClick = { finish() },
                    modifier = Modifier.size(scaledDp(42))
            ) {
                Image(
                        painter = painterResource(R.mipmap.ic_audio_page_back),
                        contentDescription = "返回",
                        modifier = Modifier.size(scaledDp(16)),
                        colorFilter = tintColor
                )
            }

            // The weighted spacer pushes the share button to the far right.
            Spacer(modifier = Modifier.weight(1f))

            val playbackService = SPIInstance.audioPlayerService
            // This snapshot only decides whether the share button is shown. The click handler
            // reads the current broadcast again and shares nothing if it has become null by then.
            val currentBroadcast = playbackService.getCurrentBroadcast().value
            if (!currentBroadcast?.url.isNullOrEmpty()) {
                IconButton(
                    onClick = {
                        val broadcast = SPIInstance.audioPlayerService.getCurrentBroadcast().value
                        if (broadcast != null) {
                            SPIInstance.shareService.share(
                                context,
                                broadcast.url,
                                broadcast.title,
                                null,
                                broadcast.pic
                            )
                        }
                    },
                    modifier = Modifier.size(scaledDp(42))
                ) {
                    Image(
                        painter = painterResource(R.mipmap.ic_audio_share),
                        contentDescription = "分享",
                        modifier = Modifier.size(scaledDp(16)),
                        colorFilter = tintColor
                    )
                }
            }
        }
    }

    /**
     * Reads the broadcast, play state, duration and position through property delegates, so a
     * change in any of them recomposes the page. Column order sets the vertical layout: cover,
     * title, link button, tools, progress area, then controls. The dialogs are composed after the
     * column.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val playbackService = SPIInstance.audioPlayerService
        val currentBroadcast by playbackService.getCurrentBroadcast()
        val audioPlayState by playbackService.getPlayStateState()
        // Only PLAYING counts as playing; PAUSED and STOPPED both show the play icon and freeze
        // the cover and TTS animation.
        val isPlaying = audioPlayState == AudioPlayState.PLAYING
        val isTtsBroadcast = currentBroadcast?.broadcastType ==
                AiBroadcastType.TTS
        val isMp3Broadcast = currentBroadcast?.broadcastType ==
                AiBroadcastType.MP3
        // More than one queued item is needed for the previous, next and playlist controls, so a
        // single-item queue shows none of them.
        val hasQueue = playbackService.getQueueList().size > 1
        val semanticColors = LocalSemanticColors.current
        // In dark theme the seek labels and control icons use a fixed grey instead of textPrimary;
        // tintColor below turns that grey into the icon filter.
        val textColor = if (LocalDarkTheme.current) Color(0xFFADADAD) else semanticColors.textPrimary
        val tintColor =
                if (LocalDarkTheme.current) ColorFilter.tint(textColor) else null

        // Seeded from the lifecycle at first composition and updated by LifecycleAwareComposable's
        // callback. The cover and TTS animation therefore stop while the activity is below
        // STARTED, even if audio keeps playing.
        var started by remember { mutableStateOf(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) }
        LifecycleAwareComposable(this) {
            started = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }

        // The title text and the height measurement below share this style, so the reserved height
        // matches the rendered lines. includeFontPadding=false and a fixed lineHeight keep that
        // height stable.
        val titleStyle = TextStyle(
                fontSize = scaledSp(17),
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = scaledSp(20),
                platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
        val textMeasurer = rememberTextMeasurer()
        // 标题区域固定为两行标题文字的高度
        val titleHeight = with(LocalDensity.current) {
            // Measures a fixed two-line sample and converts the pixel height to dp. A title with
            // zero, one or two lines therefore gets the same box height, and the controls below do
            // not move when the broadcast changes.
            textMeasurer.measure("国\n国", style = titleStyle, maxLines = 2).size.height.toDp()
        }

        // The outer Box holds the column and the three dialog composables as siblings, with the
        // dialogs composed after the page content.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // 封面
                BoxWithConstraints(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // The cover is a square at 70% of the smaller side of the space left over;
                    // 360×500 dp of space gives a 252dp cover. Its isPlaying input is true only
                    // while playing and started.
                    AudioTurntable(
                            imageUrl = currentBroadcast?.pic,
                            isPlaying = isPlaying && started,
                            modifier = Modifier.size(minOf(maxWidth, maxHeight) * 0.7f)
                    )
                }

                // 标题
                Box(
                        Modifier.fillMaxWidth().height(titleHeight).padding(horizontal = scaledDp(24)),
                        contentAlignment = Alignment.Center
                ) {
                    // A null title becomes empty text. Longer titles are cut with an ellipsis
                    // after two lines, matching the reserved height.
                    VocText(
                            text = currentBroadcast?.title ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            color = semanticColors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = titleStyle
                    )
                }

                // 查看原文按钮
                Box(
                        modifier = Modifier
                                .fillMaxWidth()
                                .height(scaledDp(42)),
                        contentAlignment = Alignment.Center
                ) {
                    // The button appears only for a non-empty url, but the enclosing 42dp box is
                    // always composed, so the layout below keeps its position.
                    val url = currentBroadcast?.url
                    if (!url.isNullOrEmpty()) {
                        Box(
                                modifier = Modifier
                                        .fillMaxHeight()
                                        .clickable(role = Role.Button) {
                                            // The url is read from currentBroadcast again at click
                                            // time. The safe call skips the action entirely when
                                            // that service is null.
                                            SPIInstance.umengService?.openOriginal(
                                                    this@AudioDetailActivity,
                                                    currentBroadcast?.url
                                            )
                                        }
                                        .padding(horizontal = scaledDp(12)),
                                contentAlignment = Alignment.Center
                        ) {
                            // The outer Box carries the click and 12dp side padding, so the touch
                            // area is wider than the bordered label. The border keeps the
                            // light-theme color in both themes, while dark theme switches only the
                            // text to a lighter color.
                            VocText(
                                    text = "查看原文",
                                    modifier = Modifier
                                            .border(
                                                    scaledDpFraction(0.5),
                                                    Color(0xFFFF382C),
                                                    RoundedCornerShape(scaledDp(12))
                                            )
                                            .padding(horizontal = scaledDp(12), vertical = scaledDp(4)),
                                    color = if (LocalDarkTheme.current) Color(0xFFFF9C91) else Color(0xFFFF382C),
                                    fontSize = scaledSp(10),
                                    lineHeight = scaledSp(12)
                            )
                        }
                    }
                }

                // Each tool has weight 1, so two to four tools share the row evenly. Speed and
                // timer are always present; the voice tool is added for TTS broadcasts and the
                // playlist tool when the queue has more than one item.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = scaledDp(20)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 倍速播放
                    AudioTool(
                        modifier = Modifier.weight(1f),
                        iconRes = R.mipmap.ic_audio_speed,
                        label = "倍速",
                        value = "${playbackService.getSpeedState().value}x",
                        onClick = {
                            showSpeedDialog.value = true
                        }
                    )

                    // 定时关闭
                    AudioTool(
                        modifier = Modifier.weight(1f),
                        iconRes = R.mipmap.ic_audio_timer,
                        label = "定时",
                        onClick = {
                            showTimerDialog.value = true
                        }
                    )

                    // 主播
                    if (isTtsBroadcast) {
                        // The TTS tools service is loaded on click. If the loader returns null
                        // nothing happens, and the selectVoice callback ignores both of its
                        // arguments.
                        AudioTool(
                                modifier = Modifier.weight(1f),
                                iconRes = R.mipmap.ic_audio_voice,
                                label = "主播",
                                onClick = {
                                    VocServiceLoader.load(ISpeechTtsToolsService::class.java)
                                            ?.selectVoice { _, _ -> }
                                }
                        )
                    }

                    // 播放列表
                    if (hasQueue) {
                        // scale pads the icon inside its 18dp box, so 2dp on each side draws this
                        // icon at 14dp.
                        AudioTool(
                                modifier = Modifier.weight(1f),
                                scale = scaledDp(2),
                                iconRes = R.mipmap.ic_audio_list,
                                label = "播单",
                                onClick = {
                                    showPlaylistDialog.value = true
                                }
                        )
                    }
                }

                // MP3 broadcasts get a seek bar with 15-second jump buttons, and TTS broadcasts
                // get a looping animation; any other type shows neither.
                if (isMp3Broadcast) {
                    val duration by playbackService.getDurationState()
                    val position by playbackService.getPositionState()
                    // Holds the slider ratio while the user drags and is null otherwise. It is
                    // keyed on currentBroadcast, so switching broadcasts discards a drag in
                    // progress.
                    var sliderPosition by remember(currentBroadcast) { mutableStateOf<Float?>(null) }

                    // The ratio is computed in Double to avoid Long division and clamped to 0..1;
                    // position 90 000 ms of duration 360 000 ms gives 0.25. A zero or negative
                    // duration gives 0, so nothing is divided by zero.
                    val playingRatio =
                        if (duration > 0L) {
                            (position.toDouble() / duration).toFloat().coerceIn(0f, 1f)
                        } else {
                            0f
                        }

                    Row(
                            modifier =
                                    Modifier.fillMaxWidth().padding(horizontal = scaledDp(8)),
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Rewinds 15 s from the last composed position, clamped at 0, so 10 000 ms
                        // seeks to 0. The button is disabled while the duration is not positive.
                        SeekButton(
                                forward = false,
                                enabled = duration > 0L,
                                color = textColor,
                                onClick = {
                                    playbackService.seekTo(
                                            (position - 15_000L)
                                                    .coerceIn(0L, duration)
                                    )
                                }
                        )

                        Column(modifier = Modifier.weight(1f)) {
                            // Shows the drag value while the user drags and the playback ratio
                            // otherwise, so position updates do not pull the thumb away from the
                            // finger. The value is reset to null on release, which hands the
                            // display back to playingRatio.
                            Slider(
                                    value = sliderPosition ?: playingRatio,
                                    onValueChange = { sliderPosition = it },
                                    modifier =
                                            Modifier.fillMaxWidth()
                                                    .height(scaledDp(32))
                                                    .semantics {
                                                        contentDescription = "播放进度"
                                                    },
                                    enabled = duration > 0L,
                                    onValueChangeFinished = {
                                        sliderPosition?.let { ratio ->
                                            if (duration > 0L) {
                                                // Converts the released ratio back to milliseconds;
                                                // ratio 0.5 of 240 000 ms seeks to 120 000. The
                                                // target is clamped to the duration, and the seek is
                                                // skipped if the duration has dropped to 0 in the
                                                // meantime.
                                                val target =
                                                        (duration.toDouble() *
                                                                        ratio)
                                                                .toLong()
                                                playbackService.seekTo(
                                                        target.coerceIn(
                                                                0L,
                                                                duration
                                                        )
                                                )
                                            }
                                        }
                                        sliderPosition = null
                                    },
                                    thumb = {
                                        Box(
                                                Modifier.size(scaledDp(12))
                                                        .background(Color.White, CircleShape)
                                        )
                                    },
                                    track = { sliderState ->
                                        SliderDefaults.Track(
                                                sliderState = sliderState,
                                                colors =
                                                        SliderDefaults.colors(
                                                                activeTrackColor = semanticColors.accent,
                                                                inactiveTrackColor =
                                                                        semanticColors.textSecondaryColor
                                                        )
                                        )
                                    }
                            )
                            // Time labels under the slider: elapsed time on the left and total
                            // duration on the right.
                            Row(
                                    modifier = Modifier.fillMaxWidth().padding(horizontal = scaledDp(8)),
                                    horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // During a drag the left label previews duration × ratio, for
                                // example 0.25 of 360 000 ms shows 90 000 ms; otherwise it shows
                                // the playback position. Both cases are formatted by millis2Hms.
                                VocText(
                                        text =
                                                CommonTools.millis2Hms(
                                                        sliderPosition
                                                                ?.let {
                                                                    (duration.toDouble() *
                                                                                    it)
                                                                            .toLong()
                                                                }
                                                                ?: position
                                                ),
                                        color = semanticColors.textSecondaryColor,
                                        fontSize = scaledSp(10),
                                        lineHeight = scaledSp(12)
                                )
                                VocText(
                                        text = CommonTools.millis2Hms(duration),
                                        color = semanticColors.textSecondaryColor,
                                        fontSize = scaledSp(10),
                                        lineHeight = scaledSp(12)
                                )
                            }
                        }

                        // Jumps 15 s forward, clamped to the duration; position 350 000 ms of 360
                        // 000 seeks to 360 000.
                        SeekButton(
                                forward = true,
                                enabled = duration > 0L,
                                color = textColor,
                                onClick = {
                                    playbackService.seekTo(
                                            (position + 15_000L)
                                                    .coerceIn(0L, duration)
                                    )
                                }
                        )
                    }
                } else if (isTtsBroadcast) {
                    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("tts_playing.json"))
                    // The "**" key path matches every layer, so the whole animation is recolored
                    // with the accent color; this is applied only when LocalTintEnabled is true.
                    val dynamicProperties = rememberLottieDynamicProperties(
                            rememberLottieDynamicProperty(
                                    LottieProperty.COLOR,
                                    semanticColors.accent.toArgb(),
                                    "**"
                            )
                    )
                    // Loops for Int.MAX_VALUE iterations while playing and started; restartOnPlay
                    // resets progress each time isPlaying turns true again, so a resume starts the
                    // animation from its first frame.
                    val progress by animateLottieCompositionAsState(
                            composition,
                            isPlaying = isPlaying && started,
                            restartOnPlay = true,
                            iterations = Int.MAX_VALUE
                    )
                    Box(
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .height(scaledDp(32))
                                    .padding(horizontal = scaledDp(32)),
                            contentAlignment = Alignment.Center
                    ) {
                        // When stopped the animation is hidden with alpha 0 instead of being
                        // removed, so the 32dp box keeps its space; when paused it stays visible
                        // on its frozen frame.
                        LottieAnimation(
                                composition,
                                { progress },
                                Modifier.fillMaxWidth()
                                        .height(scaledDp(16))
                                        .alpha(if (audioPlayState == AudioPlayState.STOPPED) 0f else 1f),
                                dynamicProperties = if (LocalTintEnabled.current) dynamicProperties else null
                        )
                    }
                }

                // 播放控制栏
                Row(
                        Modifier.fillMaxWidth()
                                .padding(
                                        start = scaledDp(40),
                                        top = scaledDp(2),
                                        end = scaledDp(40),
                                        bottom = scaledDp(6)
                                ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // Without a queue, a 44dp spacer takes the previous button's place so
                    // SpaceBetween keeps the play button centered.
                    if (hasQueue) {
                        IconButton(
                            onClick = { playbackService.previous() },
                            modifier = Modifier
                                    .size(scaledDp(44))
                        ) {
                            Image(
                                painter = painterResource(R.mipmap.ic_audio_previous),
                                contentDescription = "上一条",
                                modifier = Modifier.size(scaledDp(32)),
                                colorFilter = tintColor
                            )
                        }
                    } else {
                        Spacer(modifier = Modifier.size(scaledDp(44)))
                    }
                    // Maps STOPPED to play(), PLAYING to pause() and PAUSED to resume(), using the
                    // play state captured at the last composition.
                    IconButton(
                            onClick = {
                                when (audioPlayState) {
                                    AudioPlayState.STOPPED -> playbackService.play()
                                    AudioPlayState.PLAYING -> playbackService.pause()
                                    AudioPlayState.PAUSED -> playbackService.resume()
                                }
                            },
                            modifier = Modifier.size(scaledDp(44))
                    ) {
                        // The icon and its description switch on isPlaying, so PAUSED and STOPPED
                        // both show the play icon labelled as resume.
                        Image(
                                painter = painterResource(
                                        if (isPlaying) R.mipmap.ic_audio_pause else R.mipmap.ic_audio_play
                                ),
                                contentDescription = if (isPlaying) "暂停播放" else "恢复播放",
                                modifier = Modifier.size(scaledDp(40)),
                                colorFilter = tintColor
                        )
                    }
                    // Mirrors the previous button, with a same-size spacer so both sides stay
                    // balanced.
                    if (hasQueue) {
                        IconButton(
                            onClick = { playbackService.next() },
                            modifier = Modifier
                                    .size(scaledDp(44))
                        ) {
                            Image(
                                painter = painterResource(R.mipmap.ic_audio_next),
                                contentDescription = "下一条",
                                modifier = Modifier.size(scaledDp(32)),
                                colorFilter = tintColor
                            )
                        }
                    } else {
                        Spacer(modifier = Modifier.size(scaledDp(44)))
                    }
                }
            }

            // Composed on every pass. Each dialog receives its own flag through
            // AudioDialogContentFrame, and the playlist dialog composes nothing when the queue is
            // empty.
            AudioListDialogComposable()
            AudioSpeedDialogComposable()
            AudioTimerDialogComposable()
        }
    }

    /** 音频工具按钮 */
    @Composable
    fun AudioTool(
            modifier: Modifier = Modifier,
            scale: Dp = scaledDp(0),
            iconRes: Int,
            label: String,
            value: String = "",
            onClick: () -> Unit
    ) {
        // The whole column is the click target, at least 42dp tall. The icon sits in a 20dp box
        // whose top-end corner can carry a badge, with the label underneath.
        val semanticColors = LocalSemanticColors.current
        Column(
                modifier =
                        modifier.clickable(
                                        role = Role.Button,
                                        onClick = onClick
                        )
                        .heightIn(min = scaledDp(42))
                        .padding(vertical = scaledDp(4)),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                    modifier = Modifier.size(scaledDp(20)),
                    contentAlignment = Alignment.Center
            ) {
                // Draws the icon at 18dp, inset by scale, which defaults to 0.
                AudioIcon(
                    iconRes,
                    modifier = Modifier
                        .size(scaledDp(18))
                        .padding(scale)
                )
                // The badge is drawn only for a non-empty value. It is offset 6dp right and 4dp up
                // so it overhangs the icon box's corner, and its colors are inverted: textPrimary
                // background with background-colored text.
                if (value.isNotEmpty()) {
                    VocText(
                        text = value,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(scaledDp(6), scaledDp(-4))
                            .background(
                                semanticColors.textPrimary,
                                RoundedCornerShape(scaledDp(6))
                            )
                            .padding(horizontal = scaledDp(3), vertical = scaledDp(1)),
                        color = semanticColors.background,
                        fontSize = scaledSp(7),
                        lineHeight = scaledSp(9)
                    )
                }
            }
            // The label uses the secondary text color at 10sp under the icon box.
            VocText(
                    text = label,
                    modifier = Modifier.padding(top = scaledDp(2)),
                    color = semanticColors.textSecondary,
                    fontSize = scaledSp(10),
                    lineHeight = scaledSp(12)
            )
        }
    }

    /**
     * A text-only 42dp button whose accessibility description matches its visible text. When
     * disabled, IconButton ignores taps and the text switches to the secondary color instead of
     * the caller's color.
     */
    @Composable
    fun SeekButton(forward: Boolean, enabled: Boolean, color: Color, onClick: () -> Unit) {
        val semanticColors = LocalSemanticColors.current
        IconButton(
                onClick = onClick,
                modifier =
                        Modifier.size(scaledDp(42))
                                .semantics { contentDescription = if (forward) "快进15秒" else "后退15秒" },
                enabled = enabled
        ) {
            VocText(
                    text = (if (forward) "快进" else "后退") + "15秒",
                    color = if (enabled) color else semanticColors.textSecondaryColor,
                    fontSize = scaledSp(10)
            )
        }
    }

    /**
     * 统一的弹窗框架：BottomSheetDialog 加公共标题栏
     */
    @Composable
    fun AudioDialogContentFrame(
            title: String,
            modifier: Modifier = Modifier,
            dialogState: MutableState<Boolean>,
            trailingText: String? = "",
            content: @Composable () -> Unit
    ) {
        // Passes the flag's current value into BottomSheetDialog together with a callback that
        // sets it false, so that callback and the close icon clear the same state. The caller's
        // modifier sizes the inner column, not the sheet.
        BottomSheetDialog(
            Modifier,
            dialogState.value,
            true,
            true,
            { dialogState.value = false }
        ) {
            // The caller's modifier sets this column's size and background, for example 70% of the
            // height for the playlist or 298dp for speed and timer.
            Column(modifier = modifier) {
                // The header row has top, end and bottom padding but no start padding, so the
                // title begins at the column's left edge.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                top = scaledDp(20),
                                end = scaledDp(20),
                                bottom = scaledDp(20)
                            ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    VocText(
                            text = title,
                            color = LocalSemanticColors.current.textPrimary,
                            fontSize = scaledSp(17),
                            fontWeight = FontWeight.W600
                    )
                    // trailingText defaults to an empty string and may be null; in both cases the
                    // bracketed text is left out.
                    if (!trailingText.isNullOrEmpty()) {
                        VocText(
                                text = "($trailingText)",
                                modifier = Modifier.padding(start = scaledDp(4)),
                                color = LocalSemanticColors.current.textSecondary,
                                fontSize = scaledSp(17),
                                fontWeight = FontWeight.W600
                        )
                    }
                    Spacer(Modifier.weight(1f))

                    // Closes the sheet by clearing the same flag the caller set to open it.
                    IconButton(
                        onClick = { dialogState.value = false }
                    ) {
                        Image(
                            painter = painterResource(R.mipmap.ic_common_dialog_close),
                            contentDescription = "关闭",
                            modifier = Modifier.size(scaledDp(20))
                        )
                    }
                }

                // Caller content goes below the header and fills the rest of the column.
                content()
            }
        }
    }

    /** 正在播放动画 */
    @Composable
    fun PlayingLottieComposable(modifier: Modifier) {
        // Loops tts_list.json with isPlaying fixed to true, so the marker animates whenever it is
        // composed, regardless of the actual play state.
        val composition by
                rememberLottieComposition(LottieCompositionSpec.Asset("tts_list.json"))
        val progress by
                animateLottieCompositionAsState(
                        composition,
                        isPlaying = true,
                        restartOnPlay = true,
                        iterations = Int.MAX_VALUE
                )
        LottieAnimation(composition, { progress }, modifier)
    }

    override fun getPageTitle(): String = "音频列表"

    override fun onDestroy() {
        super.onDestroy()
        // Releases the play-time points tied to this activity after the base class has finished
        // its own teardown.
        AudioPlayTimePointsInstance.release(this)
    }

    override fun onStart() {
        super.onStart()
        // 详情页可见时隐藏悬浮窗
        if (FloatingX.isInstalled() && FloatingX.control().isShow()) {
            FloatingX.control().hide()
        }
    }

    override fun onStop() {
        super.onStop()
        // When the page is no longer visible, this asks the player service to show the floating
        // window again, the counterpart to hiding it in onStart.
        SPIInstance.audioPlayerService.postShowFloat()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the custom exit animation replaces the default
        // transition; the back button reaches it through finish() as well.
        overridePendingTransition(R.anim.audio_page_none, R.anim.audio_page_exit)
    }
}
