/*
 * A fragment whose view is a ComposeView that renders Home. It detaches and forgets that view on
 * destroy, and it re-reads a shared flag from preferences on every resume.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools

class XinHuNanHaoFocusFragment : Fragment() {
    private var composeView: View? = null

    @SuppressLint("UnrememberedMutableState")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).also {
            it.setContent {
                // The composition is disposed when the lifecycle owner of the view tree is
                // destroyed.
                it.setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                   Home()
            }
            // The reference is kept so that onDestroy can remove the view's children and then drop
            // it.
            composeView = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        composeView?.run {
            if (this is ComposeView) {
                removeAllViews()
            }
        }
        composeView = null
    }

    override fun onResume() {
        super.onResume()
        // The flag is read again on each resume, so a preference change made while the fragment
        // was paused shows up when the user returns.
        isInListXinhunanhao.value = SharedPreferencesTools.isInListXinhunanhao()
    }
}
