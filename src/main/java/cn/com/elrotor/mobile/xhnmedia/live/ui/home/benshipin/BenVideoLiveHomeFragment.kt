/*
 * Shows a two-column grid of video items backed by BenVideoLiveViewModel, with pull-to-refresh and
 * load-more wired to the view model's refresh and loadNextPage. Results come back through
 * onNetworkResponded. It first counts the live-type entries (notice, live, review head) and hands
 * that count to the shared item decoration. Then it stops both refresh indicators and, when the
 * response is a load, replaces the adapter's items.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.home.benshipin

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentVideoLiveBinding
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.LiveHomeItemDecoration
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.notice.LiveNoticeViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.review.LiveReviewHeadModel

import com.scwang.smart.refresh.header.ClassicsHeader

class BenVideoLiveHomeFragment : MvvmFragment<FragmentVideoLiveBinding, BenVideoLiveViewModel>() {

    /**
     * Recounted only when a non-empty list arrives, so a null or empty response leaves the
     * decoration with the previous count.
     */
    private var liveItemCount = 0
    private val adapter = BenVideoLiveHomeRvAdapter()

    private val itemDecoration = LiveHomeItemDecoration()
    private var moduleId: String = ""

    override fun getFragmentTag(): String {
        return "BenLiveFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_live
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments or a missing "module_id" key both leave the empty string.
        moduleId = arguments?.getString("module_id") ?: ""
    }

    override fun onViewCreated() {
        context?.let {
            // Span count 2 gives two items per row; the decoration's live count is read against
            // this layout.
            viewDataBinding.rv.layoutManager = GridLayoutManager(context, 2)
            viewDataBinding.rv.addItemDecoration(itemDecoration)
            viewDataBinding.rv.adapter = adapter
            viewDataBinding.refreshLayout.apply {
                setOnLoadMoreListener { viewModel.loadNextPage() }
                setRefreshHeader(ClassicsHeader(activity, null))
                setOnRefreshListener { refreshData() }
            }
            // The tips view retries through refreshData, the same path as a pull-to-refresh.
            initTips(viewDataBinding.refreshLayout, { refreshData() }, false)
        }
    }

    private fun refreshData() {
        viewDataBinding.refreshLayout.U(true)
        // Starts the reload in the view model; its result arrives later in onNetworkResponded.
        viewModel.refresh()
    }

    override fun createViewModel() = BenVideoLiveViewModel()

    override fun onNetworkResponded(items: ArrayList<BaseViewModel>?, isLoad: Boolean) {
        // Example: items [LiveViewModel, LiveNoticeViewModel, another model] give liveItemCount 2,
        // which is passed to the decoration.
        if (items != null && items.isNotEmpty()) {
            liveItemCount = 0
            for (item in items) {
                if (isLiveItem(item)) liveItemCount++
            }
            itemDecoration.setLiveItemCount(liveItemCount)
        }
        // Both indicators are closed whichever one started the request, so neither keeps spinning
        // after a response.
        viewDataBinding.refreshLayout.apply {
            finishRefresh()
            finishLoadMore()
        }
        // The adapter is replaced only when isLoad is true; otherwise the response only stops the
        // indicators.
        if (isLoad) {
            showSuccess()
            adapter.setItems(items)
        }
    }

    private fun isLiveItem(item: BaseViewModel?): Boolean {
        // The is-checks already reject null, so any type outside these three counts as non-live.
        return item != null && (item is LiveNoticeViewModel || item is LiveViewModel || item is LiveReviewHeadModel)
    }


}
