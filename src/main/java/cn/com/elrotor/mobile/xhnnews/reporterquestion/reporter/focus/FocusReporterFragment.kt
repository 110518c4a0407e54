/*
 * Hosts a Compose screen listing the reporters the user follows, backed by a
 * ReportFocusListViewModel shared at activity scope. onCreateView builds a ComposeView wrapped in
 * the app and reporter-question themes. When the view model's list has items, it renders them
 * through the shared list composable. Otherwise it shows a placeholder image that calls refresh
 * when tapped. The created view is kept in a field so that onDestroy can clear its children and
 * drop the reference.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.focus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.composables.clickable
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.commonlist.commonListComposable
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionTheme

class FocusReporterFragment:Fragment() {
    /**
     * The view model is created lazily on first use, which happens during composition. The
     * provider is keyed to the host activity, so the host must be an AppCompatActivity, and every
     * fragment of that activity that asks for this class gets the same instance.
     */
    private val viewModel: ReportFocusListViewModel by lazy {
        ViewModelProvider(
            activity as AppCompatActivity, object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds a ReportFocusListViewModel, so
                // the unchecked cast holds only because the get call below asks for that class.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ReportFocusListViewModel() as T
                }
            }
        ).get(
            ReportFocusListViewModel::class.java
        )
    }
    private var composeView:View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return  ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the destruction of the view tree's lifecycle
                // owner.
                this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                XhnTheme {
                    ReporterQuestionTheme {
                        val isDarkTheme = LocalDarkTheme.current
                        val semanticColors = LocalSemanticColors.current
                        // In dark theme the whole box gets the surface colour; in light theme no
                        // background is drawn, so whatever lies behind the fragment shows through.
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .then(if(isDarkTheme) Modifier.background(
                                semanticColors.surface) else Modifier)) {
                            if (viewModel.list.isNotEmpty()){
                                viewModel.commonListComposable(
                                    containerColor = if(isDarkTheme) semanticColors.surface else Color.Transparent,
                                    contentColor = if(isDarkTheme) semanticColors.textSecondary else Color.Unspecified
                                )
                            }else{
                                // The empty-state image is a centred square sized by
                                // widthDpIntToPx(213) on both sides, and tapping it asks the view
                                // model to reload.
                                vocAsyncImage(
                                    model = R.mipmap.ic_no_focus_reporter_bg,
                                    modifier = Modifier
                                        .width(widthDpIntToPx(213))
                                        .height(widthDpIntToPx(213))
                                        .align(Alignment.Center)
                                        .clickable {
                                            viewModel.refresh()
                                        })
                            }
                        }
                    }
                }
            }
        }.also {
            composeView =it
        }
    }

    /**
     * Clears the ComposeView's children and the field, so the fragment no longer holds the view
     * after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (composeView as? ComposeView)?.removeAllViews()
        composeView = null
    }
    
}
