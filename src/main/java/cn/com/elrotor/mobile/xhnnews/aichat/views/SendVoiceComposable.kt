/*
 * Shows the hold-to-talk recording overlay and its bar waveform while a voice button is held.
 * SendVoiceComposable reads the caller's button and cancel-area states and the recognized text
 * from AsrUtils. A change in that text briefly turns on the waveform, and the overlay itself is
 * drawn only in the Pressing state. While the overlay is shown, a per-second countdown ends
 * recording after 60 seconds: it resets both caller states and stops speech recognition.
 * SymmetricalVoiceWaveformAnimation keeps one Animatable per half of the bar row, re-targets them
 * with random heights while active, and mirrors them around the center bar when drawing.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.hexColor
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.composebase.newslist.ColorBackground
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.speech.asr.AsrUtils
import cn.com.elrotor.mobile.xhnnews.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.pow
import kotlin.random.Random

/**
 * The caller owns both states; this composable writes them only when the countdown reaches zero,
 * setting the button to Idle and clearing the cancel-area flag. The String.format call below is
 * why the DefaultLocale lint is suppressed.
 */
@SuppressLint("DefaultLocale")
@Composable
fun SendVoiceComposable(
    buttonState: MutableState<VoiceButtonState>,
    isFingerInCancelArea: MutableState<Boolean>
) {
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    // Passed to the waveform as isActive; it is true only during the 500 ms after a non-empty
    // recognition result arrives.
    val English = remember { mutableStateOf(false) }
    val asrsr = AsrUtils.recognizedText

    // 音频识别返回后闪烁一下音柱，表示后端返回了结果
    LaunchedEffect(asrsr.value) {
        // Keying on the text value means each new result restarts this effect and cancels the
        // pending delay. The waveform therefore stays active as long as results keep arriving
        // within 500 ms of each other. An empty text turns it off at once.
        if (asrsr.value.length <= 0) {
            English.value = false
            return@LaunchedEffect
        }
        English.value = true
        delay(500L)
        English.value = false
    }

    // The early return sits after the recognition effect, so that effect keeps running in every
    // button state. Everything below, including the countdown state, leaves composition when the
    // button is not Pressing, so the next press starts again from 60.
    if (buttonState.value != VoiceButtonState.Pressing)
        return

    /**
     * 60秒后自动取消录音
     */
    var countdown by remember { mutableStateOf(60) }
    // Keyed on Unit, so it starts once each time the button enters Pressing and is cancelled if
    // the button leaves that state first. The isActive checks skip the reset once the effect has
    // been cancelled.
    LaunchedEffect(Unit) {
        while (isActive && countdown > 0) {
            delay(1000L)
            countdown--
        }
        if (isActive && countdown <= 0) {
            buttonState.value = VoiceButtonState.Idle
            isFingerInCancelArea.value = false
            AsrUtils.stopListening()
        }
    }

    // Worked example: 60 gives "01:00", 59 gives "00:59" and 5 gives "00:05"; the countdown never
    // goes above 60.
    val minutes = countdown / 60
    val seconds = countdown % 60
    val countdownText = String.format("%02d:%02d", minutes, seconds)

    // Both branches below show this one prompt, so the cancel branch shows the release-to-cancel
    // text and the recording branch shows the send or slide-up text.
    val promptTest = if (isFingerInCancelArea.value) {
        "松开取消发送"
    } else {
        "松手发送 上滑取消" // 上滑取消录音
    }

    // 主要内容布局
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isDark) colors.pageBackground else Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weighted spacer takes all free height, pushing the prompt, waveform and button
        // background to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // In the cancel branch, a cancel graphic replaces the recognized text and the countdown.
        // Dark theme draws an icon card; otherwise a bitmap resource is shown.
        if (isFingerInCancelArea.value) {
            // ============ 取消发送状态 ============
            if (isDark) {
                Box(
                    modifier = ColorBackground.create(
                        16,
                        Modifier
                            .padding(bottom = widthDpIntToPx(16))
                            .size(width = widthDpIntToPx(106), height = widthDpIntToPx(81)),
                        colors.divider
                    ),
                    contentAlignment = Alignment.Center
                ){
                    Icon(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = "取消发送语音",
                        modifier = Modifier
                            .size(widthDpIntToPx(42))
                            .background(Color(0xFFFF6043), CircleShape)
                            .padding(widthDpIntToPx(8)),
                        tint = Color.White,
                    )
                }
            }else{
                // 取消发送图标
                vocAsyncImage(
                    model = R.mipmap.ic_ai_chat_cancel_send,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = widthDpIntToPx(16))
                        .size(width = widthDpIntToPx(106), height = widthDpIntToPx(81))
                )

            }

            // 高亮提示文字
            VocText(
                promptTest,
                modifier = Modifier.padding(bottom = widthDpIntToPx(16)),
                color = if (isDark) Color(0xFFFF7F72) else hexColor( "#999999"),
                fontSize = widthDpIntToSp(10),
                lineHeight = widthDpIntToSp(20)
            )
        } else {
            // ============ 录音中状态 ============
            // 语音转文字文本
            VocText(
                if (asrsr.value.isEmpty()) "小辣萌正在听，请说话" else asrsr.value,
                modifier = Modifier.padding(start = widthDpIntToPx(13), end = widthDpIntToPx(13), bottom = widthDpIntToPx(3)),
                color = if (isDark) colors.textPrimary else Color.Black,
                fontSize = widthDpIntToSp(14),
                lineHeight = widthDpIntToSp(20)
            )

            //  提示文本
            VocText(
                promptTest,
                modifier = Modifier.padding(bottom = widthDpIntToPx(11)),
                color = if (isDark) colors.textSecondary else hexColor( "#999999"),
                fontSize = widthDpIntToSp(10),
                lineHeight = widthDpIntToSp(20)
            )

            // 剩余录音时间
            VocText(
                countdownText,
                modifier = Modifier.padding(bottom = widthDpIntToPx(16)),
                color = if (isDark) Color(0xFF5E5E5E) else Color.Black,
                fontSize = widthDpIntToSp(12),
                lineHeight = widthDpIntToSp(20)
            )
        }

        // 声波动画
        Box(modifier = Modifier.padding(bottom = widthDpIntToPx(34)), contentAlignment = Alignment.TopStart) {
            // The box is 40 dp tall, matching the fixed 40 used for bar heights inside the
            // animation, so the tallest bar can reach 80% of it.
            SymmetricalVoiceWaveformAnimation(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                isActive = English.value
            )
        }

        /**
         * 背景按钮图片
         */
        if (isDark){
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(widthDpIntToPx(106))
                    .clipToBounds(),
                contentAlignment = Alignment.TopCenter, // 将图标对齐到 Box 的顶部中心
            ) {
                // The gradient rectangle is drawn wider and taller than the box and shifted 5% to
                // the left, so the fill covers the box edge to edge; clipToBounds trims the
                // overflow.
                androidx.compose.foundation.Canvas(modifier = Modifier.fillMaxSize()) {
                    val gradient = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF2D1E1B),
                            colors.surface
                        ),
                    )
                    // 放大了 1.1 倍作为保险
                    val w = size.width
                    val h = size.height

                    drawRect(
                        brush = gradient,
                        topLeft = Offset(-w * 0.05f, 0f),
                        size = Size(
                            w * 1.1f,
                            h * 2.2f
                        )
                    )
                }
                Icon(
                    imageVector = Icons.Filled.Mic,
                    contentDescription = "正在录音",
                    modifier = Modifier
                        .padding(top = widthDpIntToPx(18))
                        .size(widthDpIntToPx(25)),
                    tint = Color(0xFFFF6043)
                )
            }
        }else{
            // Light theme uses a bitmap of the same height in place of the drawn gradient and mic
            // icon.
            vocAsyncImage(
                model = R.mipmap.ic_ai_chat_press_bg,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(widthDpIntToPx(106))
            )
        }
    }
}

/**
 * Bar widths and heights are dp amounts held as Float and converted to pixels only when drawing.
 * The fixed 40 used for heights assumes a canvas about 40 dp tall, which is what the caller gives.
 */
@Composable
fun SymmetricalVoiceWaveformAnimation(
    modifier: Modifier = Modifier,
    isActive: Boolean,
    barCount: Int = 19,
    startColor: Color = Color(0xFFFF7F72),
    endColor: Color = Color(0xFFECC2BB).copy(alpha = 0.7f),
    barWidth: Float = 4f,
    spacing: Float = 7f,
    maxRatio: Float = 0.8f,
    durationMillis: Int = 200,
    delayMillis: Long = 100L
) {
    // 减少音柱数量
    val halfCount = barCount / 2 + 1
    // With the default 19 bars, halfCount is 10: index 0 is the center bar and index 9 is the
    // outermost, each shared by its mirror on the other side. All bars start at barWidth, so they
    // begin as round dots.
    val animatableList = remember {
        (0 until halfCount).map { Animatable(barWidth) }
    }

    // Restarts whenever isActive flips, which cancels the previous loop or settle animation
    // together with its child launches.
    LaunchedEffect(isActive) {
        // Each bar runs in its own child coroutine, so all bars settle in parallel over
        // durationMillis.
        if (!isActive) {
            // 停止：所有音柱同步回归细条 barWidth，仅执行一次
            animatableList.forEach { animatable ->
                launch {
                    animatable.animateTo(
                        targetValue = barWidth,
                        animationSpec = tween(durationMillis, easing = FastOutSlowInEasing)
                    )
                }
            }
        } else {
            // this.isActive reads the coroutine scope's flag, because a bare isActive would read
            // the Boolean parameter; the loop ends when the effect is cancelled.
            while (this.isActive) {
                // A new batch starts every delayMillis (100 ms), while each animation lasts
                // durationMillis (200 ms). Starting animateTo on an Animatable cancels its running
                // animation, so bars are re-targeted midway and keep moving.
                animatableList.forEachIndexed { index, animatable ->
                    launch {
                        // 利用索引标准化高度缩放比例，越靠外的音柱越矮
                        val ratio = lerp(1f, 0.15f, (index.toFloat() / (halfCount - 1)).pow(1.5f))
                        // Floor of 1.2 × barWidth, which is 4.8 with the defaults.
                        val minHeight = barWidth * 1.2f
                        // Worked example with the defaults: index 0 has ratio 1 and a cap of 32,
                        // and index 9 has ratio 0.15 and a cap of 4.8.
                        var targetHeight = 40 * maxRatio * ratio
                        // A bar whose cap does not exceed the floor keeps the cap. With the
                        // defaults, the outermost bar's 4.8 equals the floor, so it stays at 4.8.
                        // Other bars get a random height in [4.8, cap), e.g. index 0 lands between
                        // 4.8 and 32.
                        if (targetHeight > minHeight) {
                            targetHeight = (targetHeight - minHeight) * Random.nextFloat() + minHeight
                        }
                        animatable.animateTo(
                            targetValue = targetHeight,
                            animationSpec = tween(durationMillis, easing = FastOutSlowInEasing)
                        )
                    }
                }
                delay(delayMillis)
            }
        }
    }

    // 使用 Canvas 渲染
    Canvas(modifier = modifier) {
        val barWidthPx = barWidth.dp.toPx()
        val spacingPx = spacing.dp.toPx()
        // With the defaults, the row is 19 × 4 + 18 × 7 = 202 dp wide, and startX centers it
        // horizontally.
        val totalWidth = barWidthPx * barCount + spacingPx * (barCount - 1)
        val startX = (size.width - totalWidth) / 2

        // The full row is built from the half list. Reversing it and dropping its first entry
        // gives the left side, ending just before the center; appending the whole list adds the
        // center and the right side. That gives 9 + 10 = 19 heights, with index 9 (centerIndex)
        // being animatableList[0].
        val centerIndex = barCount / 2
        // 镜像生成左右对称的高度列表
        val heights = animatableList.map { it.value }
            .reversed()
            .drop(1) + animatableList.map { it.value }
        // t runs from 0 at the center to 1 at both ends. Raising it to 1.5 keeps middle bars
        // closer to startColor; index 9 gets startColor, while indexes 0 and 18 get endColor.
        heights.forEachIndexed { index, height ->
            // 计算距离中心柱的位置比例（0.0 到 1.0）
            val t = (abs(centerIndex - index).toFloat() / centerIndex).pow(1.5f)
            // 从起始色到结束色渐变
            val color = lerp(startColor, endColor, t)
            val barHeightPx = height.dp.toPx()
            val x = startX + index * (barWidthPx + spacingPx)
            // Each bar is centered vertically, so it grows up and down equally.
            val y = (size.height - barHeightPx) / 2
            // A corner radius of half the width rounds both ends, so a bar whose height equals its
            // width is drawn as a circle.
            drawRoundRect(
                color = color,
                topLeft = Offset(x, y),
                size = Size(barWidthPx, barHeightPx),
                cornerRadius = CornerRadius(barWidthPx / 2, barWidthPx / 2)
            )
        }
    }
}
