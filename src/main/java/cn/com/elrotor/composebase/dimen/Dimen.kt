/*
 * Converts design sizes, measured against a 320-pixel-wide reference, into Dp and TextUnit for the
 * current screen. The screen size is read once, when the file's top-level properties initialize,
 * and widthDensity (pixels per design unit) is derived from it. widthDpIntToPx and textSizeSp hold
 * the two rules. With useWidthScaling() on, a size becomes widthDensity pixels per unit, truncated
 * and converted to dp. With it off, the size is multiplied by fontScaleFactor. The many short
 * names below forward to one of these two, or to their height and pixel counterparts.
 */
package cn.com.elrotor.composebase.dimen

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.useWidthScaling

/** Used for fonts, and also for dp conversion when width scaling is off: 10 becomes 11.7. */
const val fontScaleFactor = 1.17f

private val screenBounds: Rect by lazy {
    // Without an application instance the size falls back to 1080 x 1872. The screen is read
    // only once.
    try {
        getScreenBounds(ComposeBaseApplication.instance)
    } catch (e: UninitializedPropertyAccessException) {
        Rect(0, 0, 1080, 1872)
    }
}

/**
 * widthDensity and heightDensity are computed from these once, at initialization; assigning
 * screenWidth or screenHeight later does not change them.
 */
var screenWidth: Int = screenBounds.width()
var screenHeight: Int = screenBounds.height()

// Sizes are divided by a 320 x 480 reference.
var widthDensity: Float = screenWidth / 320f
/**
 * JvmField exposes heightDensity to Java as a plain static field without accessors.
 */
@JvmField
var heightDensity: Float = screenHeight / 480f

/**
 * From API 30 this is the bounds of the current window metrics; before that it is the width and
 * height of the display metrics.
 */
fun getScreenBounds(context: Context): Rect {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        wm.currentWindowMetrics.bounds
    } else {
        val m = context.resources.displayMetrics
        Rect(0, 0, m.widthPixels, m.heightPixels)
    }
}

val Int.toDp: Dp get() = this.dp

/**
 * Returns Dp despite its name: with heightDensity 3.9, 10 becomes 39 pixels, and that is divided
 * by the display density.
 */
fun heightDpToPxFloat(dp: Float): Dp = px2dp((heightDensity * dp).toInt())

fun heightDpToPxInt(dp: Float): Int = (heightDensity * dp).toInt()

fun heightDpDoubleToPx(dp: Double): Dp = heightDpIntToPx(dp)

/**
 * Chosen on each call by useWidthScaling(): with it off, 10 gives 11.7 dp.
 */
fun heightDpIntToPx(dp: Number): Dp =
    if (useWidthScaling()) heightDpToPxFloat(dp.toFloat()) else (fontScaleFactor * dp.toFloat()).dp

val Number.heightDpIntToPx: Dp get() = heightDpIntToPx(this)

fun widthDpToPxFloat(dp: Float): Dp =
    // Truncates the pixels before converting them to dp: with widthDensity 3.375, 10 gives 33, not 33.75.
    px2dp((widthDensity * dp).toInt())

/**
 * Whole pixels, not Dp: 10 with widthDensity 3.375 gives 33.
 */
fun widthDpToPxInt(dp: Float): Int = (widthDensity * dp).toInt()

/** A design size in dp, scaled by the screen width (or by 1.17 when width scaling is off). */
fun widthDpIntToPx(value: Number): Dp =
    if (useWidthScaling()) widthDpToPxFloat(value.toFloat()) else (fontScaleFactor * value.toFloat()).dp

@JvmName("widthDpIntToPxOf")
fun Number.widthDpIntToPx(): Dp = widthDpIntToPx(this)

fun widthDpDoubleToPx(value: Number): Dp = widthDpIntToPx(value)
@JvmName("widthDpDoubleToPxOf")
fun Number.widthDpDoubleToPx(): Dp = widthDpIntToPx(this)

fun widthDpDoubleToPxInt(dp: Double): Int = (widthDensity * dp.toFloat()).toInt()

fun widthDpIntToPxInt(dp: Int): Int = (widthDensity * dp.toFloat()).toInt()

/**
 * These names, and the many like them below, pass the value unchanged to widthDpIntToPx or
 * textSizeSp, so changing either of those changes them all.
 */
fun scaledDp(value: Number): Dp = widthDpIntToPx(value)
@JvmName("scaledDpOf")
fun Number.scaledDp(): Dp = widthDpIntToPx(this)
val Number.scaledDp: Dp get() = widthDpIntToPx(this)

fun dimenDp(value: Number): Dp = widthDpIntToPx(value)
val Number.dimenDp: Dp get() = widthDpIntToPx(this)

fun adaptiveDp(value: Number): Dp = widthDpIntToPx(value)
val Number.adaptiveDp: Dp get() = widthDpIntToPx(this)

fun adaptedDp(value: Number): Dp = widthDpIntToPx(value)
val Number.adaptedDp: Dp get() = widthDpIntToPx(this)

/**
 * Under this name a number is width-scaled rather than taken as plain dp. With widthDensity 3.375
 * and display density 3, 10 gives 11 dp where Compose's dp would give 10.
 */
val Number.dp: Dp get() = widthDpIntToPx(this)

/**
 * A plain float with no unit: 12 gives 14.04.
 */
fun scaleFontFloat(baseSize: Float): Float = baseSize * fontScaleFactor

/** Multiplies by fontScaleFactor first: 12 becomes 14.04. */
fun toScaledSpUnit(fontScale: Float): TextUnit = (fontScaleFactor * fontScale).sp

/**
 * A design font size: scaled by the screen width and given in sp of the user's font scale, or
 * multiplied by 1.17 when width scaling is off.
 */
fun textSizeSp(value: Number): TextUnit =
    if (useWidthScaling()) {
        (widthDpToPxFloat(value.toFloat()).value / fontScale()).sp
    } else {
        // With width scaling off, the result is plain sp, so the user's font scale still applies
        // on top.
        toScaledSpUnit(value.toFloat())
    }

/**
 * Read on each call, and 1 before the application context is set. textSizeSp divides by it because
 * sp is later multiplied by the user's font scale. A width-scaled 13.33 dp at a linear font scale
 * of 1.3 is passed as 10.26 sp and still draws at 13.33 dp.
 */
private fun fontScale(): Float = try {
    ComposeBaseApplication.appContext.resources.configuration.fontScale
} catch (e: UninitializedPropertyAccessException) {
    1f
}

@JvmName("textSizeSpOf")
fun Number.textSizeSp(): TextUnit = textSizeSp(this)

fun scaledSp(value: Number): TextUnit = textSizeSp(value)
@JvmName("scaledSpOf")
fun Number.scaledSp(): TextUnit = textSizeSp(this)
val Number.scaledSp: TextUnit get() = textSizeSp(this)

/** With a level offset (the reader's chosen font size step) added to the size. */
fun fontSizeSp(value: Number, offset: Int = 0): TextUnit = textSizeSp(value.toFloat() + offset)
/**
 * Unlike fontSizeSp(value, offset), this form takes no level: 14.fontSizeSp equals textSizeSp(14).
 */
@JvmName("fontSizeSpOf")
fun Number.fontSizeSp(): TextUnit = textSizeSp(this)
val Number.fontSizeSp: TextUnit get() = textSizeSp(this)

fun fontSizeIntToSp(value: Number): TextUnit = textSizeSp(value)
@JvmName("fontSizeIntToSpOf")
fun Number.fontSizeIntToSp(): TextUnit = textSizeSp(this)

fun textSizeIntToSp(value: Number): TextUnit = textSizeSp(value)

fun widthDpIntToSp(value: Number): TextUnit = textSizeSp(value)
@JvmName("widthDpIntToSpOf")
fun Number.widthDpIntToSp(): TextUnit = textSizeSp(this)

fun dimenSp(value: Number): TextUnit = textSizeSp(value)
val Number.dimenSp: TextUnit get() = textSizeSp(this)

fun adaptiveSp(value: Number): TextUnit = textSizeSp(value)
val Number.adaptiveSp: TextUnit get() = textSizeSp(this)

fun textSize(value: Number): TextUnit = textSizeSp(value)
@JvmName("textSizeOf")
fun Number.textSize(): TextUnit = textSizeSp(this)
val Number.textSize: TextUnit get() = textSizeSp(this)

fun textSp(value: Number): TextUnit = textSizeSp(value)

val Number.sp: TextUnit get() = textSizeSp(this)

/** As [textSizeSp], with the offset (in dp) added after width scaling. */
@Composable
fun sp(size: Number, offset: Int = 0): TextUnit =
    if (useWidthScaling()) oldWidthSp(size.toFloat(), offset) else toScaledSpUnit(size.toFloat() + offset.toDp.value)

/**
 * Adds offset.toDp to the width-scaled size, then converts with the current Density's toSp, which
 * divides by that density's font scale as textSizeSp divides by the configuration's.
 */
@Composable
fun oldWidthSp(size: Float, offset: Int = 0): TextUnit =
    with(LocalDensity.current) { (offset.toDp + widthDpToPxFloat(size)).toSp() }

@Composable
fun dpToPx(dp: Float): Float = with(LocalDensity.current) { dp.dp.toPx() }

/**
 * The dp width of one pixel: density 3 gives about 0.333.
 */
@Composable
fun get1PxDp(): Float = 1.0f / dpToPx(1.0f)

/**
 * Converts pixels to dp at the current Compose density, with no width scaling.
 */
@Composable
fun pxToDp(sdpSize: Int): Dp = with(LocalDensity.current) { sdpSize.toDp() }

/** Short names the list cards use for the width-scaled design sizes. */
fun x(value: Number): Dp = widthDpIntToPx(value)

fun t(value: Number): TextUnit = textSizeSp(value)

val Number.widthDp: Dp get() = widthDpIntToPx(this)

val Number.pw: Dp get() = widthDpIntToPx(this)

val Number.px: Dp get() = widthDpIntToPx(this)

fun flutterScale(value: Number): Dp = widthDpIntToPx(value)

fun flutterScaleSp(value: Number): TextUnit = textSizeSp(value)

val Number.dpx: Dp get() = widthDpIntToPx(this)

val Number.psp: TextUnit get() = textSizeSp(this)

val Number.spx: TextUnit get() = textSizeSp(this)

val Number.vdp: Dp get() = widthDpIntToPx(this)

val Number.adaptDp: Dp get() = widthDpIntToPx(this)

val Number.vsp: TextUnit get() = textSizeSp(this)

val Number.adaptSp: TextUnit get() = textSizeSp(this)

fun adaptDp(value: Number): Dp = value.adaptDp

fun adaptSp(value: Number): TextUnit = value.adaptSp

fun Number.intToSp(): TextUnit = textSizeSp(this)

fun dpIntToSp(value: Number): TextUnit = textSizeSp(value)

fun scaledFont(value: Number): TextUnit = textSizeSp(value)

fun scaledFontSize(value: Number): TextUnit = textSizeSp(value)

fun fontSizeToPx(sp: Number): TextUnit = textSizeSp(sp)

/**
 * JvmName lets Java call this as widthDensityOf.
 */
@JvmName("widthDensityOf")
fun getWidthDensity(): Float = widthDensity

/** Pixels per design unit: divides a font-size offset in pixels into design units. */
fun fontSizeUnit(): Float = widthDensity

val Number.w: Dp get() = widthDpIntToPx(this)

fun Number.widthDpIntToPxInt(): Int = (widthDensity * this.toFloat()).toInt()

fun Number.heightDpDoubleToPx(): Dp = heightDpIntToPx(this)

val Number.scaledDecimalDp: Dp get() = widthDpIntToPx(this)

fun scaledDpFraction(value: Number): Dp = widthDpIntToPx(value)

/** Pixels of this screen as dp. */
fun px2dp(px: Number): Dp = try {
    (px.toFloat() / ComposeBaseApplication.appContext.resources.displayMetrics.density).dp
} catch (e: UninitializedPropertyAccessException) {
    // Before the application context is set, pixels are returned as dp unchanged, as if the
    // density were 1.
    px.toFloat().dp
}

@JvmName("screenWidthPx")
fun getScreenWidth(): Int = screenWidth

@JvmName("screenHeightPx")
fun getScreenHeight(): Int = screenHeight

fun Number.toScaledSpUnit(): TextUnit = toScaledSpUnit(this.toFloat())

fun widthSpIntToPx(value: Number): TextUnit = textSizeSp(value)

val Number.scaleFont: TextUnit get() = textSizeSp(this)

val Number.spSize: TextUnit get() = textSizeSp(this)

val Number.fsp: TextUnit get() = textSizeSp(this)

fun fontSize(value: Number): TextUnit = textSizeSp(value)

fun Number.toTextUnit(): TextUnit = textSizeSp(this)

val Number.spToPx: TextUnit get() = textSizeSp(this)

val Number.widthSp: TextUnit get() = textSizeSp(this)

fun scaleFontSp(value: Number): TextUnit = textSizeSp(value)

fun floatToSp(value: Number): TextUnit = textSizeSp(value)

val Number.adaptedSp: TextUnit get() = textSizeSp(this)

fun Number.toFontSize(): TextUnit = textSizeSp(this)

fun textUnitSize(value: Number): TextUnit = textSizeSp(value)

fun lineHeightSp(value: Number): TextUnit = textSizeSp(value)

/** With the reader's chosen font size step added, as [fontSizeSp]. */
fun fontSp(value: Number, level: Int = 0): TextUnit = fontSizeSp(value, level)

/**
 * Adds level before scaling: 14.scaledTextSizeSp(2) is textSizeSp(16).
 */
fun Number.scaledTextSizeSp(level: Int = 0): TextUnit = fontSizeSp(this, level)

fun Number.fontScaledSp(level: Int = 0): TextUnit = fontSizeSp(this, level)

/**
 * Property form under the same name as the widthDpIntToPx function, so 10.widthDpIntToPx and
 * widthDpIntToPx(10) give the same Dp.
 */
val Number.widthDpIntToPx: Dp get() = widthDpIntToPx(this)
