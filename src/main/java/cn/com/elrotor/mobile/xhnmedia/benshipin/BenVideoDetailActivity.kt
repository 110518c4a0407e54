/*
 * Shows one short-video detail page in Compose. pageContentState parses the benVideoParams intent
 * extra in initData; on failure the activity shows the message and finishes. onCreate does its
 * setup only when initialization succeeded: it styles the window, seeds presentationState with the
 * initial page and starts loading. Page switches requested by the content state come back through
 * setCurrentPageAndStart into presentationState. onDestroy marks the shared playback registry
 * released before releasing the content state.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.xhnmedia.videoplay.videostatistics.VideoStatisticsManager

/**
 * 单个视频页面
 */


class BenVideoDetailActivity : BaseComposeActivity() {
    private val presentationState = BenVideoDetailPagePresentationState()
    /**
     * Lazy, so the state is built on first use. It is handed a reader for the current page, the
     * page-switch callback and a toast reporter.
     */
    private val pageContentState by lazy {
        BenVideoDetailPageContentState(
            presentationState::currentPage,
            ::setCurrentPageAndStart,
            { MyToast.show(it) },
        )
    }

    override fun initData() {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // A Failed result shows its message and finishes the activity; Success needs no further
        // action here.
        when (val result = pageContentState.initialize(intent.getStringExtra("benVideoParams"))) {
            BenVideoDetailPageContentState.InitializationResult.Success -> Unit
            is BenVideoDetailPageContentState.InitializationResult.Failed -> {
                MyToast.show(this, result.message)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns early when initialization failed, so a finishing activity never styles its
        // window or starts loading.
        if (!pageContentState.isInitialized) return

        ImmersedStatusbarUtils.initAfterSetContentView(
            this,
            false,
        )
        window?.setNavigationBarColor(Color.BLACK)
        // The initial page is set before loading starts.
        presentationState.setInitialPage(pageContentState.entryParams.initialPage())
        pageContentState.startLoading()
        pageContentState.setupInitialEntryState()
    }

    private fun setCurrentPageAndStart(index: Int) {
        if (!pageContentState.isInitialized) return

        // Indices that presentationState refuses are ignored silently.
        if (presentationState.canSwitchToPage(index)) {
            presentationState.switchToPage(index)
        }
    }

    @Composable
    override fun ComposableContent() {
        // 页面壳层只负责承接 ViewModel 状态和 Activity 生命周期事件。
        val pageState = pageContentState
        // Keyed on the activity, so recompositions reuse the same lambda.
        val onBackPressed = remember(this) { { onBackPressedDispatcher.onBackPressed() } }

        BenVideoDetailPageRoot(
            this,
            pageState,
            presentationState,
            onBackPressed,
        )
    }

    override fun onDestroy() {
        // The registry is marked RELEASED before the content state is released.
        BenShortVideoPlaybackStateRegistry.updateState(PlaybackState.RELEASED)
        pageContentState.release()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Statistics are reported on every stop, not only when the activity is destroyed.
        VideoStatisticsManager.report(this)
    }
}
