/*
 * Shows a bottom sheet in a translucent dialog window. VocBottomSheet creates the dialog once,
 * sets its content to SheetContent, and shows or dismisses it as the state becomes visible or
 * hidden. SheetContent measures the window and the sheet on each composition, gives
 * BottomSheetState the three anchors and places the sheet at state.currentTop(). It turns drags
 * into dragBy calls and then a settle. The dialog's content is set only once, so it reads every
 * argument through rememberUpdatedState holders to see the latest values.
 */
package cn.com.elrotor.composebase.composables.vocbottomsheet

import android.app.Dialog
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * A sheet that rises from the bottom of the screen in a window of its own (a [SheetLayout] in a
 * dialog): it shows [peekHeight] of itself when peeked and all of itself when expanded; it is
 * dragged by hand or by the scrolling of its content, and a touch above it or the back key hides
 * it. Hidden, it shows nothing.
 */
@Composable
fun VocBottomSheet(
    state: BottomSheetState,
    modifier: Modifier = Modifier,
    peekHeight: PeekHeight = PeekHeight.Fraction(0.5f),
    backgroundColor: Color = Color.White,
    dragHandle: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val view = LocalView.current
    val parent = rememberCompositionContext()
    val scope = rememberCoroutineScope()
    val currentContent = rememberUpdatedState(content)
    val currentHandle = rememberUpdatedState(dragHandle)
    val currentState = rememberUpdatedState(state)
    val currentModifier = rememberUpdatedState(modifier)
    val currentPeekHeight = rememberUpdatedState(peekHeight)
    val currentBackground = rememberUpdatedState(backgroundColor)
    // Remembered so one window lives across recompositions; the translucent theme leaves the
    // screen below visible around the sheet. A back key cancels the dialog, and the listener then
    // moves the state to Hidden so the state matches the closed window.
    val dialog = remember {
        Dialog(context, android.R.style.Theme_Translucent_NoTitleBar).apply {
            setOnCancelListener { scope.launch { currentState.value.hide() } }
        }
    }
    DisposableEffect(dialog) {
        val layout = SheetLayout(dialog.context, dialog.window!!)
        // Compose in the dialog's window needs the lifecycle, view models and saved state of the screen below.
        layout.setViewTreeLifecycleOwner(view.findViewTreeLifecycleOwner())
        layout.setViewTreeViewModelStoreOwner(view.findViewTreeViewModelStoreOwner())
        layout.setViewTreeSavedStateRegistryOwner(view.findViewTreeSavedStateRegistryOwner())
        layout.setParentAndContent(parent) {
            SheetContent(currentState.value, currentModifier.value, currentPeekHeight.value, currentBackground.value, { currentHandle.value() }) {
                currentContent.value()
            }
        }
        // Filling the window lets the full-size box in SheetContent receive touches above the
        // sheet.
        dialog.setContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Leaving composition disposes the dialog's composition and dismisses its window.
        onDispose {
            layout.disposeComposition()
            dialog.dismiss()
        }
    }
    // The window is up only while the sheet is peeked or expanded, so it shows again after a back key.
    val visible = state.isVisible
    // Reading isVisible during composition makes each change of currentValue recompose this call,
    // and SideEffect applies it to the window once that composition is applied.
    SideEffect { if (visible) dialog.show() else dialog.dismiss() }
}

@Composable
private fun SheetContent(
    state: BottomSheetState,
    modifier: Modifier,
    peekHeight: PeekHeight,
    backgroundColor: Color,
    dragHandle: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Zero until the first measure. While it is zero the sheet is placed at maxHeight, just below
    // the window, so it does not appear at the top before the anchors know its real height.
    val sheetHeight = remember { mutableIntStateOf(0) }
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .detectPointerPositionChanges(state, onTouchDown = { position ->
                // A touch above the sheet hides it.
                if (position.y < state.currentTop()) scope.launch { state.hide() }
            }) {}
    ) {
        val containerHeight = constraints.maxHeight.toFloat()
        // PeekHeight.Fraction(0.5f) in a 2000-pixel window gives 1000 pixels.
        val peekPx = when (peekHeight) {
            is PeekHeight.Dp -> with(density) { peekHeight.value.toPx() }
            is PeekHeight.Fraction -> containerHeight * peekHeight.value
        }
        val height = sheetHeight.intValue.toFloat().coerceAtMost(containerHeight)
        // Anchors are sheet tops in pixels and are rewritten on every composition of this box. A
        // 2000-pixel window with a 1200-pixel sheet and a 1000-pixel peek gives Expanded 800,
        // Peeked 1000, Hidden 2000. A 600-pixel sheet gives 1400 for both Expanded and Peeked,
        // because the peek is capped at the sheet's height.
        state.updateAnchors(
            mapOf(
                BottomSheetValue.Expanded to containerHeight - height,
                BottomSheetValue.Peeked to containerHeight - minOf(peekPx, height),
                BottomSheetValue.Hidden to containerHeight
            )
        )
        val connection = remember(state) { SheetNestedScrollConnection(state, scope) }
        // The offset lambda reads state.currentTop() during placement, so a drag or animation that
        // changes offset moves the sheet by relayout alone. Drag deltas are positive downwards,
        // like the state's offset.
        Column(
            modifier
                .align(Alignment.TopStart)
                .offset { IntOffset(0, if (sheetHeight.intValue == 0) constraints.maxHeight else state.currentTop().roundToInt()) }
                .onSizeChanged { sheetHeight.intValue = it.height }
                .draggable(
                    rememberDraggableState { delta -> scope.launch { state.dragBy(delta) } },
                    Orientation.Vertical,
                    onDragStopped = { scope.launch { state.settle() } }
                )
                .nestedScroll(connection)
                .background(backgroundColor)
        ) {
            // The handle sits inside the draggable column, so dragging it moves the sheet just as
            // dragging the content does.
            dragHandle()
            Box { content() }
        }
    }
}
