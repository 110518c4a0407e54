/*
 * Shows the live home list in a two-column grid and reloads it through VideoLiveViewModel, which
 * is built with moduleId. onAttach reads moduleId from the arguments, so a view model created
 * after that point receives it. Pull-to-refresh and load-more both delegate to the view model.
 * Each network response comes back through onNetworkResponded. That method counts the live-section
 * models and gives the count to the item decoration, stops both loading indicators, and on success
 * hands the list to the adapter.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.home

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentVideoLiveBinding
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.notice.LiveNoticeViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.review.LiveReviewHeadModel

@StabilityInferred(parameters = 0)
class VideoLiveHomeFragment : MvvmFragment<FragmentVideoLiveBinding, VideoLiveViewModel, BaseViewModel>(){
    var moduleId = ""
    var adapter = VideoLiveHomeRvAdapter()
    var itemDecoration = LiveHomeItemDecoration()
    var liveCount = 0
    /**
     * Reads moduleId at call time, so the argument is seen only if onAttach has already run.
     */
    override fun createViewModel() = VideoLiveViewModel(moduleId)

    fun isLiveModel(model: BaseViewModel?): Boolean {
        // Only these three section types count, e.g. a list of [notice, live, other, other] gives
        // 2.
        return model is LiveNoticeViewModel || model is LiveViewModel || model is LiveReviewHeadModel
    }

    override fun getFragmentTag(): String = "LiveFragment"
    override fun getLayoutId(): Int = R.layout.fragment_video_live

    override fun onAttach(context: Context) {
        super.onAttach(context)
        moduleId = arguments?.getString("module_id") ?: ""
    }

    override fun onViewCreated() {
        context?.let {
            // Span count 2 lays items out two per row.
            viewDataBinding.rv.layoutManager = GridLayoutManager(context, 2)
            viewDataBinding.rv.addItemDecoration(itemDecoration)
            viewDataBinding.rv.adapter = adapter
            viewDataBinding.srlList.setOnLoadMoreListener { viewModel.loadNextPage() }
            viewDataBinding.srlList.setOnRefreshListener { refreshData() }
            initTips(viewDataBinding.srlList, {
                refreshData()
            }, false)
        }
    }

    override fun onNetworkResponded(list: List<BaseViewModel>?, success: Boolean) {
        list?.run {
            // A null or empty list leaves liveCount and the decoration's previous count unchanged.
            if (this.size > 0) {
                // Reset before counting so the count reflects only this response.
                liveCount = 0
                this.forEach {
                    if (isLiveModel(it)) {
                        liveCount++
                    }
                }
                itemDecoration.setLiveCount(liveCount)
            }
        }
        // Both indicators are stopped whatever the outcome, so whichever one is active ends.
        viewDataBinding.srlList.finishRefresh()
        viewDataBinding.srlList.finishLoadMore()
        if (success) {
            showSuccess()
            // On failure the adapter keeps its previous items.
            adapter.setItems(list)
        }
    }
    private fun refreshData() {
        // Load-more is re-enabled on every refresh, whether it came from a pull or from the tips
        // view.
        viewDataBinding.srlList.setEnableLoadMore(true)
        viewModel.refresh()
    }
}
