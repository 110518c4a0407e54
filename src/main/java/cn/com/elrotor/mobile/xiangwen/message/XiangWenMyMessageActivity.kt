/*
 * Shows a message list in a pull-to-refresh RecyclerView backed by XiangWenMyMessageViewModel.
 * onViewCreated wires up the list, the refresh header, the tips, the back button and a monitor
 * event. onResume uses the needLogin extra and the stored login state to choose between showing
 * the not-logged-in tip and refreshing. Results come back in onNetworkResponded, which stops the
 * refresh animation and fills the adapter.
 */
package cn.com.elrotor.mobile.xiangwen.message

import android.content.res.ColorStateList
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.XiangWenTipsAppearance
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenMyMessageBinding
import com.quick.qt.analytics.autotrack.ClickTracker
import com.scwang.smart.refresh.header.ClassicsHeader

class XiangWenMyMessageActivity :
    MvvmActivity<ActivityXiangWenMyMessageBinding, XiangWenMyMessageViewModel, BaseViewModel>() {

    private var adapter = XiangWenMessageListAdapter()

    /**
     * Builds the view model through the application-wide AndroidViewModelFactory;
     * ComposeBaseApplication.application must be set, or the !! throws.
     */
    override fun createViewModel(): XiangWenMyMessageViewModel {
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(ComposeBaseApplication.application!!)
        return ViewModelProvider(this, factory)[XiangWenMyMessageViewModel::class.java]
    }

    override fun getLayoutId() = R.layout.activity_xiang_wen_my_message

    /**
     * "1", which is also the value used when the extra is missing, makes onResume check login; any
     * other string skips the check and always refreshes.
     */
    private var needLogin = "1"
    override fun onViewCreated() {
        needLogin = intent.getStringExtra("needLogin") ?: "1"
        // Of the tip callbacks, the first retries by refreshing the view model and the last opens
        // the login screen through ILoginService.
        initTips(viewDataBinding.smartRefreshLayout,
            { viewModel.refresh() }, null, {
                VocServiceLoader.load(ILoginService::class.java).toLogin(this)
            }
        )
        viewDataBinding.recyclerView.layoutManager =
            LinearLayoutManager(this)
        viewDataBinding.recyclerView.adapter = adapter
        viewDataBinding.smartRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        val classicsHeader = ClassicsHeader(mContext, null)
        viewDataBinding.smartRefreshLayout.setRefreshHeader(
            classicsHeader
        )
        // In dark mode the back icon and the refresh header are recolored; in light mode they keep
        // their layout colors.
        if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnApp)) {
            // 背景颜色
            val backgroundColor = getColor(R.color.xhn_xw_interaction_background)
            // 副标题颜色
            val subTitleColor = getColor(R.color.xhn_xw_message_summary)
            viewDataBinding.ivBack.imageTintList =
                ColorStateList.valueOf(getColor(R.color.xhn_my_comment_icon));

            classicsHeader.setBackgroundColor(backgroundColor)
            classicsHeader.setPrimaryColor(backgroundColor).setAccentColor(subTitleColor)
        }
        // Load-more is turned off, so pull-to-refresh and onResume are the only paths that reload
        // the list.
        viewDataBinding.smartRefreshLayout.setEnableLoadMore(false)
        viewDataBinding.ivBack.setOnClickListener {
            finish()
            ClickTracker.trackViewOnClick(it)
        }


        // Reports a personal_my_message monitor event with the stored uid each time the view is
        // created.
        SPIInstance.getMonitorService().monitor(
            "personal_my_message",
            MonitorParams.create().apply { put("user_id", SharedPreferencesTools.getUserInfo("uid")) }
        )
    }

    /**
     * Runs on every resume, so coming back from the login screen checks the login state again and
     * reloads the list.
     */
    override fun onResume() {
        super.onResume()
        // 需要登录查看我的消息
        if (needLogin == "1") {
            // 未登录
            if (!SharedPreferencesTools.isLogin()) {
                showNoLogin()
            } else {
                hideNoLogin()
                viewModel.refresh()
            }
        } else {
            viewModel.refresh()
        }

    }

    override fun onChanged(t: Any?) {
        super.onChanged(t)
        // Applies the dark tips styling to smartRefreshLayout after the base handling of each
        // change.
        XiangWenTipsAppearance.applyDarkTheme(viewDataBinding.smartRefreshLayout)
    }

    override fun showNoLogin() {
        super.showNoLogin()
        // Same styling step as in onChanged, run after the base class shows the not-logged-in tip.
        XiangWenTipsAppearance.applyDarkTheme(viewDataBinding.smartRefreshLayout)
    }

    override fun onNetworkResponded(data: List<BaseViewModel>?, cacheData: Boolean) {
        // The refresh animation stops on every response. The adapter is filled and success is
        // shown only when cacheData is true, so a response with cacheData false leaves the list
        // unchanged.
        viewDataBinding.smartRefreshLayout.finishRefresh()
        if (cacheData) {
            showSuccess()
            adapter.setItems(data)
        }
    }

    override fun getImmersedTopView(): LinearLayout = viewDataBinding.rootView    //沉浸式
    override fun isLightStatusBar() = !XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnApp)
    override fun getFragmentTag() = "XiangWenMyMessageActivity"
    override fun getNoDataResID() =
        if (ComposeBaseApplication.isXhnApp) R.mipmap.tips_no_message_xhn else R.mipmap.tips_no_message_xhn_cloud

}
