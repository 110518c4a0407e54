package cn.com.elrotor.mobile.common.views

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.mobile.common.R
import coil.request.ImageRequest

/**
 * The short form of VocAsyncImage used by the list and detail composables: the image (a url, a
 * file, a resource id or an ImageRequest) with optional cross-fade and placeholder/error drawables.
 * `data` and `url` name the image where `model` is not given.
 */
@Composable
fun vocAsyncImage(
    model: Any? = null,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    showPlaceholder: Boolean = false,
    pictureSize: PICTURE_SIZE = PICTURE_SIZE.MIDDLE,
    crossfade: Boolean = false,
    @DrawableRes placeholder: Int? = null,
    @DrawableRes error: Int? = null,
    data: Any? = null,
    url: String? = null,
) {
    val image = model ?: data ?: url
    val context = LocalContext.current
    // Resource ids and vectors are drawn directly; anything else goes through Coil, with a request
    // built only when cross-fade or a placeholder/error drawable is asked for.
    val request = remember(image, crossfade, placeholder, error) {
        if (image is ImageVector || image is Int || image is ImageRequest ||
            (!crossfade && placeholder == null && error == null)
        ) {
            image
        } else {
            ImageRequest.Builder(context).data(image).crossfade(crossfade).apply {
                placeholder?.let { placeholder(it) }
                error?.let { error(it) }
            }.build()
        }
    }
    VocAsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
        defaultImg = placeholder ?: R.drawable.default_pic,
        showPlaceholder = showPlaceholder,
        size = pictureSize,
    )
}

/** The image composable in the (image, description, modifier) form some lists call. */
@Composable
fun VocAsyncImageComposable(
    data: Any?,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    crossfade: Boolean = false,
) {
    vocAsyncImage(
        model = data,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        crossfade = crossfade,
    )
}
