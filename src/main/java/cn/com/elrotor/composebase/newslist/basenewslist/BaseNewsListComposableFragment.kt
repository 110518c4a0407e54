/*
 * A fragment hosting a ComposeView that renders the subclass's Content inside AppTheme. It also
 * exposes status, a Compose state that ViewPager page selection and the fragment lifecycle drive.
 * Status starts as ON_CREATE. It becomes ON_RESUMED when the page is selected or when onResume
 * finds the whole parent chain visible, and ON_PAUSED on every onPause. Composables reading status
 * recompose when it changes.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.theme.AppTheme

abstract class BaseNewsListComposableFragment : Fragment(), ViewPager.OnPageChangeListener {

    // Compose Lifecycle 状态机
    val status: MutableState<ComposableStatus> = mutableStateOf(ComposableStatus.ON_CREATE)

    /**
     * Walks from this fragment up through parentFragment and is true only if every fragment in the
     * chain is resumed and has userVisibleHint set, so a child inside a hidden tab stays not
     * visible.
     */
    private fun isUserVisible() =
        generateSequence(this as Fragment) { it.parentFragment }
            .all { it.userVisibleHint && it.isResumed }

    abstract fun getFragmentTag(): String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    this@BaseNewsListComposableFragment.Content()
                }
            }
        }
    }

    @Composable
    abstract fun Content()

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Selection marks the page resumed without the isUserVisible check used in onResume.
     */
    override fun onPageSelected(position: Int) {
        status.value = ComposableStatus.ON_RESUMED
    }

    override fun onPageScrollStateChanged(state: Int) {
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super empties the bundle, so nothing written to outState by this fragment
        // or its base class is kept.
        outState.clear()
    }

    override fun onResume() {
        super.onResume()
        getFragmentTag()
        toString()
        // If the chain is not visible, status keeps its previous value, for example ON_PAUSED,
        // until onPageSelected runs.
        if (isUserVisible()) {
            getFragmentTag()
            isVisible
            toString()
            status.value = ComposableStatus.ON_RESUMED
        }
    }

    override fun onPause() {
        super.onPause()
        status.value = ComposableStatus.ON_PAUSED
        getFragmentTag()
        toString()
    }
}
