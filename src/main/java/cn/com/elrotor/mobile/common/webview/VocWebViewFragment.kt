/*
 * Shows a URL in a Compose-hosted VocWebViewComposable inside a fragment. newInstance packs the
 * URL and the native-refresh choice into arguments, onCreate reads them back, and onCreateView
 * turns that choice into either NORMAL_REFRESH_LAYOUT or NONE. The lifecycle and visibility
 * overrides call super first and then report the same event to FragmentTracker.
 */
package cn.com.elrotor.mobile.common.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.FragmentTracker

class VocWebViewFragment : Fragment() {
    private var url: String = ""
    private var canNativeRefresh: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments keep the defaults of an empty URL and refresh allowed; a null URL from
        // newInstance also becomes empty through orEmpty.
        arguments?.let { bundle ->
            url = bundle.getString(ARG_URL).orEmpty()
            // The boolean is only read when present, since getBoolean would return false for a
            // missing key and silently disable refresh.
            if (bundle.containsKey(ARG_CAN_NATIVE_REFRESH)) {
                canNativeRefresh = bundle.getBoolean(ARG_CAN_NATIVE_REFRESH)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Composition is disposed when the view tree's lifecycle is destroyed, tying the
            // WebView's composable to the fragment's view rather than to the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            VocWebViewComposable(
                url = url,
                VocWebViewRefreshType = if (canNativeRefresh) VocWebViewRefreshType.NORMAL_REFRESH_LAYOUT else VocWebViewRefreshType.NONE
            )
        }
    }

    @QtDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTracker.trackOnHiddenChanged(this, hidden)
    }

    @QtDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTracker.trackFragmentPause(this)
    }

    @QtDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTracker.trackFragmentResume(this)
    }

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @QtDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_CAN_NATIVE_REFRESH = "can_native_refresh"

        /**
         * Both keys are always written here, so fragments made this way never rely on the
         * defaults.
         */
        fun newInstance(
            url: String?,
            canNativeRefresh: Boolean = true,
        ): VocWebViewFragment = VocWebViewFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putBoolean(ARG_CAN_NATIVE_REFRESH, canNativeRefresh)
            }
        }
    }
}
