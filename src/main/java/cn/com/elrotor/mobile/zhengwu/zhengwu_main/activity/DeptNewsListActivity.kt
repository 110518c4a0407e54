/*
 * Shows a paged list of one government department's news items, with pull-to-refresh, load-more
 * and a tap that opens an item's router target. onCreate sets the layout, then initData reads the
 * app id, govId and title and sets up the retry tips, then initView wires the list and sends the
 * first request. Every request goes through model.loadDeptNews, carrying the shared page counter
 * and the single callBackInterface. That callback fills or extends the adapter, and its onFinish
 * closes the refresh and load-more indicators.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.router.IntentUtil
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.DeptNewsListAdapter
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptNewsListPackage
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean.YongXingDeptPackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.GovDeptModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/*
*　政务部门资讯列表
*govId、title 由上个页面传递
*item点击按 router 跳转
*/

class DeptNewsListActivity : BaseSlideBackActivity(), View.OnClickListener {

    /**
     * Read from the appid string resource in initData and sent with every request.
     */
    private var appId = ""//取自资源
    private var govId = ""//上个页面传递
    private var title = ""//上个页面传递

    /**
     * Page number sent to the server, starting at 1. Refresh and retry reset it to 1, load-more
     * increments it before requesting, and a failure decrements it.
     */
    private var page = 1

    //数据请求回调，正确数据获取与错误数据处理
    private var callBackInterface: BaseCallbackInterface<Any> = object : BaseCallbackInterface<Any> {
        // A page with fewer than 10 items counts as the last one. For example, 7 items on page 1
        // replace the list and end load-more, while 7 items on page 3 are appended and the user is
        // told there is no more.
        override fun onSuccess(value: Any?) {

            var packge = value as DeptNewsListPackage

            var dataList = packge.data.data
            if (dataList.size > 0) {
                if (page <= 1) {
                    mRvAdapter.setNewData(dataList)
                    if (dataList.size < 10) {
                        mRvAdapter.loadMoreEnd(false);//数据全部加载完毕
                    }
                } else {//加载更多
                    mRvAdapter.addData(dataList)
                    if (dataList.size < 10) {
                        MyToast.show(mContext, "没有更多了！")
                        mRvAdapter.loadMoreEnd(false)
                    }
                }
            } else {
                // An empty response while the list is still empty shows the empty state. Otherwise
                // the existing items stay and only a toast explains why nothing was added.
                if (mRvAdapter.data.size <= 0) {
                    showEmpty()
                } else {
                    if (page <= 1) {
                        MyToast.show(mContext, "没有数据！")
                    } else {
                        MyToast.show(mContext, "没有更多了！")
                    }
                }
                // Load-more is ended in every empty-response case, so no further page is requested
                // automatically.
                mRvAdapter.loadMoreEnd(false)
            }

        }

        override fun onFailure(cacheAndError: Any?) {
            // The failure value is cast to YongXingDeptPackage, and its message is both toasted
            // and passed to showError, along with whether the list has no items yet.
            MyToast.show(BaseApplication.INSTANCE, (cacheAndError as YongXingDeptPackage).message)
            showError(mRvAdapter.data.size <= 0, cacheAndError.message)
            // The rollback makes the next load-more ask for the same page again. A failed request
            // for page 1 drops the counter to 0, so the next increment asks for page 1.
            if (page > 0) { //请求失败时回退页码
                page--
                mRvAdapter.loadMoreFail()
            }
        }

        override fun onFinish() {
            // onFinish runs after either outcome. It closes whichever indicator started the
            // request, then hides the loading view.
            if (mSmartRefreshLayout.isRefreshing) {
                mSmartRefreshLayout.finishRefresh()
            }
            if (mRvAdapter.isLoading) {
                mRvAdapter.loadMoreComplete()
            }
            hideLoading()
        }
    }


    /**
     * These lazy lookups first run inside initData and initView, after setContentView, so the ids
     * resolve against the inflated layout.
     */
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.newslist_recyclerview)!! }
    private val mSmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.newslist_smartLayout)!! }
    /**
     * Starts empty, and data arrives only through setNewData and addData in the callback.
     */
    private val mRvAdapter: DeptNewsListAdapter by lazy {
        DeptNewsListAdapter(ArrayList())
    }
    private val model by lazy { GovDeptModel() }

    private fun initData(){
        appId = resources.getString(R.string.appid)
        govId = intent.getStringExtra("govId") ?: ""
        title = intent.getStringExtra("title") ?: ""
        // The tips helper's retry starts over at page 1, just as a pull-to-refresh does.
        initTips(mRecyclerView, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                page = 1
                model.loadDeptNews(appId,govId, page.toString(), callBackInterface)
            }
        })
        initCommonTitleBar(title, this)
    }
    private fun initView(){
        // Load-more is driven by the adapter's listener, so the refresh layout handles only
        // pull-to-refresh.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(v: RefreshLayout) {
                page = 1
                model.loadDeptNews(appId,govId, page.toString(), callBackInterface)
            }
        })
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRvAdapter.openLoadAnimation(1)
        mRvAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The tapped item's router string decides which screen IntentUtil opens.
                var newsBean = adapter.data.get(position) as DeptNewsListPackage.DataBean.DataListBean
                IntentUtil.startIntent(mContext, newsBean.router)
                CommonTools.setEnableDelay(view)
            }
        })
        mRvAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The counter is incremented before the request, so the callback sees a page above
                // 1 and appends the results instead of replacing the list.
                page++
                model.loadDeptNews(appId,govId, page.toString(), callBackInterface)
            }
        }, mRecyclerView)

        // The initial request below uses the field's starting value, page 1.
        mRecyclerView.adapter = mRvAdapter
        //初始获取部门资讯
        model.loadDeptNews(appId,govId, page.toString(), callBackInterface)
    }

    /**
     * Only the title bar's back button, registered through initCommonTitleBar, closes the screen;
     * other clicks do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> {
                finish()
            }
            else-> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dept_news_list)
        // This call needs the root layout found by id, so it must come after setContentView.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById<LinearLayout>(R.id.activity_dept_news_ll))
        // initData must run before initView, because initView's first request uses appId and
        // govId.
        initData()
        initView()
    }
}
