/*
 * Full-screen list of live streams titled "正在直播", with pull-to-refresh and load-more driving
 * VideoLivingViewModel. The view model is built with the module_id extra from the launching
 * intent. Responses arrive in onNetworkResponded, which stops the refresh indicators and, on a
 * load, swaps the adapter's items. The shared video player helper is paused when the screen goes
 * to the background and released when it is destroyed.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.living

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityVideoLivingBinding

import com.scwang.smart.refresh.header.ClassicsHeader

class VideoLivingActivity : MvvmActivity<ActivityVideoLivingBinding, VideoLivingViewModel, BaseViewModel>(), View.OnClickListener {
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Starts empty; onNetworkResponded later replaces its contents.
     */
    private val adapter = LiveRvAdapter(ArrayList(), 0)
    private var moduleId: String = ""

    override fun getFragmentTag(): String {
        return "VideoLivingActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so createViewModel sees the extra instead of the empty
        // default if the base class calls it during setup.
        moduleId = intent.getStringExtra("module_id") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun createViewModel() = VideoLivingViewModel(moduleId)

    override fun getImmersedTopView(): View = viewDataBinding.rootLl

    override fun getLayoutId() = R.layout.activity_video_living

    override fun onViewCreated() {
        initCommonTitleBar("正在直播", this)
        // The manager is kept in the field and also attached to the RecyclerView together with the
        // adapter.
        layoutManager = LinearLayoutManager(this).apply {
            viewDataBinding.recyclerView.layoutManager = this
            viewDataBinding.recyclerView.adapter = adapter
        }
        viewDataBinding.refreshLayout.apply {
            setOnRefreshListener { viewModel.refresh() }
            setOnLoadMoreListener { viewModel.loadNextPage() }
            setRefreshHeader(ClassicsHeader(mContext, null))
        }
        // The tips view retries through viewModel.refresh, the same call that pull-to-refresh
        // makes.
        initTips(viewDataBinding.refreshLayout, { viewModel.refresh() }, false)
    }

    override fun onNetworkResponded(items: List<BaseViewModel>?, isLoad: Boolean) {
        viewDataBinding.refreshLayout.apply {
            finishRefresh()
            finishLoadMore()
        }
        if (isLoad) {
            showSuccess()
            // map copies the items into a new list, and a null list becomes an empty one, so a
            // null load clears the screen.
            adapter.setItems(items?.map { it } ?: ArrayList<BaseViewModel>())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the title bar's left button is handled; any other id or a null view does
            // nothing.
            R.id.common_left -> finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared player so playback does not continue while the screen is not in the
        // foreground.
        SPIInstance.instanceOfVideoPlayerHelper.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and frees the shared player once the screen is gone.
        SPIInstance.instanceOfVideoPlayerHelper.release()
    }
}
