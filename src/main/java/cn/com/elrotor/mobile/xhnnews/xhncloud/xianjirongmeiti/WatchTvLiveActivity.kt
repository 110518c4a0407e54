/*
 * Shows a paged list of TV live entries of one kind, picked by the "type" intent extra, and lets
 * the user add a live entry to the device calendar. onCreate sets the layout, then initData builds
 * the model and the title, initView wires refresh, item clicks and load-more, and loadPage(1,
 * true) fetches the first page. Every fetch goes through the model into the shared
 * liveDataCalBack, which reads the page field to decide whether to replace or append data.
 * Reservation clicks must pass a calendar permission check, and addReservation then asks
 * hasReservation before inserting an event.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.util.DexterExt
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.calendar.CalendarEvent
import cn.com.elrotor.mobile.base.widget.calendar.CalendarProviderManager
import cn.com.elrotor.mobile.base.widget.calendar.CalendarUtil
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.adapter.WatchTvLiveListAdapter
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvListBean
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvLivePackage
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.model.WatchTvModel

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class WatchTvLiveActivity : BaseSlideBackActivity(), View.OnClickListener {
    private lateinit var model: WatchTvModel
    private lateinit var mAdapter: WatchTvLiveListAdapter
    private var appId = ""
    /**
     * Next page to request, starting at 1. Refresh and retry reset it to 1, load-more increments
     * it, and a failed load-more decrements it. The callback reads it to tell a first page from a
     * later one.
     */
    private var page = 1
    private var type = ""
    /**
     * Lazily resolved, so first access must come after setContentView. The first access is the
     * initTips call in initData.
     */
    private val mRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.newslist_recyclerview)
    }
    private val mSmartRefreshLayout by lazy {
        findViewById<SmartRefreshLayout>(R.id.newslist_smartLayout)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yu_gao)
        //初始化沉浸式
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
                this, true, false,
                findViewById<LinearLayout>(R.id.content_ll)
        )
        // initData must run before initView because the adapter is built with type. It must also
        // run before loadPage because loadPage uses model.
        initData()
        initView()
        loadPage(1, true)

    }

    private fun initData() {
        model = WatchTvModel()
        appId = resources.getString(R.string.appid)
        type = intent.getStringExtra("type") ?: ""
        // The retry action reloads from page 1 without the full-screen loading indicator.
        initTips(mRecyclerView) {
            page = 1
            loadPage(page, false)
        }
        // An unknown or missing type gives an empty title.
        val title = when (type) {
            "1" -> "现场直播"
            "2" -> "直播预告"
            "3" -> "直播回顾"
            else -> ""
        }
        initCommonTitleBar(title, this)
    }

    private fun initView() {
        mSmartRefreshLayout.n(false)
        mSmartRefreshLayout.a(OnRefreshListener {
            page = 1
            loadPage(page, false)
        })
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setLayoutManager(LinearLayoutManager(mContext))
        // Starts with an empty mutable list; the callback fills it with setNewData or addData.
        mAdapter = WatchTvLiveListAdapter(R.layout.item_tv_live_list_layout, mutableListOf(), type)
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { baseadapter, view, i ->
            val item = baseadapter.d()[i] as WatchTvListBean
            ARouter.getInstance().build("/xhnnews/web")
                    .withString("url", item.url)
                    .withString("title", item.title)
                    .navigation()
            CommonTools.setEnableDelay(view)

        })
        mAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { baseQuickAdapter, view, position ->
            if (view.id == R.id.tv_yuyue) {
                // The reservation runs only from checkSuccess, so nothing is added to the calendar
                // unless the permission check succeeds.
                DexterExt.checkCALENDARPermission(mContext,
                        object : DexterExt.CheckPermissionCallback {
                            override fun checkSuccess() {
                                val channelInfo = baseQuickAdapter.d()[position] as WatchTvListBean
                                addReservation(channelInfo)
                            }
                        })
            }
            false
        })
        mAdapter.setOnLoadMoreListener(
                object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        // The page is advanced before the request; onFailure steps it back so the
                        // next load-more asks for the same page again.
                        page++
                        loadPage(page, false)
                    }
                }, mRecyclerView
        )
        mRecyclerView.adapter = mAdapter
    }

    /**
     * Created at construction as a property initializer, so it exists before onCreate calls
     * loadPage. Every request shares this one callback.
     */
    private val liveDataCalBack = object : BaseCallbackInterface<WatchTvLivePackage> {
        override fun onSuccess(value: WatchTvLivePackage) {
            if (value.data != null && value.data!!.value.isNotEmpty()) {
                if (page <= 1) {
                    mAdapter.setNewData(value.data!!.value)
                    // A page with fewer than 10 items is treated as the last. For example, a first
                    // page of 7 items fills the list and turns off load-more, while 10 items leave
                    // it on.
                    if (value.data!!.value.size < 10) {
                        mAdapter.setEnableLoadMore(false)
                    }
                } else {
                    mAdapter.addData(value.data!!.value)
                    if (value.data!!.value.size < 10) {
                        MyToast.show(mContext, "没有更多了！")
                        mAdapter.setEnableLoadMore(false)
                    }
                }
            } else {
                // For empty or null data, an empty list shows the empty view. Otherwise the
                // existing rows stay, and a toast tells whether the first page or a later page
                // came back empty.
                if (mAdapter.data.size <= 0) {
                    showEmpty()
                } else if (page <= 1) {
                    MyToast.show(mContext, "没有数据！")
                } else {
                    MyToast.show(mContext, "没有更多了！")
                }
                mAdapter.setEnableLoadMore(false)
            }
        }

        override fun onFailure(cacheAndError: WatchTvLivePackage) {
            // The first argument is true only when no rows are shown yet.
            showError(mAdapter.data.size <= 0, cacheAndError.message)
            // Example: if loading page 3 fails, page goes back to 2, so the next load-more
            // increments it to 3 and retries.
            if (page > 1) {
                page--
                mAdapter.loadMoreFail()
            }
        }

        // Runs after both outcomes to end whichever refresh or load-more indicator is active and
        // to hide the loading view.
        override fun onFinish() {
            if (mSmartRefreshLayout.k()) {
                mSmartRefreshLayout.c()
            }
            if (mAdapter.isLoading) {
                mAdapter.loadMoreComplete()
            }
            hideLoading()
        }
    }

    /**
     * 检查预约
     */
    private fun hasReservation(channelInfo: WatchTvListBean): Boolean {
        // Looks up the events of the calendar account returned by obtainCalendarAccountID; a null
        // result counts as no reservation.
        val queryAccountEvent =
                CalendarProviderManager.queryAccountEvent(
                        this@WatchTvLiveActivity,
                        CalendarProviderManager.obtainCalendarAccountID(this)
                )
        if (queryAccountEvent != null) {
            for (calendarEvent in queryAccountEvent) {
                // A match needs both the prefixed title and the start timestamp parsed from
                // livestartime with the same pattern addReservation uses. Two entries with equal
                // titles but different start times therefore count as separate reservations.
                if (calendarEvent.title == "直播预约-" + channelInfo.title && calendarEvent.start == CalendarUtil.date2TimeStamp(
                                channelInfo.livestartime,
                                "yyyy-MM-dd HH:mm:ss"
                        ).toLong()
                ) {
                    MyToast.show(this, "您已预约")
                    return true
                }
            }
        }
        return false
    }

    /**
     * 加载数据
     */
    private fun loadPage(page: Int, isShowLoading: Boolean) {
        showLoading(isShowLoading)
        // Sends the page parameter, not the field, with type as the list filter; liveDataCalBack
        // receives the result.
        model.b(appId, page.toString(), type, liveDataCalBack)
    }

    /**
     * 添加预约
     */
    private fun addReservation(channelInfo: WatchTvListBean) {
        // 先查找，然后添加
        if (!hasReservation(channelInfo)) {
            // Title and start time are built exactly as hasReservation matches them, which keeps
            // the later duplicate check working.
            val eventInfo = CalendarEvent(
                    "直播预约-" + channelInfo.title,
                    null,
                    null,
                    CalendarUtil.date2TimeStamp(
                            channelInfo.livestartime,
                            "yyyy-MM-dd HH:mm:ss"
                    ).toLong(),
                    CalendarUtil.date2TimeStamp(
                            channelInfo.liveendtime,
                            "yyyy-MM-dd HH:mm:ss"
                    ).toLong(),
                    0,
                    null
            )
            val eventId =
                    CalendarProviderManager.addCalendarEvent(this@WatchTvLiveActivity, eventInfo)
            // Only -1 and 0 get a toast; any other id shows nothing.
            when {
                eventId == -1 -> {
                    //失败
                    Toast.makeText(this, "预约失败", Toast.LENGTH_SHORT).show()
                }
                eventId == 0 -> {
                    //成功
                    Toast.makeText(this, "预约成功", Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        }
    }
}
