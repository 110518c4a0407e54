/*
 * Small Compose helpers: finding the hosting activity, hex colours, click modifiers with or
 * without the ripple, a lifecycle-event state and a wrapper around AndroidView. Most remaining
 * functions are aliases forwarding to toColor, vocClickable or noRippleClickable, so changing
 * those three changes every alias.
 */
package cn.com.elrotor.composebase.composables

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import cn.com.elrotor.composebase.ComposeBaseApplication

/** Whether dp/sp helpers scale sizes by the screen width (see dimen). */
fun useWidthScaling(): Boolean = ComposeBaseApplication.useWidthScaling

/** The activity a context belongs to, through its wrappers. */
fun Context.findActivity(): Activity? {
    var c: Context? = this
    // Walks baseContext down the wrapper chain; for an Application the next context is not a
    // wrapper, so the loop ends and null is returned.
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    return null
}

/** "#RRGGBB" or "#AARRGGBB" as a Compose colour. */
fun String.toColor(): Color = Color(android.graphics.Color.parseColor(this))

/** Click without the ripple. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // composed gives each use its own remembered interaction source, and a null indication removes
    // the ripple.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

/** The app's click: plain clickable. */
fun Modifier.vocClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** Content whose clicks show no ripple. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoRippleTheme(content: @Composable () -> Unit) {
    // A null ripple configuration turns off ripples for Material 3 components inside content.
    CompositionLocalProvider(LocalRippleConfiguration provides null, content = content)
}

/** The last lifecycle event of [lifecycle], as state. */
@Composable
fun rememberLifecycleEvent(lifecycle: Lifecycle): Lifecycle.Event {
    // Holds ON_ANY until the first event arrives; addObserver then replays the events up to the
    // current state, so a resumed lifecycle soon reports ON_RESUME.
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on lifecycle, so a new lifecycle removes the old observer before observing the new
    // one.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event -> state = event }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    // Reading state here recomposes the caller on each event.
    return state
}

/** An Android view inside Compose. */
@Composable
fun <T : View> VocAndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = {}
) {
    AndroidView(factory = factory, modifier = modifier, update = update)
}

/**
 * These colour aliases go through android.graphics.Color.parseColor, which throws
 * IllegalArgumentException on a string it cannot read.
 */
fun String.color(): Color = toColor()

fun String.toComposeColor(): Color = toColor()

fun hexColor(hex: String): Color = hex.toColor()

fun parseColor(hex: String): Color = hex.toColor()

fun hexToColor(hex: String): Color = hex.toColor()

/**
 * These click aliases keep the ripple via vocClickable; among them only clickableNoRipple drops
 * it.
 */
fun Modifier.onClick(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.click(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.withClick(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.simpleClickable(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.clickableExt(onClick: () -> Unit): Modifier = vocClickable(onClick)

fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier = noRippleClickable(onClick)

fun Modifier.clickAction(onClick: () -> Unit): Modifier = vocClickable(onClick)
