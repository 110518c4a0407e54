/*
 * Screen that shows a pull-to-refresh, load-more list of complaints of one type, chosen by the
 * launch intent. onCreate reads the extras before calling super.onCreate, so type, areaId and
 * realmId are already set for createViewModel. onViewCreated wires the list and refresh layout to
 * the view model. It then sets the title and the visible filter views according to the type. The
 * region, realm and sort callbacks pass their selections to the view model. onNetworkResponded
 * stops the refresh indicators and fills the adapter with the items returned.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.list

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.XiangWenTipsAppearance
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.ComplaintRealmSelectView
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.ComplaintRegionSelectView
import cn.com.elrotor.mobile.xiangwen.common.sortview.ComplaintComplaintSortView
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenComplaintListBinding
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.scwang.smart.refresh.header.ClassicsHeader
import org.jetbrains.anko.startActivity

class XiangWenComplaintListActivity :
    MvvmActivity<ActivityXiangWenComplaintListBinding, ComplaintListViewModel, BaseViewModel>(),
    View.OnClickListener, ComplaintRegionSelectView.RegionCallBack, ComplaintRealmSelectView.RealmCallBack,
    ComplaintComplaintSortView.SortCallBack {
    /**
     * Defaults to 0 (TYPE_ALL) when the intent has no "type" extra.
     */
    private var type = 0
    private var title = ""
    private var areaId = ""
    private var areaName = ""
    /**
     * Always empty; it is handed as-is to the view model.
     */
    private val realmId = ""
    private var showMenu = true
    private var adapter = ComplaintListAdapter()

    /**
     * These values match the "type" extra and the type numbers that ComplaintListModel.load
     * branches on.
     */
    companion object {
        const val TYPE_ALL = 0
        const val TYPE_CITY = 1
        const val TYPE_SELECTED = 2
        const val TYPE_DEPARTMENT = 3
        const val TYPE_COMPLAINT = 4

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_xiang_wen_complaint_list
    }

    override fun getImmersedTopView(): View {
        return viewDataBinding.rootView
    }

    override fun getFragmentTag(): String {
        return XiangWenComplaintListActivity::class.java.simpleName
    }

    @QtDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.btnComplaint -> {
                // complaintType comes from the "complaint_type" extra and falls back to "xhn".
                startActivity<XiangWenComplaintTypeActivity>("complaint_type" to complaintType)
            }
        }
        ClickTracker.trackViewOnClick(v)
    }

    override fun onViewCreated() {
        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewDataBinding.recyclerView.adapter = adapter
        // Pull-down reloads through the view model, and pull-up asks it for the next page.
        viewDataBinding.smartRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        viewDataBinding.smartRefreshLayout.setOnLoadMoreListener { viewModel.loadNextPage() }
        viewDataBinding.smartRefreshLayout.setRefreshHeader(ClassicsHeader(mContext, null))

        if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode)) {
            viewDataBinding.iconView.setColorFilter(getColor(R.color.xhn_my_comment_icon))
            viewDataBinding.smartRefreshLayout.setPrimaryColors(
                getColor(R.color.xhn_my_comment_surface),
                getColor(R.color.xhn_my_comment_text_secondary)
            )
        }
        // The tips view's retry action runs the same refresh as a pull-down.
        initTips(viewDataBinding.smartRefreshLayout, { viewModel.refresh() }, false)
        viewDataBinding.realmSelectView.setComplaintReamCallBack(this)
        viewDataBinding.sortView.setComplaintTypeCallBack(this)
        viewDataBinding.sortView.setRefreshLayout(viewDataBinding.smartRefreshLayout)
        // Sets a default title per type; a non-empty "title" extra replaces it below.
        when (type) {
            TYPE_ALL -> {
                viewDataBinding.regionSelectView.setComplaintRegionCallBack(this)
                viewDataBinding.titleView.text = "全部投诉"
            }
            TYPE_CITY -> {
                // The city type swaps the general region picker for the city picker, preset with
                // the area name from the intent.
                viewDataBinding.regionSelectView.visibility = View.GONE
                viewDataBinding.cityRegionSelectView.visibility = View.VISIBLE
                viewDataBinding.titleView.text = "市州投诉"
                viewDataBinding.cityRegionSelectView.setComplaintRegionCallBack(this)
                viewDataBinding.cityRegionSelectView.setAreaName(areaName)
            }
            TYPE_SELECTED -> {
                viewDataBinding.titleView.text = "精选投诉"
            }
            TYPE_DEPARTMENT -> {
                viewDataBinding.titleView.text = "部门回复"
            }
            TYPE_COMPLAINT -> {
                viewDataBinding.titleView.text = "投诉"
            }
        }
        if (!TextUtils.isEmpty(title)) {
            viewDataBinding.titleView.text = title
        }
        // Selected and department lists hide the filter bar; their endpoints take no area or realm
        // parameters.
        viewDataBinding.filterBar.visibility = if (type == TYPE_SELECTED || type == TYPE_DEPARTMENT) View.GONE else View.VISIBLE
    }

    /**
     * The tips appearance is reapplied to the refresh layout after each change the base class
     * handles.
     */
    override fun onChanged(t: Any?) {
        super.onChanged(t)
        XiangWenTipsAppearance.applyTo(viewDataBinding.smartRefreshLayout)
    }

    private var complaintType = ""
    /**
     * Fields are set before super.onCreate so they are ready when the base class builds the view
     * model and calls onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.type = intent.getIntExtra("type", 0)
        this.title = intent.getStringExtra("title").orEmpty()
        this.complaintType = intent.getStringExtra("complaint_type") ?: "xhn"
        // Area and menu extras are read only for the city type, so areaId stays empty for every
        // other type.
        if (type == 1) {
            this.areaId = intent.getStringExtra("areaId").orEmpty()
            this.areaName = intent.getStringExtra("areaName").orEmpty()
            this.showMenu = intent.getBooleanExtra("showMenu", true)
        }
        super.onCreate(savedInstanceState)
    }

    override fun createViewModel(): ComplaintListViewModel {
        return ComplaintListViewModel(type, areaId, realmId)
    }

    /**
     * Both indicators are stopped whether or not the call succeeded, so a failed load doesn't
     * leave them spinning.
     */
    override fun onNetworkResponded(items: List<BaseViewModel>?, isSuccess: Boolean) {
        viewDataBinding.smartRefreshLayout.finishRefresh()
        viewDataBinding.smartRefreshLayout.finishLoadMore(0)
        // On failure the adapter keeps its current items.
        if (isSuccess) {
            showSuccess()
            adapter.setItems(items)
        }
    }

    /**
     * Passes the selected id to the view model as an Int.
     */
    override fun onRegionSelected(areaId: Int) {
        viewModel.setPageNum(areaId)
    }

    override fun onRealmSelected(realmId: Int) {
        viewModel.setSortOrder(realmId)
    }

    override fun onSortSelected(sort: String) {
        // Cancel any touch in progress on the list before the order changes
        viewDataBinding.recyclerView.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0
            )
        )
        // autoRefresh runs the refresh listener set in onViewCreated, which reloads the list with
        // the new sort value.
        viewModel.setSearchKeyword(sort)
        viewDataBinding.smartRefreshLayout.autoRefresh()
    }

    /**
     * Dark status bar icons are used only when the app is not in dark mode.
     */
    override fun isLightStatusBar() = !XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode)
}
