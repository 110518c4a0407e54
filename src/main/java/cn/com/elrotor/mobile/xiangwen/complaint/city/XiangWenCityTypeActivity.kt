/*
 * Shows the city complaint categories in a three-column grid with pull-to-refresh, and leads on to
 * the complaint type screen. The view model comes from the application-scoped
 * AndroidViewModelFactory. Both the tips' retry action and a pull call its refresh. Results come
 * back through onNetworkResponded, which ends the refresh animation and hands the items to the
 * adapter. The complaint_type extra this screen received is passed on unchanged when Next is
 * tapped.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.recyclerview.SpaceItemDecoration
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.XiangWenTipsAppearance
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenCityComplaintBinding
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.jetbrains.anko.internals.AnkoInternals

class XiangWenCityTypeActivity : MvvmActivity<ActivityXiangWenCityComplaintBinding, XiangWenCityTypeViewModel, BaseViewModel>() {
    val adapter = XiangWenCityTypeAdapter()

    override fun createViewModel(): XiangWenCityTypeViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(ComposeBaseApplication.application)
        ).get(
            XiangWenCityTypeViewModel::class.java
        )
    }

    override fun getFragmentTag(): String {
        return "XiangWenCitySelectActivity"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_xiang_wen_city_complaint
    }

    override fun isLightStatusBar(): Boolean {
        return !XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode)
    }

    override fun onViewCreated() {
        // The callback lets the loading or error tips start a reload through the same refresh path
        // that a pull uses.
        initTips(viewDataBinding.smartRefreshLayout, {
            refreshData()
        }, true)
        viewDataBinding.recyclerView.layoutManager = GridLayoutManager(mContext,3,RecyclerView.VERTICAL,false)
        // The span count of 3 matches the grid's column count, so the spacing lines up with the
        // three columns.
        viewDataBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                mContext.resources.getDimensionPixelOffset(
                    R.dimen.x10
                ), 3
            )
        )
        viewDataBinding.recyclerView.adapter = adapter
        viewDataBinding.smartRefreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        viewDataBinding.smartRefreshLayout.setRefreshHeader(ClassicsHeader(mContext, null))
        // In dark mode the back icon is tinted and the refresh header is recoloured; light mode
        // keeps the layout's own colours.
        if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode)) {
            viewDataBinding.btnBack.setColorFilter(getColor(R.color.xhn_my_comment_icon))
            viewDataBinding.smartRefreshLayout.setPrimaryColors(
                getColor(R.color.xhn_my_comment_surface), getColor(
                    R.color.xhn_my_comment_text_secondary))
        }
        // There is only one page of categories, so only pull-to-refresh is enabled.
        viewDataBinding.smartRefreshLayout.setEnableLoadMore(false)
        viewDataBinding.btnBack.setOnClickListener {
            onBackClick(it)
        }
        viewDataBinding.btnNext.setOnClickListener {
            onNextClick(it)
        }
    }

    /**
     * The refresh and load-more indicators end on every response, but the tips are cleared and the
     * items replaced only when isStale is true.
     */
    override fun onNetworkResponded(t: List<BaseViewModel>?, isStale: Boolean) {
        viewDataBinding.smartRefreshLayout.finishRefresh()
        // Zero means the load-more state finishes without delay.
        viewDataBinding.smartRefreshLayout.finishLoadMore(0)
        if (isStale) {
            showSuccess()
            adapter.setItems(t)
        }
    }

    private fun refreshData() {
        viewModel.refresh()
    }

    private fun onRefresh(it:RefreshLayout) {
        viewModel.refresh()
    }

    private fun onBackClick(view:View){
        finish()
    }

    private fun onNextClick(view:View){
        // If the extra is missing, a null value is forwarded under the same key.
        val complaint_type = intent?.extras?.getString("complaint_type")
        AnkoInternals.internalStartActivity(
            this@XiangWenCityTypeActivity, XiangWenComplaintTypeActivity::class.java,
            arrayOf("complaint_type" to complaint_type)
        )
    }

    /**
     * The base class handles the change first, then the dark theme is applied again to the tips
     * over the refresh layout.
     */
    override fun onChanged(t: Any?) {
        super.onChanged(t)
        XiangWenTipsAppearance.applyDarkTheme(viewDataBinding.smartRefreshLayout)
    }


}
