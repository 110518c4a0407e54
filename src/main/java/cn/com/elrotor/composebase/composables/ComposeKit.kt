package cn.com.elrotor.composebase.composables

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import coil.ImageLoader

// Colours written as "#RRGGBB" / "#AARRGGBB", under the names the pages use.
fun String.parseColor(): Color = toColor()

fun String.hexColor(): Color = toColor()

fun String.composeColor(): Color = toColor()

val String.ComposeColor: Color get() = toColor()

/** The colour as the ARGB long Compose's Color(Long) takes. */
fun String.parseColorLong(): Long = android.graphics.Color.parseColor(this).toLong() and 0xFFFFFFFFL

// Clicks under the names the pages use: with the ripple, or without it where the name says so.
fun Modifier.clickable(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.setOnClick(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.composeClickable(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.clickableWrapper(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.clickableAction(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.vocClick(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.clickableModifier(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.clickModifier(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.themeClickable(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.clickableItem(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.itemClickable(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.clickableWith(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.onTap(onClick: () -> Unit): Modifier = noRippleClickable(onClick)

fun Modifier.noRippleClick(onClick: () -> Unit): Modifier = noRippleClickable(onClick)

fun Modifier.clickableWithoutRipple(onClick: () -> Unit): Modifier = noRippleClickable(onClick)

/** A click that ignores the repeats of a quick double tap (within [intervalMs] of the last one). */
fun Modifier.clickableOnce(intervalMs: Long = 500L, onClick: () -> Unit): Modifier = composed {
    val last = remember { longArrayOf(0L) }
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
        val now = SystemClock.elapsedRealtime()
        if (now - last[0] >= intervalMs) {
            last[0] = now
            onClick()
        }
    }
}

/**
 * A soft shadow of [color] drawn behind the content with the platform's blur: moved by
 * [offsetX]/[offsetY], spread by [blurRadius], with corners rounded by [cornerRadius].
 */
fun Modifier.drawShadow(
    color: Color,
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
): Modifier = drawBehind {
    drawIntoCanvas { canvas ->
        val paint = android.graphics.Paint().apply {
            isAntiAlias = true
            this.color = android.graphics.Color.TRANSPARENT
            setShadowLayer(blurRadius.toPx(), offsetX.toPx(), offsetY.toPx(), color.toArgb())
        }
        canvas.nativeCanvas.drawRoundRect(
            0f, 0f, size.width, size.height, cornerRadius.toPx(), cornerRadius.toPx(), paint
        )
    }
}

fun Modifier.shadow(
    color: Color,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    cornerRadius: Dp = 0.dp
): Modifier = drawShadow(color, cornerRadius, blurRadius, offsetY, offsetX)

fun Modifier.coloredShadow(
    color: Color,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    borderRadius: Dp = 0.dp,
    shadowRadius: Dp = 0.dp
): Modifier = drawShadow(color, borderRadius, shadowRadius, offsetY, offsetX)

/** The activity a context belongs to. */
fun getActivity(context: Context): Activity? = context.findActivity()

/** Handles the back key while this is composed. */
@Composable
fun BackPressHandler(enabled: Boolean = true, onBackPressed: () -> Unit) {
    BackHandler(enabled = enabled, onBack = onBackPressed)
}

/** The app's one image loader. */
fun defaultImageLoader(): ImageLoader = getImageLoader()

val composeImageLoader: ImageLoader get() = getImageLoader()

/** Runs [onEvent] on each lifecycle event of [owner] while this is composed. */
@Composable
fun LifecycleAwareComposable(owner: LifecycleOwner, onEvent: (Lifecycle.Event) -> Unit) {
    val current = rememberUpdatedState(onEvent)
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event -> current.value(event) }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/** Calls [onOutVisibility] when the item keyed by [key] leaves the screen (its composition). */
@Composable
fun VisibilityComposable(key: Any, onOutVisibility: () -> Unit) {
    val current = rememberUpdatedState(onOutVisibility)
    DisposableEffect(key) {
        onDispose { current.value() }
    }
}

/**
 * A window at the bottom of the screen, above a bar of [bottomOffset]; [onDismiss] runs when it
 * is dismissed by the back key or, when [dismissOnClickOutside], by a touch outside.
 */
@Composable
fun PopupBottomWindow(
    focusable: Boolean,
    bottomOffset: Dp,
    onDismiss: () -> Unit,
    dismissOnClickOutside: Boolean,
    content: @Composable () -> Unit
) {
    val offsetPx = with(LocalDensity.current) { bottomOffset.roundToPx() }
    Popup(
        alignment = Alignment.BottomCenter,
        offset = IntOffset(0, -offsetPx),
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = focusable, dismissOnClickOutside = dismissOnClickOutside)
    ) {
        Box { content() }
    }
}

// Texts under the names the pages use; all are [VocText].
@Composable
fun VocTextLocal(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) = VocText(text, modifier, color, fontSize, lineHeight = lineHeight, overflow = overflow, maxLines = maxLines)

@Composable
fun VocTextNormal(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) = VocText(text, modifier, color, fontSize, lineHeight = lineHeight, overflow = overflow, maxLines = maxLines)

@Composable
fun VocTextView(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE
) = VocText(text, modifier, color, fontSize, maxLines = maxLines)

@Composable
fun VocTextComposable(
    text: String,
    modifier: Modifier = Modifier,
    fontColor: Color = Color.Unspecified,
    textSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
) = VocText(text, modifier, fontColor, textSize, maxLines = maxLines, lineHeight = lineHeight, overflow = overflow)

/** Styled text; [textStylePadding] is its line height, [lines] the most lines shown. */
@Composable
fun VocAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    textStylePadding: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    lines: Int = Int.MAX_VALUE
) = VocText(text, modifier, color, fontSize, lineHeight = textStylePadding, overflow = overflow, maxLines = lines)

val String.color: Color get() = toColor()
