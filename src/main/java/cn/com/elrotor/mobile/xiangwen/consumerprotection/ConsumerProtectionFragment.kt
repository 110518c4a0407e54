/*
 * Shows one field's complaints in a pull-to-refresh list. The fragment builds a
 * ComplaintListViewModel for TYPE_ALL with the realm_id from its arguments. It wires refresh and
 * load-more to that view model and puts each successful result into the adapter. newInstance is
 * the way to create it, since it stores the realm id the view model needs.
 */
package cn.com.elrotor.mobile.xiangwen.consumerprotection

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.complaint.list.ComplaintListAdapter
import cn.com.elrotor.mobile.xiangwen.complaint.list.ComplaintListViewModel
import cn.com.elrotor.mobile.xiangwen.complaint.list.XiangWenComplaintListActivity
import cn.com.elrotor.mobile.xiangwen.databinding.FragmentConsumerProtectionBinding

/** One page of 全民消保: the complaints of one field (realm_id), page by page. */
class ConsumerProtectionFragment :
    MvvmFragment<FragmentConsumerProtectionBinding, ComplaintListViewModel, BaseViewModel>() {
    private val adapter = ComplaintListAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_consumer_protection

    /**
     * Without the argument, the realm id is an empty string rather than null.
     */
    override fun createViewModel(): ComplaintListViewModel =
        ComplaintListViewModel(XiangWenComplaintListActivity.TYPE_ALL, "", arguments?.getString(REALM_ID).orEmpty())

    override fun getFragmentTag(): String = "ConsumerProtectionFragment"

    override fun onViewCreated() {
        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewDataBinding.recyclerView.adapter = adapter
        viewDataBinding.smartRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        viewDataBinding.smartRefreshLayout.setOnLoadMoreListener { viewModel.loadNextPage() }
        initTips(viewDataBinding.smartRefreshLayout, { viewModel.refresh() }, false)
    }

    /**
     * Stops both the refresh and the load-more indicators on every answer, success or not, since
     * either may have started the load. On failure, the list keeps what it showed.
     */
    override fun onNetworkResponded(data: List<BaseViewModel>?, success: Boolean) {
        viewDataBinding.smartRefreshLayout.finishRefresh()
        viewDataBinding.smartRefreshLayout.finishLoadMore(0)
        if (success) {
            showSuccess()
            adapter.setItems(data)
        }
    }

    companion object {
        private const val REALM_ID = "realm_id"

        fun newInstance(realmId: String) = ConsumerProtectionFragment().apply {
            arguments = Bundle().apply { putString(REALM_ID, realmId) }
        }
    }
}
