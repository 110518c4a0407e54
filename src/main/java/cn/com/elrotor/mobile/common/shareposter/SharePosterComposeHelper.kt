/*
 * Builds a share poster as an Android View that hosts Compose content. loadPosterAssets fetches
 * the cover and then the logo as bitmaps with Glide, and passes both to a callback.
 * createSharePosterView takes a SharePosterData, fills in the slogan, precomputes a blurred copy
 * of the cover and shows the SharePoster composable in a ComposeView. The blur is a hand-written
 * separable box filter, run several times on a downscaled copy. The poster stacks, from top to
 * bottom, a logo, the cover over its blurred backdrop, the title, the publish time and a footer
 * with the slogan and QR code.
 */
package cn.com.elrotor.mobile.common.shareposter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import cn.com.elrotor.composebase.dimen.spSize
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import coil.compose.AsyncImage
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * getPosterSlogan returns this when the app config gives no non-blank slogan.
 */
const val defaultSlogan = "\u515a\u5a92\u672c\u8272 \u6e29\u6696\u51fa\u5708"

/**
 * Caps the cover's height in CoverImage, after conversion through widthDpIntToPx.
 */
const val coverMaxWidth = 218
/**
 * Shared by the header logo box and the QR code box.
 */
const val logoSize = 38
/**
 * Side of the white badge drawn at the centre of the QR code.
 */
const val badgeSize = 7

/**
 * Target length in pixels for the longer side of the cover before blurring.
 */
const val blurMaxSize = 120
const val blurRadius = 12
const val blurPasses = 3

val gradientStartColor = Color(0xFFF1ECE2)
val gradientEndColor = Color.White

/**
 * Blurs each row horizontally into dst using a running sum, so each output pixel costs the same
 * work whatever the radius. Columns outside the row clamp to the edge pixel: with radius 12, the
 * first output pixel averages 13 copies of pixel 0 plus pixels 1 to 12. src and dst must be
 * separate arrays of width*height packed ARGB ints, and width must be positive.
 */
fun blurRows(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int) {
    // The window holds radius samples on each side plus the centre, so radius 12 gives 25, the
    // divisor passed to averageArgb.
    val kernelSize = radius * 2 + 1
    for (y in 0 until height) {
        var rowAlpha = 0
        var rowRed = 0
        var rowGreen = 0
        var rowBlue = 0
        // Seeds the window for x = 0 by summing columns -radius..radius with clamping.
        for (x in -radius..radius) {
            val px = src[y * width + x.coerceIn(0, width - 1)]
            // ushr keeps alpha unsigned; shr would sign-extend alphas of 128 and above into
            // negative values.
            rowAlpha += px ushr 24
            rowRed += (px shr 16) and 0xFF
            rowGreen += (px shr 8) and 0xFF
            rowBlue += px and 0xFF
        }
        for (x in 0 until width) {
            // Writes the average before sliding, so dst at x uses the window centred on x.
            dst[y * width + x] = averageArgb(rowAlpha, rowRed, rowGreen, rowBlue, kernelSize)
            // Slides the window one step right: it drops the clamped column x - radius and adds
            // the clamped column x + radius + 1. The update after the last x is computed but never
            // used.
            val leftPx = src[y * width + (x - radius).coerceIn(0, width - 1)]
            val rightPx = src[y * width + (x + radius + 1).coerceIn(0, width - 1)]
            rowAlpha += (rightPx ushr 24) - (leftPx ushr 24)
            rowRed += ((rightPx shr 16) and 0xFF) - ((leftPx shr 16) and 0xFF)
            rowGreen += ((rightPx shr 8) and 0xFF) - ((leftPx shr 8) and 0xFF)
            rowBlue += (rightPx and 0xFF) - (leftPx and 0xFF)
        }
    }
}

/**
 * Runs the same running-sum box blur down each column, clamping rows to the top and bottom edges.
 * blurBitmap feeds it the output of blurRows, so the two passes together act as a square box
 * kernel.
 */
fun blurColumns(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int) {
    val kernelSize = radius * 2 + 1
    for (x in 0 until width) {
        var colAlpha = 0
        var colRed = 0
        var colGreen = 0
        var colBlue = 0
        for (y in -radius..radius) {
            val px = src[y.coerceIn(0, height - 1) * width + x]
            colAlpha += px ushr 24
            colRed += (px shr 16) and 0xFF
            colGreen += (px shr 8) and 0xFF
            colBlue += px and 0xFF
        }
        for (y in 0 until height) {
            dst[y * width + x] = averageArgb(colAlpha, colRed, colGreen, colBlue, kernelSize)
            // Slides the window one row down, the vertical twin of the row update in blurRows.
            val topPx = src[(y - radius).coerceIn(0, height - 1) * width + x]
            val bottomPx = src[(y + radius + 1).coerceIn(0, height - 1) * width + x]
            colAlpha += (bottomPx ushr 24) - (topPx ushr 24)
            colRed += ((bottomPx shr 16) and 0xFF) - ((topPx shr 16) and 0xFF)
            colGreen += ((bottomPx shr 8) and 0xFF) - ((topPx shr 8) and 0xFF)
            colBlue += (bottomPx and 0xFF) - (topPx and 0xFF)
        }
    }
}

/**
 * Divides each channel sum by the sample count with truncating integer division and packs the
 * results back into ARGB. For example, an alpha sum of 6375 over 25 gives 255 and a red sum of
 * 6370 gives 254. Each sum stays between 0 and 255*kernelSize, so every quotient fits its 8-bit
 * slot.
 */
fun averageArgb(alpha: Int, red: Int, green: Int, blue: Int, kernelSize: Int): Int {
    return ((alpha / kernelSize) shl 24) or
        ((red / kernelSize) shl 16) or
        ((green / kernelSize) shl 8) or
        (blue / kernelSize)
}

/**
 * Runs one full blur pass: it reads the pixels, blurs the rows into a temporary buffer, blurs the
 * columns into the output, and returns a new ARGB_8888 bitmap. The input bitmap is not written.
 * Three buffers are needed because each pass reads an array that must not change while it writes.
 */
fun blurBitmap(bitmap: Bitmap, radius: Int): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    val pixelCount = width * height
    val srcPixels = IntArray(pixelCount)
    val tempPixels = IntArray(pixelCount)
    val dstPixels = IntArray(pixelCount)
    // Stride equals width, so rows are packed back to back, as the y * width + x indexing in the
    // blur passes expects.
    bitmap.getPixels(srcPixels, 0, width, 0, 0, width, height)
    blurRows(srcPixels, tempPixels, width, height, radius)
    blurColumns(tempPixels, dstPixels, width, height, radius)

    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        setPixels(dstPixels, 0, width, 0, 0, width, height)
    }
}

/**
 * 先将图按长边缩放到 120 px，再执行 3 次半径 12 的盒式模糊（先按行、再按列，边缘像素取最近值）。
 * 尺寸无效或处理失败时返回 null。
 */
fun createBlurredBitmap(source: Bitmap): Bitmap? {
    // Zero-sized sources are rejected here, because the scale division and the clamp ranges in the
    // blur passes need positive sizes.
    if (source.width <= 0 || source.height <= 0) return null
    // runCatching catches any Throwable thrown while scaling, copying or blurring, including
    // allocation errors, and turns it into a null result.
    return runCatching {
        // Scales so the longer side becomes blurMaxSize. A 1080x720 cover gives a scale of about
        // 0.111 and a size of 120x80; a 60x40 cover is enlarged to 120x80 in the same way.
        val scale = blurMaxSize / max(source.width, source.height).toFloat()
        val scaled = Bitmap.createScaledBitmap(
            source,
            (source.width * scale).roundToInt().coerceAtLeast(1),
            (source.height * scale).roundToInt().coerceAtLeast(1),
            true
        )
        // Copies the scaled image as a mutable ARGB_8888 bitmap. Each pass below then replaces
        // result with a fresh bitmap.
        var result = scaled.copy(Bitmap.Config.ARGB_8888, true)
        // At 120 px, each pass with radius 12 averages a 25 px window, once along the rows and
        // once down the columns.
        repeat(blurPasses) {
            result = blurBitmap(result, blurRadius)
        }
        result
    }.getOrNull()
}

/**
 * Returns a ComposeView that renders SharePoster for the given data. Logo URL and slogan are
 * normalised first, and the cover blur runs here, on the calling thread, before any composition.
 */
fun createSharePosterView(activity: Activity, data: SharePosterData): View {
    // Blank logo URLs become empty, so HeaderLogo skips the URL branch for them. A blank slogan is
    // replaced by getPosterSlogan's config value or defaultSlogan.
    val resolvedData = data.copy(
        logoUrl = data.logoUrl.trim(),
        slogan = data.slogan.trim().ifEmpty { getPosterSlogan() }
    )
    // blurredCoverBitmap is null when there is no cover or blurring failed, and SharePoster then
    // uses the sharp cover as its own backdrop.
    val resolved = SharePosterResolvedData(
        data = resolvedData,
        blurredCoverBitmap = resolvedData.coverBitmap?.let { createBlurredBitmap(it) }
    )
    val composeView = ComposeView(activity).apply {
        // Disposes the composition when the view is detached from its window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        // ComposeView looks up these owners through the view tree when it composes. Each one is
        // set from the activity only if the activity implements that interface.
        if (activity is LifecycleOwner) {
            setViewTreeLifecycleOwner(activity)
        }
        if (activity is ViewModelStoreOwner) {
            setViewTreeViewModelStoreOwner(activity)
        }
        if (activity is SavedStateRegistryOwner) {
            setViewTreeSavedStateRegistryOwner(activity)
        }
        setContent {
            SharePoster(resolved)
        }
    }
    return composeView
}

private fun isActivityGone(activity: Activity): Boolean =
    activity.isDestroyed || activity.isFinishing

/**
 * Loads the cover from coverUrl and then the logo from the app config, and calls onLoaded once
 * both have either succeeded or failed. A failed cover still continues to the logo step, so
 * onLoaded runs unless the activity is destroyed or finishing at some step, in which case the
 * chain stops silently.
 */
internal fun loadPosterAssets(
    activity: Activity,
    coverUrl: String,
    onLoaded: (SharePosterAssets) -> Unit
) {
    if (isActivityGone(activity)) return
    // Requests use the application context, so Glide does not stop them with the activity. The
    // isActivityGone checks in each callback guard onLoaded instead.
    val glideRequest = getGlideRequestManager(activity)
    val logoRequestUrl = getPosterLogoUrl()
    val trimmedCoverUrl = coverUrl.trim()

    // The second stage runs only after the cover has settled, so onLoaded receives both bitmaps
    // together. An empty logo URL or a failed load yields logoBitmap null and logoUrl empty, so
    // HeaderLogo falls back to its bundled resource rather than fetching the URL again.
    fun notifyLoaded(coverBitmap: Bitmap?) {
        if (isActivityGone(activity)) return
        if (logoRequestUrl.isEmpty()) {
            onLoaded(SharePosterAssets(coverBitmap = coverBitmap, logoBitmap = null, logoUrl = ""))
            return
        }
        glideRequest
            .asBitmap()
            .load(logoRequestUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (isActivityGone(activity)) return
                    onLoaded(
                        SharePosterAssets(
                            coverBitmap = coverBitmap,
                            logoBitmap = resource,
                            logoUrl = logoRequestUrl
                        )
                    )
                }

                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (isActivityGone(activity)) return
                    onLoaded(SharePosterAssets(coverBitmap = coverBitmap, logoBitmap = null, logoUrl = ""))
                }
            })
    }

    // With no cover URL, the chain goes straight to the logo stage with a null cover.
    if (trimmedCoverUrl.isEmpty()) {
        notifyLoaded(coverBitmap = null)
        return
    }

    glideRequest
        .asBitmap()
        .load(trimmedCoverUrl)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (isActivityGone(activity)) return
                notifyLoaded(coverBitmap = resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (isActivityGone(activity)) return
                notifyLoaded(coverBitmap = null)
            }
        })
}

/**
 * Returns the trimmed poster_logo from the app config, or an empty string when the config or the
 * field is null.
 */
internal fun getPosterLogoUrl(): String = AppConfigInstance.appConfigData
    ?.poster_logo
    ?.trim()
    .orEmpty()

/**
 * Returns the trimmed poster_slogan from the app config, and defaultSlogan when the config or
 * field is null or the value is blank.
 */
internal fun getPosterSlogan(): String = AppConfigInstance.appConfigData
    ?.poster_slogan
    ?.trim()
    ?.takeIf { it.isNotEmpty() }
    ?: defaultSlogan

private fun getGlideRequestManager(activity: Activity): RequestManager {
    return Glide.with(activity.applicationContext)
}

@Composable
private fun CoverImage(coverBitmap: Bitmap, blurredCoverBitmap: Bitmap) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = widthDpIntToPx(19))
    ) {
        // 宽度撑满，高度按封面宽高比计算，且不超过 coverMaxWidth
        val measurePolicy = remember(coverBitmap) {
            // Recreated only when coverBitmap changes. With a 600 px wide box and a 1200x900
            // cover, ratioHeight is 450; if that exceeds maxHeight, maxHeight is used instead and
            // Fit letterboxes the sharp image.
            MeasurePolicy { measurables, constraints ->
                val width = constraints.maxWidth
                val maxHeight = widthDpIntToPx(coverMaxWidth).roundToPx()
                // The zero-width check avoids a division by zero; in that case the height falls
                // back to the cap.
                val ratioHeight = if (coverBitmap.width > 0) {
                    (width.toFloat() * coverBitmap.height / coverBitmap.width).roundToInt()
                } else {
                    maxHeight
                }
                val height = if (ratioHeight <= maxHeight) ratioHeight else maxHeight
                val childConstraints = Constraints.fixed(width, height)
                // Both children get the same fixed size and are placed at the origin. The later
                // child, the sharp cover, draws on top.
                val placeables = measurables.map { it.measure(childConstraints) }
                layout(width, height) {
                    placeables.forEach { it.place(0, 0) }
                }
            }
        }
        Layout(
            content = {
                Image(
                    bitmap = blurredCoverBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                Image(
                    bitmap = coverBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(widthDpIntToPx(2))),
            measurePolicy = measurePolicy
        )
    }
}

@Composable
private fun FooterWaveBackground(modifier: Modifier, waveResId: Int) {
    if (waveResId != 0) {
        Image(
            painter = painterResource(waveResId),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.FillBounds
        )
    } else {
        Box(modifier = modifier.background(Color.Transparent))
    }
}

@Composable
private fun HeaderLogo(logoBitmap: Bitmap?, logoUrl: String, logoResId: Int) {
    val fallbackLogo = painterResource(logoResId)
    Box(
        modifier = Modifier
            .padding(vertical = widthDpIntToPx(13))
            .size(widthDpIntToPx(logoSize))
            .clip(RoundedCornerShape(widthDpIntToPx(5))),
        contentAlignment = Alignment.Center
    ) {
        when {
            logoBitmap != null -> Image(
                bitmap = logoBitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
            logoUrl.isNotEmpty() -> AsyncImage(
                model = logoUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = fallbackLogo,
                error = fallbackLogo,
                contentScale = ContentScale.Fit
            )
            else -> Image(
                painter = fallbackLogo,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
private fun PosterFooter(data: SharePosterData) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The wave is 90 units tall and pinned to the bottom. The Box is sized by the larger of
        // the wave and the Row.
        FooterWaveBackground(
            modifier = Modifier
                .fillMaxWidth()
                .height(widthDpIntToPx(90))
                .align(Alignment.BottomCenter),
            waveResId = data.waveResId
        )
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = widthDpIntToPx(20),
                    top = widthDpIntToPx(19),
                    end = widthDpIntToPx(20),
                    bottom = widthDpIntToPx(33)
                )
        ) {
            // Weight 1 gives the slogan column whatever width the QR row leaves over.
            Column (
                modifier=Modifier
                    .padding(top=widthDpIntToPx(17))
                    .weight(1f)
            ){
                Column(
                    modifier = Modifier
                        .height(IntrinsicSize.Max)
                ) {
                    // The slogan stays on one line and is cut off rather than wrapped.
                    Text(
                        text = data.slogan,
                        color = Color(0xFF9D774C),
                        fontSize = 9.spSize,
                        lineHeight = 12.spSize,
                        softWrap = false,
                        maxLines = 1
                    )
                    // A 1 dp rule under the slogan that spans the column's width.
                    Box(
                        modifier = Modifier
                            .padding(top = widthDpIntToPx(3))
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color(0xFFCAB192))
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(7)),
                verticalAlignment = Alignment.CenterVertically
            )
            {
                Text(
                    text = data.qrTip,
                    color = Color(0xFFA6A6A6),
                    fontSize = 9.spSize,
                    lineHeight = 12.spSize
                )
                PosterQrCode(data)
            }
        }
    }
}

@Composable
private fun PosterQrCode(data: SharePosterData) {
    Box(
        modifier = Modifier.size(widthDpIntToPx(logoSize)),
        contentAlignment = Alignment.Center
    ) {
        if (data.qrBitmap != null) {
            Image(
                bitmap = data.qrBitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
            Box(
                modifier = Modifier
                    .size(widthDpIntToPx(badgeSize))
                    .clip(RoundedCornerShape(widthDpIntToPx(1)))
                    .background(Color.White)
                    .padding(widthDpIntToPx(1)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(data.qrLogoResId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        } else {
            Image(
                painter = painterResource(data.fallbackQrResId),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
private fun PosterTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = widthDpIntToPx(17),
                top = widthDpIntToPx(8),
                end = widthDpIntToPx(17),
                bottom = widthDpIntToPx(8)
            ),
        color = Color(0xFF202020),
        fontSize = 16.spSize,
        fontWeight = FontWeight.ExtraBold,
        lineHeight = 23.spSize,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3
    )
}

@Composable
private fun SharePoster(data: SharePosterResolvedData) {
    val posterData = data.data
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        gradientStartColor,
                        gradientEndColor
                    )

                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeaderLogo(posterData.logoBitmap, posterData.logoUrl, posterData.logoResId)
        // The cover block is left out entirely when there is no cover bitmap.
        posterData.coverBitmap?.let { coverBitmap ->
            CoverImage(
                coverBitmap = coverBitmap,
                blurredCoverBitmap = data.blurredCoverBitmap ?: coverBitmap
            )
        }
        PosterTitle(posterData.title)
        // Publish time is shown as given, with no formatting.
        Text(
            text = posterData.publishTime,
            color = Color(0xFFB2B2B2),
            fontSize = 10.spSize,
            lineHeight = 14.spSize,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = widthDpIntToPx(17),
                    top = widthDpIntToPx(8),
                    end = widthDpIntToPx(17)
                )
        )
        PosterFooter(posterData)
    }
}
