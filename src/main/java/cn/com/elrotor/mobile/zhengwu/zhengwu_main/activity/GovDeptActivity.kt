/*
 * Shows administrative departments as tabs over a pager. On creation it reads the launch extras,
 * sets the title, builds the tab strip and the pager adapter, then requests the department types.
 * A successful reply refills the deptTypeList that the adapter was given, attaches the pager and
 * tabs, and jumps to the tab whose type_id was passed in. The isBaoLiao extra picks the title and
 * is also passed to the adapter.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean.YongXingDeptPackage
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.bean.viewPageAdapter.GovDeptFragmentAdapter
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptTypePackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.GovDeptModel

import com.alibaba.android.arouter.facade.annotation.Route

import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout

/**
 * 行政部门
 * */
@Route(path = "/zhengwu/dept")
class GovDeptActivity : BaseSlideBackActivity(), View.OnClickListener {

    /**
     * Read from the isBaoLiao extra. It selects the title text and is handed to
     * GovDeptFragmentAdapter.
     */
    private var isBaoLiao = false
    private lateinit var model: GovDeptModel
    private lateinit var adapter: GovDeptFragmentAdapter  //ViewPager的adapter
    /**
     * Empty means no tab is preselected.
     */
    private var typeId = "" //传来的需要选择的type_id
    /**
     * This is the same list instance given to the adapter in initViews, so it is refilled in place
     * with clear/addAll and never reassigned.
     */
    private var deptTypeList = ArrayList<DeptTypePackage.DataListBean>()
    private val mViewpager by lazy { findViewById<ViewPager>(R.id.mViewpager)!! }
    private val mSmartTabLayout by lazy { findViewById<SmartTabLayout>(R.id.mSmartTabLayout)!! }
    private val content_rl by lazy { findViewById<View>(R.id.content_rl)!! }
    private val deptTypeCallBack = object : BaseCallbackInterface<Any> {
        override fun onFailure(cacheAndError: Any) {
            // The first argument is true only while no types have been loaded yet. The failure
            // payload is cast to YongXingDeptPackage to read its message.
            showError(deptTypeList.size <= 0, (cacheAndError as YongXingDeptPackage).message)
        }

        override fun onFinish() {
            hideLoading()
        }

        override fun onSuccess(value: Any) {
            // This local shadows the field of the same name, which is why the lines below qualify
            // it with this@GovDeptActivity.
            val deptTypeList = (value as DeptTypePackage).data.data
            if (deptTypeList.size > 0) {
                this@GovDeptActivity.deptTypeList.clear()
                this@GovDeptActivity.deptTypeList.addAll(deptTypeList)

                // The adapter is attached only once data exists. A retry that succeeds attaches it
                // again.
                setupPager()
            } else {
                showEmpty()
            }
        }
    }

    /**
     * Every entry is checked and the loop never breaks, so if two entries share the id, the later
     * one wins. For example, typeId "3" with types "1","3" selects page 1. If nothing matches, the
     * current page stays as it is.
     */
    private fun selectTypePage() {
        //若传来的typeId不为空，即页面指定跳转到对应的type_id界面
        if (!TextUtils.isEmpty(typeId)) {
            deptTypeList.forEachIndexed { pos, data ->
                if (typeId == data.type_id) {
                    mViewpager.currentItem = pos
                }
            }
        }
    }

    private fun requestDeptTypes() {
        //获取部门分类
        val appId = resources.getString(R.string.appid)
        // The result comes back through deptTypeCallBack. model must already be set by
        // initArgsAndTitle.
        model.loadDeptTypes(appId, deptTypeCallBack)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.common_left -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gov_dept)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById<View>(R.id.top_bar))
        initData()
    }

    /**
     * The order matters: model and adapter are lateinit, and both must exist before the success
     * callback calls setupPager.
     */
    private fun initData() {
        initArgsAndTitle()
        initViews()
        requestDeptTypes()
    }

    private fun initArgsAndTitle() {
        isBaoLiao = intent.getBooleanExtra("isBaoLiao", false)
        // A missing extra becomes "", which selectTypePage treats as no preselection.
        typeId = intent.getStringExtra("type_id") ?: ""
        model = GovDeptModel()
        initCommonTitleBar(if (isBaoLiao) "选择部门" else "部门机构", this)
        // The retry action from the tips view repeats the same type request.
        initTips(content_rl, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                requestDeptTypes()
            }
        })
    }

    private fun initViews() {
        //1.初始化smartTableLayout
        mSmartTabLayout.setCustomTabView(R.layout.dept_custom_tab_layout, R.id.custom_tab_title)// 自定义tab
        //2.初始化Adapter
        adapter = GovDeptFragmentAdapter(supportFragmentManager, deptTypeList, isBaoLiao)
    }

    private fun setupPager() {
        mViewpager.adapter = adapter
        mSmartTabLayout.setViewPager(mViewpager)
        //选择默认选中的type页面
        selectTypePage()
    }
}
