/*
 * Shows a three-column grid of departments loaded through GovDeptModel, using type, parentId and
 * level from the arguments plus the app id resource. onViewCreated runs initData first, which
 * reads the arguments and sets up the retry hook. It then runs initView, which wires
 * pull-to-refresh, builds the adapter and starts the first load. Every load reports to
 * deptListCallBack, whether it is the first load, a retry or a refresh. Tapping a department
 * either returns it to GovDeptActivity as a result when isBaoLiao is set, or opens that
 * department's news list.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.DeptNewsListActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.GovDeptActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.GovDeptListAdapter
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptListPackage
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean.YongXingDeptPackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.GovDeptModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.jetbrains.anko.startActivity

/**
 * Description：政务
 *
 */
class GovDeptFragment : BaseFragment() {
    private lateinit var model: GovDeptModel

    private lateinit var mAdapter: GovDeptListAdapter

    private var type = ""
    private var level = ""
    private var appId = ""
    private var parentId = ""

    //是否报料界面跳转
    private var isBaoLiao = false

    /**
     * Both lookups need contentView, so they are first used in initData, after onCreateView has
     * inflated it.
     */
    private val mRecyclerView by lazy { contentView!!.findViewById<RecyclerView>(R.id.mRecyclerView)!! }
    private val mSmartRefreshLayout by lazy { contentView!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!! }

    private fun initData() {
        model = GovDeptModel()
        appId = mContext.resources.getString(R.string.appid)
        type = arguments?.getString("type") ?: ""
        parentId = arguments?.getString("parentId") ?: ""
        level = arguments?.getString("level") ?: ""
        // A missing key gives false, so by default a tap opens the news list.
        isBaoLiao = arguments?.getBoolean("isBaoLiao") ?: false
        initTips(mRecyclerView, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                model.loadDeptList(appId, type, parentId, level, deptListCallBack)
            }
        })
    }

    private var deptListCallBack = object : BaseCallbackInterface<Any> {
        override fun onFailure(cacheAndError: Any) {
            // Passes true only when the list is still empty. A failed first load with 0 items
            // gives true, while a failed refresh over 6 shown departments gives false.
            showError(if (mAdapter.data.size > 0) false else true, (cacheAndError as YongXingDeptPackage).message)
        }

        override fun onFinish() {
            mSmartRefreshLayout?.run {
                // Loads also come from the first load and from the tips retry, so the refresh is
                // finished only when a pull actually started one.
                if (this.isRefreshing) {
                    this.finishRefresh()
                }
            }
            hideLoading()
        }

        override fun onSuccess(value: Any) {
            (value as DeptListPackage).data.data.run {
                // A non-empty result replaces the whole list. An empty result keeps any
                // departments already shown, and shows the empty state only when there are none.
                if (this.isNotEmpty()) {
                    mAdapter.setNewData(this)
                } else if (mAdapter.data.isNotEmpty()) {
                    //没有更多数据
                } else {
                    showEmpty()
                }
            }
        }
    }

    private fun initRecyclerView() {
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
        mAdapter = GovDeptListAdapter(R.layout.item_yongxing_dept, mutableListOf())
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item: DeptListPackage.DataListBean = adapter.data[position] as DeptListPackage.DataListBean
                // In this mode mContext must be a GovDeptActivity. The chosen item goes back under
                // the extra "dept" with RESULT_OK, and then the activity closes.
                if (isBaoLiao) {
                    var intent = Intent()
                    intent.putExtra("dept", item)
                    (mContext as GovDeptActivity).setResult(Activity.RESULT_OK, intent)
                    (mContext as GovDeptActivity).finish()
                } else {
                    // Opens the department's news list, passing its name as title and its gov_id
                    // as govId.
                    mContext.startActivity<DeptNewsListActivity>("title" to item.gov_name, "govId" to item.gov_id)
                }
            }
        })
        mRecyclerView.adapter = mAdapter
        // mAdapter is assigned before the load starts, because the callback reads mAdapter.data.
        model.loadDeptList(appId, type, parentId, level, deptListCallBack)
    }

    private fun initRefresh() {
        // Only full reloads are offered, and the list is never paged.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                model.loadDeptList(appId, type, parentId, level, deptListCallBack)
            }
        })
    }

    private fun initView() {
        initRefresh()
        initRecyclerView()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept and reused. onViewCreated then runs initData and initView
        // again on the same views, which creates a new model and adapter and reloads the list.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragmet_gov_dept_list, container, false)
        }
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
