/*
 * Hosts a full-page web view, built in Compose, inside a classic Fragment for a fixed activity
 * page. The view's background and toolbar colour follow the theme: the semantic page background in
 * dark mode, and white otherwise. Each lifecycle and visibility override calls super first, then
 * reports the same event to FragmentTracker for analytics.
 */
package cn.com.elrotor.loginutil.activity.xhn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.common.webview.VocWebViewComposable
import cn.com.elrotor.mobile.common.webview.VocWebViewRefreshType
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.FragmentTracker

class WebCommonFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Ties disposal to the fragment's view lifecycle, so the composition is torn down with the
        // view and rebuilt in the next onCreateView.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            XhnTheme {
                val color = LocalSemanticColors.current
                val pageBackground = if (LocalDarkTheme.current) {
                    color.pageBackground
                } else {
                    Color.White
                }
                // Keyed on the colour, so the callback is only recreated when the colour changes,
                // for example on a theme switch.
                val onWebViewReady = remember(pageBackground) {
                    { webView: WebView -> webView.setBackgroundColor(pageBackground.toArgb()) }
                }
                // Passes the same colour to the toolbar and, through the callback, to the WebView
                // background, so the two match.
                VocWebViewComposable(
                    url = "https://interactive.example/huodong/index.html",
                    VocWebViewRefreshType = VocWebViewRefreshType.NORMAL_REFRESH_LAYOUT,
                    onVocWebViewCreated = onWebViewReady,
                    toolbarColorId = pageBackground,
                )
            }
        }
        return composeView
    }

    @QtDataInstrumented
    override fun onPause() {
        super.onPause()
        // Reported after super.onPause, so the tracker sees the state the Fragment has already
        // updated; the other overrides follow the same order.
        FragmentTracker.trackFragmentPause(this)
    }

    @QtDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTracker.trackFragmentResume(this)
    }

    @QtDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTracker.trackOnHiddenChanged(this, hidden)
    }

    @QtDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState)
    }
}
