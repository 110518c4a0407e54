/*
 * Draws images in Compose, either by painting them directly or by loading them through Coil.
 * ImageVector models, and Int models unless skipBuildIn5To7 is set, become a Painter and go to
 * VocPainterImage; all other models go to Coil's AsyncImage, or to SubcomposeAsyncImage when a
 * blurred backdrop is requested. There are two kinds of placeholder that exclude each other. One
 * swaps a drawable into the Loading and Error states through withPlaceholder; the other draws a
 * centered, scaled logo over a colored box until the state becomes Success. BlurCoverComposable
 * draws the blurred layer behind the sharp image on both the direct and the Coil paths.
 */
package cn.com.elrotor.mobile.common.views

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.getImageLoader
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.R
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter

/**
 * Draws only the backdrop layer; callers stack the sharp image on top of it in the same Box or
 * subcomposition content. Its Image has no content description.
 */
@Composable
fun BlurCoverComposable(
    modifier: Modifier,
    painter: Painter,
    blurRadius: Dp = 75.dp,
    contentScale: ContentScale = ContentScale.FillBounds,
    backgroundColor: Color = Color.Black,
) {
    // blur 仅在 Android 12 及以上生效,低版本用纯色背景代替
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier.blur(blurRadius),
            contentScale = contentScale
        )
    } else {
        Box(modifier = modifier.background(backgroundColor))
    }
}

/** A local drawable, with [text] as its content description. */
@Composable
fun VocAsyncImage(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    text: String? = null,
    colorFilter: ColorFilter? = null,
) {
    // Because skipBuildIn5To7 keeps its default of false, the Int model takes the painterResource
    // branch, so Coil, placeholders and onState are never involved.
    VocAsyncImage(model = resId, contentDescription = text, modifier = modifier, colorFilter = colorFilter)
}

@Composable
fun VocAsyncImage(
    model: Any?,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    transform: (AsyncImagePainter.State) -> AsyncImagePainter.State = AsyncImagePainter.DefaultTransform,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    @DrawableRes defaultImg: Int = R.drawable.default_pic,
    showPlaceholder: Boolean = false,
    size: PICTURE_SIZE = PICTURE_SIZE.MIDDLE,
    useBlurBackground: Boolean = false,
    skipBuildIn5To7: Boolean = false,
    imageLoader: ImageLoader = getImageLoader(),
    blurRadius: Dp = 75.dp,
    blurScaleType: ContentScale = ContentScale.FillBounds,
    backgroundBlurColor: Color = Color.Black,
) {
    // ImageVector 或本地资源 id 直接用 Painter 绘制,不经过 Coil
    val directPainter = if (model is ImageVector) {
        rememberVectorPainter(image = model)
    } else if (model is Int && !skipBuildIn5To7) {
        // With skipBuildIn5To7 set, an Int falls through to the Coil path instead, so it gets the
        // transform, placeholder and onState handling.
        painterResource(id = model)
    } else {
        null
    }

    // Nothing is loaded on this path, so transform, onState, filterQuality, defaultImg and
    // showPlaceholder have no effect.
    if (directPainter != null) {
        VocPainterImage(
            painter = directPainter,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            useBlurBackground = useBlurBackground,
            blurRadius = blurRadius,
            blurScaleType = blurScaleType,
            backgroundBlurColor = backgroundBlurColor
        )
        return
    }

    // This is true only if showPlaceholder is on, defaultImg is still default_pic and the resource
    // flag is true. For example, showPlaceholder true with a custom defaultImg gives false, so the
    // drawable placeholder is used instead.
    val useDefaultIcon = shouldUseCenteredPlaceholder(
        showPlaceholder,
        defaultImg,
        booleanResource(id = R.bool.is_use_centered_default_placeholder)
    )
    // When the centered icon is used, no painter is swapped in, so withPlaceholder returns each
    // state unchanged.
    val defaultPlaceholderPainter = if (!showPlaceholder || useDefaultIcon) {
        null
    } else {
        rememberPlaceholderPainter(defaultImg, imageLoader)
    }

    // Placeholder substitution runs before the caller's transform, so that transform sees the
    // placeholder painter in Loading and Error states.
    val transformWithDefaultImage: (AsyncImagePainter.State) -> AsyncImagePainter.State = { state ->
        transform(state.withPlaceholder(defaultPlaceholderPainter))
    }

    if (!useBlurBackground) {
        if (!useDefaultIcon) {
            AsyncImage(
                model = model,
                contentDescription = contentDescription,
                imageLoader = imageLoader,
                modifier = modifier,
                transform = transformWithDefaultImage,
                onState = onState,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
                filterQuality = filterQuality,
            )
            return
        }
        // Keyed on model, so a new model resets the state to Empty and the icon shows again until
        // the new load succeeds.
        var painterState by remember(model) {
            mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty)
        }
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // The icon is composed first, so the image is drawn above it; it stays visible for the
            // Empty, Loading and Error states.
            if (painterState !is AsyncImagePainter.State.Success) {
                CenteredDefaultPlaceholder(size = size)
            }
            AsyncImage(
                model = model,
                contentDescription = contentDescription,
                imageLoader = imageLoader,
                modifier = Modifier.fillMaxSize(),
                transform = transformWithDefaultImage,
                onState = { state ->
                    painterState = state
                    onState?.invoke(state)
                },
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
                filterQuality = filterQuality,
            )
        }
        return
    }
    // SubcomposeAsyncImage lets the content read painter.state; the content layers are drawn in
    // order: placeholder icon, blur, then the sharp image.
    SubcomposeAsyncImage(
        model = model,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        transform = transformWithDefaultImage,
        onState = onState,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
    ) {
        val painterState = painter.state
        if (useDefaultIcon && painterState !is AsyncImagePainter.State.Success) {
            CenteredDefaultPlaceholder(size = size)
        }
        // useBlurBackground is always true on this path, so only Success decides this; the blur
        // therefore never shows a loading or error painter.
        if (useBlurBackground && painterState is AsyncImagePainter.State.Success) {
            BlurCoverComposable(
                modifier = Modifier.fillMaxSize(),
                painter = painter,
                blurRadius = blurRadius,
                contentScale = blurScaleType,
                backgroundColor = backgroundBlurColor
            )
        }
        // Composed last, so the sharp image sits above the blur and the icon.
        SubcomposeAsyncImageContent(modifier = Modifier.fillMaxSize())
    }
}

// 仅在使用默认图且资源配置开启时,使用居中的默认占位图
private fun shouldUseCenteredPlaceholder(
    showPlaceholder: Boolean,
    defaultImg: Int,
    isUseCenteredDefaultPlaceholder: Boolean
): Boolean {
    // For example, showPlaceholder true, default_pic and the flag false yields false, and the
    // caller falls back to the drawable placeholder.
    return showPlaceholder && defaultImg == R.drawable.default_pic && isUseCenteredDefaultPlaceholder
}

@Composable
private fun CenteredDefaultPlaceholder(size: PICTURE_SIZE) {
    // The logo drawable is chosen only when the application context is a ComposeBaseApplication;
    // otherwise default_pic is used.
    val context = LocalContext.current.applicationContext
    val placeholderPainter = painterResource(
        id = if ((context as? ComposeBaseApplication) != null)
            com.evnedor.wxhn.activity.R.drawable.default_placeholder_logo
        else
            R.drawable.default_pic
    )
    // The when covers every PICTURE_SIZE value with no else branch, so adding a value requires
    // adding a factor here.
    val scaleFactor = when (size) {
        PICTURE_SIZE.BIG -> 0.6f
        PICTURE_SIZE.MIDDLE -> 0.45f
        PICTURE_SIZE.SMALL -> 0.3f
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.default_placeholder_background)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = placeholderPainter,
            contentDescription = null,
            modifier = Modifier.size(
                widthDpIntToPx((160 * scaleFactor).toInt())
            ),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun rememberPlaceholderPainter(defaultImg: Int, imageLoader: ImageLoader): Painter? {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Re-read when the context, id or configuration changes, so a theme or night-mode switch
    // reloads the drawable. If getDrawable returns null, the result is a null painter and no
    // substitution happens.
    val placeholderDrawable = remember(context, defaultImg, configuration) {
        context.getDrawable(defaultImg)
    }
    // Wraps the Drawable in a Coil painter that uses the same loader as the main image.
    return placeholderDrawable?.let { rememberAsyncImagePainter(it, imageLoader) }
}

// 加载中或加载失败时,用占位图替换当前的 painter
fun AsyncImagePainter.State.withPlaceholder(placeholderPainter: Painter?): AsyncImagePainter.State {
    // A null placeholder leaves every state as it is.
    if (placeholderPainter == null) {
        return this
    }
    // Only Loading and Error are replaced; copy keeps their other fields, such as the Error
    // result. Success and Empty pass through unchanged.
    return when (this) {
        is AsyncImagePainter.State.Loading -> copy(painter = placeholderPainter)
        is AsyncImagePainter.State.Error -> copy(painter = placeholderPainter)
        else -> this
    }
}

@Composable
private fun VocPainterImage(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?,
    useBlurBackground: Boolean,
    blurRadius: Dp,
    blurScaleType: ContentScale,
    backgroundBlurColor: Color
) {
    // Without blur, a single Image fills the caller's modifier directly.
    if (!useBlurBackground) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
        )
        return
    }

    // The Box stacks the blur and then the sharp image; both fill it, so the caller's modifier
    // sets the size.
    Box(modifier = modifier) {
        BlurCoverComposable(
            modifier = Modifier.fillMaxSize(),
            painter = painter,
            blurRadius = blurRadius,
            contentScale = blurScaleType,
            backgroundColor = backgroundBlurColor
        )
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
        )
    }
}
