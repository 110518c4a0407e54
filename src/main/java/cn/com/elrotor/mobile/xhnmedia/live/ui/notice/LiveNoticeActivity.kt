/*
 * Shows the list of upcoming live broadcasts for one module. The module id is read from the
 * launching intent and passed into VideoNoticeViewModel, and the results come back through
 * onNetworkResponded into a LiveRvAdapter inside the RecyclerView. Pull-to-refresh calls
 * refresh(), pull-up calls loadNextPage(), and every response stops both indicators.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.notice

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityLiveNoticeBinding
import cn.com.elrotor.mobile.xhnmedia.live.ui.living.LiveRvAdapter

import com.scwang.smart.refresh.header.ClassicsHeader

import java.util.ArrayList

class LiveNoticeActivity :
    MvvmActivity<ActivityLiveNoticeBinding, VideoNoticeViewModel, BaseViewModel>(),
    View.OnClickListener {
    private var moduleId: String = ""

    override fun getLayoutId(): Int = R.layout.activity_live_notice

    override fun getFragmentTag(): String = "VideoLivingActivity"

    override fun getImmersedTopView(): View {
        return viewDataBinding.rootLl
    }


    /**
     * Starts empty. Each successful response passes its whole list to setItems.
     */
    var adapter = LiveRvAdapter(ArrayList(), 0)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The module id must be known before super.onCreate() creates the view model
        moduleId = intent.getStringExtra("module_id") ?: ""
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs after the intent is read in onCreate, so moduleId holds the extra, or an empty string
     * when the extra is missing.
     */
    override fun createViewModel(): VideoNoticeViewModel {
        return VideoNoticeViewModel(moduleId)
    }

    /**
     * Registered through initCommonTitleBar, so only the title bar's left button closes the
     * screen; any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> finish()
            else -> {
            }
        }
    }

    override fun onNetworkResponded(data: List<BaseViewModel>?, isSuccess: Boolean) {
        // Both indicators are stopped whatever the gesture or outcome, so neither keeps spinning
        // after a failure.
        viewDataBinding.refreshLayout.finishRefresh()
        viewDataBinding.refreshLayout.finishLoadMore()
        // On failure the list is left as it was and showSuccess is not called.
        if (isSuccess) {
            showSuccess()
            // A null data list becomes an empty list, which clears the adapter.
            adapter.setItems(data?.map { it } ?: ArrayList())
        }
    }

    override fun onViewCreated() {
        initCommonTitleBar("直播预告", this)
        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewDataBinding.recyclerView.adapter = adapter
        viewDataBinding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        viewDataBinding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadNextPage()
        }

        viewDataBinding.refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        // The tips view's retry action runs the same refresh as pull-to-refresh.
        initTips(viewDataBinding.refreshLayout, { viewModel.refresh() }, false)
    }

}
