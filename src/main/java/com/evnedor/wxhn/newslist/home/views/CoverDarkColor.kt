/*
 * Gives each news cover a darkened backdrop color and exposes it as Compose State. The state
 * starts with the cached color for the URL, or a fixed neutral color. A LaunchedEffect keyed on
 * the URL then loads a small software bitmap with Coil and picks a swatch with Palette. It blends
 * that swatch toward black and stores the result in a process-wide LRU cache. If loading fails,
 * the state keeps its current value.
 */
package com.evnedor.wxhn.newslist.home.views

import android.graphics.Color as AndroidColor
import android.util.LruCache

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette

import cn.com.elrotor.composebase.composables.getImageLoader

import coil.request.ImageRequest
import coil.request.SuccessResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val colorCache = LruCache<String, Int>(50) // darkened ARGB colors by cover URL

const val DARKEN_FRACTION = 0.2f // share of black blended into the color (0..1)

@Composable
fun rememberCoverDarkColor(coverUrl: String): State<Color> {
    val appContext = LocalContext.current
    val neutral = Color(0xFF1E405F)

    // Keyed on coverUrl, so a new URL creates fresh state. Seeding it from the cache avoids
    // showing the neutral color first.
    val colorState = remember(coverUrl) {
        val cached = colorCache.get(coverUrl)
        if (cached != null) mutableStateOf(Color(cached)) else mutableStateOf(neutral)
    }

    LaunchedEffect(coverUrl) {
        // A blank URL keeps the neutral color and caches nothing.
        if (coverUrl.isBlank()) return@LaunchedEffect

        // The cache is checked again because another caller may have filled it since remember ran.
        val cached = colorCache.get(coverUrl)
        if (cached != null) {
            colorState.value = Color(cached)
            return@LaunchedEffect
        }

        val argb: Int? = try {
            val ctx = appContext.applicationContext
            val request = ImageRequest.Builder(ctx)
                .data(coverUrl)
                .allowHardware(false)
                .size(64, 64)
                .build()
            val result = getImageLoader().execute(request)
            // Error results give no drawable and so no color.
            val drawable = (result as? SuccessResult)?.drawable
            val nullableBitmap = drawable?.toBitmap()

            if (nullableBitmap != null) {
                val swatchResult = withContext(Dispatchers.Default) {
                    Palette.from(nullableBitmap)
                        .maximumColorCount(16)
                        .generate()
                        .let { it.getVibrantSwatch() ?: it.getDarkVibrantSwatch() }
                        ?.rgb
                }
                swatchResult
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception during loading or palette generation ends with no color.
            null
        }

        argb?.let {
            // Each channel becomes 0.8 of its value; for example, a red channel of 200 becomes
            // 160.
            val darkened = ColorUtils.blendARGB(it, AndroidColor.BLACK, DARKEN_FRACTION)
            colorCache.put(coverUrl, darkened)
            colorState.value = Color(darkened)
        }
    }

    return colorState
}
