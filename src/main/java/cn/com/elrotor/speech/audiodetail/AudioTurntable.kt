/*
 * Draws a record-player turntable in Compose from stacked layers: a fixed base, a spinning record
 * that carries a circular cover image loaded through Coil, a pivot, and a tone arm. The isPlaying
 * flag drives both motions. A coroutine keyed on it loops the record's rotation, and an animated
 * float swings the arm between 0 and -18 degrees. Static layers go through AudioResourceImage, and
 * every position scales from the 1156-wide artwork so the layers line up at any width.
 */
package cn.com.elrotor.speech.audiodetail

import android.util.DisplayMetrics
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.speech.R
import coil.request.ImageRequest
import kotlinx.coroutines.isActive

@Composable
fun AudioTurntable(
    imageUrl: String? = null,
    isPlaying: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The request is rebuilt only when the URL, context or configuration changes. A null or blank
    // URL gives null data, so Coil shows the app icon, which also serves as placeholder and error
    // image.
    val imageRequest = remember(imageUrl, context, configuration) {
        // Loads the app icon at xxxhdpi density so it stays sharp when drawn at cover size.
        val fallbackDrawable = context.resources.getDrawableForDensity(
            context.applicationInfo.icon,
            DisplayMetrics.DENSITY_XXXHIGH,
            context.theme,
        )
        ImageRequest.Builder(context)
            .data(imageUrl?.takeIf(String::isNotBlank))
            .placeholder(fallbackDrawable)
            .error(fallbackDrawable)
            .fallback(fallbackDrawable)
            .build()
    }
    // Remembered across recompositions, so pausing leaves the record at its current angle and
    // playing again resumes from there.
    val rotation = remember { Animatable(0f) }
    // At 0 degrees the arm rests on the record; at -18 it is lifted away, moving over 300 ms.
    val armAngle by animateFloatAsState(
        targetValue = if (isPlaying) 0f else -18f,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = "唱片拨杆",
    )

    // Relaunched whenever isPlaying changes. The old coroutine is cancelled, which stops the spin
    // mid-turn on pause.
    LaunchedEffect(isPlaying) {
        if (!isPlaying) return@LaunchedEffect
        while (isActive) {
            // Each turn takes 20 seconds from the current angle. From 90 it animates to 450, and
            // the snap then sets it to 90, which looks identical, so the value never grows without
            // bound.
            rotation.animateTo(rotation.value + 360f, tween(durationMillis = 20000, easing = LinearEasing))
            // 每转完一圈把角度折回 0~360 度范围内。
            rotation.snapTo(rotation.value % 360f)
        }
    }

    // The ratio matches the 1156 by 1210 artwork, so the fractional offsets and pivots fall on the
    // right spots.
    BoxWithConstraints(modifier = modifier.aspectRatio(1156f / 1210f)) {
        val turntableWidth = maxWidth
        // 各层资源图铺满转盘区域，唱片封面按 1156 宽度的比例定位。
        AudioResourceImage(
            id = R.drawable.ic_audio_turntable_base,
            modifier = Modifier.fillMaxSize(),
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    rotationZ = rotation.value
                    // The spin centre is slightly off the box centre, matching the record within
                    // the artwork.
                    transformOrigin = TransformOrigin(pivotFractionX = 0.49913496f, pivotFractionY = 0.5082645f)
                },
        ) {
            AudioResourceImage(
                id = R.drawable.ic_audio_turntable_record,
                modifier = Modifier.fillMaxSize(),
            )
            // Placed inside the rotating box so the cover turns with the record. At 1156 dp width
            // it is 290 dp wide at (432, 470); at 578 dp it is 145 dp at (216, 235).
            vocAsyncImage(
                model = imageRequest,
                contentScale = ContentScale.Crop,
                filterQuality = FilterQuality.High,
                modifier = Modifier
                    .offset(
                        x = turntableWidth * 432f / 1156f,
                        y = turntableWidth * 470f / 1156f,
                    )
                    .size(turntableWidth * 290f / 1156f)
                    .clip(CircleShape),
            )
        }
        // Drawn after the rotating box, so it sits above the record and does not spin.
        AudioResourceImage(
            id = R.drawable.ic_audio_turntable_pivot,
            modifier = Modifier.fillMaxSize(),
        )
        // Drawn last, so the arm overlaps the record and the cover.
        AudioResourceImage(
            id = R.drawable.ic_audio_turntable_arm,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    rotationZ = armAngle
                    // The arm swings around a point near the top right of the artwork.
                    transformOrigin = TransformOrigin(pivotFractionX = 0.83131486f, pivotFractionY = 0.069421485f)
                },
        )
    }
}

/**
 * Draws a drawable resource as a bitmap with high filter quality, defaulting to Fit scaling and no
 * content description.
 */
@Composable
fun AudioResourceImage(
    @DrawableRes id: Int,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
) {
    Image(
        bitmap = ImageBitmap.imageResource(id = id),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter,
        filterQuality = FilterQuality.High,
    )
}
