/*
 * Hosts composable content in a dialog window and exposes that window through
 * DialogWindowProvider. The content lives in a state holder that Content reads.
 * setParentAndContent must run before composition: it links the parent composition, stores the
 * content and then creates the composition.
 */
package cn.com.elrotor.composebase.composables.vocbottomsheet

import android.content.Context
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.window.DialogWindowProvider

/**
 * 底部弹出布局
 */
class SheetLayout(
    context: Context,
    override val window: Window
) : AbstractComposeView(context),
    DialogWindowProvider {

    private val contentState = mutableStateOf<@Composable () -> Unit>({})

    private var content: @Composable () -> Unit by contentState

    /**
     * This stays false until setParentAndContent runs, so attaching to the window earlier starts
     * no composition without a parent or content.
     */
    private var shouldCreateComposition = false

    @Composable
    override fun Content() {
        content()
    }

    public override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    fun setParentAndContent(
        parent: CompositionContext,
        content: @Composable () -> Unit
    ) {
        setParentCompositionContext(parent)
        this.content = content
        shouldCreateComposition = true
        createComposition()
    }

}
