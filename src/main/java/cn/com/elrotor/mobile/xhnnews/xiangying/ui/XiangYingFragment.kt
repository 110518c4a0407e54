package cn.com.elrotor.mobile.xhnnews.xiangying.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.mobile.xhnnews.xiangying.compose.XiangYingComposable

/**
 * The 乡音 channel page where a column page (ColumnActivity) hosts a fragment: the same page as the
 * News tab's, resumed while the fragment is.
 */
class XiangYingFragment : Fragment() {
    private val status = mutableStateOf<ComposableStatus?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { XiangYingComposable(status) }
        }

    override fun onResume() {
        super.onResume()
        status.value = ComposableStatus.ON_RESUMED
    }

    override fun onPause() {
        super.onPause()
        status.value = ComposableStatus.ON_PAUSED
    }
}
