/*
 * Wraps a ComposeView in a FrameLayout so the View-based lists can show the Compose card. setData
 * writes a Compose state that the content reads.
 */
package cn.com.elrotor.mobile.xiangwen.common.complaintview

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import cn.com.elrotor.mobile.base.customview.IActionListener
import cn.com.elrotor.mobile.base.customview.IView

/** The complaint card of the View-based lists: the Compose card ([ComplaintComposable]) in a list row. */
class ComplaintView(context: Context) : FrameLayout(context), IView<ComplaintViewModel> {
    /**
     * Null until setData is first called; while it is null, the content draws nothing.
     */
    private val complaint = mutableStateOf<ComplaintViewModel?>(null)

    init {
        addView(ComposeView(context).apply {
            setContent { complaint.value?.let { ComplaintComposable(it) } }
        })
    }

    /**
     * Writing the state recomposes the card, so a reused row shows its new complaint without a new
     * ComposeView.
     */
    override fun setData(data: ComplaintViewModel) {
        complaint.value = data
    }

    override fun setStyle(style: Int) {
    }

    override fun setActionListener(listener: IActionListener?) {
    }
}
