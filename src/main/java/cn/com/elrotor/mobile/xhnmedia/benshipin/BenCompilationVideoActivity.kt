/*
 * Hosts the pager of one video topic. The intent's "benVideoParams" JSON is parsed by the content
 * state in initData, and onCreate goes on only if that parse succeeded: it seeds the presentation
 * state's page, loads the videos and aligns the pager to the entry page. The content state reaches
 * the presentation state only through the lambdas given here, which read its current page and ask
 * setCurrentPage to switch. On destroy the playback registry is marked released before the content
 * state is released, and each stop reports video statistics.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.graphics.Color
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.xhnmedia.videoplay.videostatistics.VideoStatisticsManager
import cn.com.elrotor.mobile.xhnmedia.witness.WitnessPageTitleBar

/**
 * 视频合集：the videos of one video topic, opened by the media service with the same
 * "benVideoParams" JSON as the video page, carrying the topic's id and title. The topic title heads
 * the pager of its videos.
 */
class BenCompilationVideoActivity : BaseComposeActivity() {
    private val presentationState = BenVideoDetailPagePresentationState()
    /**
     * Lazy, so the state is built on first use. Its lambdas read and set presentationState's page
     * and show toasts.
     */
    private val pageContentState by lazy {
        BenVideoDetailPageContentState(
            presentationState::currentPage,
            ::setCurrentPage,
            { MyToast.show(it) },
        )
    }

    override fun initData() {
        when (val result = pageContentState.initialize(intent.getStringExtra("benVideoParams"))) {
            BenVideoDetailPageContentState.InitializationResult.Success -> Unit
            is BenVideoDetailPageContentState.InitializationResult.Failed -> {
                // When the JSON fails to parse, the screen shows the failure message and closes.
                // isInitialized stays false, so onCreate, the content and onDestroy all skip the
                // page state.
                MyToast.show(this, result.message)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops here when parsing failed, since entryParams is lateinit and reading it would
        // throw.
        if (!pageContentState.isInitialized) return
        window?.setNavigationBarColor(Color.BLACK)
        // The page is seeded before loading so that setupInitialEntryState finds the pager already
        // on the entry page. For example, an index of "3" with five videos stays on page 3 without
        // a switch.
        presentationState.setInitialPage(pageContentState.entryParams.initialPage())
        pageContentState.startLoading()
        pageContentState.setupInitialEntryState()
    }

    /**
     * Goes through canSwitchToPage, so an index outside the page count last set by the page root,
     * or the page already shown, is ignored.
     */
    private fun setCurrentPage(index: Int) {
        if (presentationState.canSwitchToPage(index)) {
            presentationState.switchToPage(index)
        }
    }

    @Composable
    override fun ComposableContent() {
        // Remembered per activity, so the same lambda reaches the root and the title bar across
        // recompositions.
        val onBackPressed = remember(this) { { onBackPressedDispatcher.onBackPressed() } }
        Box(modifier = Modifier.fillMaxSize()) {
            // Nothing is drawn when parsing failed, as entryParams is unset.
            if (pageContentState.isInitialized) {
                BenVideoDetailPageRoot(this@BenCompilationVideoActivity, pageContentState, presentationState, onBackPressed)
                WitnessPageTitleBar(pageContentState.entryParams.params.topicTitle.orEmpty(), onBackPressed)
            }
        }
    }

    override fun onDestroy() {
        // Marked released even when the page was never initialized, so the registry does not keep
        // a playing state for a destroyed page.
        BenShortVideoPlaybackStateRegistry.updateState(PlaybackState.RELEASED)
        if (pageContentState.isInitialized) pageContentState.release()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, not only when the activity finishes.
        VideoStatisticsManager.report(this)
    }
}
