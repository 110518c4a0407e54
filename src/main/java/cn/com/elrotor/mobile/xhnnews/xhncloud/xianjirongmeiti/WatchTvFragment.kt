/*
 * Builds a TV screen as one refreshable two-column list whose header views sit above the replay
 * items: a horizontal entrance strip, a banner, and a section with a marquee and a replay link.
 * onViewCreated runs the setup steps in a fixed order, then loadData fires two independent
 * requests through WatchTvModel. The index response fills the grid, banner and marquee, and the
 * entrance response reveals the strip. Login events reload the avatar, and pause and resume stop
 * and restart the banner's auto-scroll.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.com.elrotor.loginutil.LoginUtil
import cn.com.elrotor.loginutil.activity.xhncloud.PersonalCenterActivity
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.rxbus.event.LoginEvent
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.adapter.WatchTvBannerView
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.adapter.WatchTvEntranceAdapter
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.adapter.WatchTvItemDecoration
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.adapter.WatchTvRvAdapter
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvEntrancePackage
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvIndexPackage
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvListBean
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.model.MarqueeViewModel
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.model.WatchTvModel

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.fragment_watch_tv.*

import org.jetbrains.anko.internals.AnkoInternals

/**
 * The lateinit fields below are assigned in initView's steps, so lifecycle callbacks and click
 * handlers depend on onViewCreated having run first.
 */
class WatchTvFragment : BaseFragment() {

    private lateinit var appId: String
    private lateinit var bannerHead: WatchTvBannerView
    private lateinit var entranceHead: View
    private lateinit var yugaoHead: View
    private lateinit var mAdapter: WatchTvRvAdapter
    private lateinit var mEntranceAdapter: WatchTvEntranceAdapter
    private lateinit var mModel: WatchTvModel
    private lateinit var userHead: ImageView


    /**
     * Must run before loadData, because it creates mModel and reads appId, which every request
     * uses.
     */
    private fun initModelAndHead() {
        mModel = WatchTvModel()
        appId = mContext.resources.getString(R.string.appid)
        // The avatar exists only when the has_head_icon resource is true, so userHead can stay
        // uninitialized; onLoginEvent guards for that.
        when (resources.getBoolean(R.bool.has_head_icon)) {
            true -> {
                userHead = contentView.findViewById(R.id.common_user_head_iv)
                userHead.visibility = View.VISIBLE
                userHead.setOnClickListener {
                    mContext.startActivity(Intent(mContext, PersonalCenterActivity::class.java))
                }
                LoginUtil.loadUserHead(mContext, userHead, Color.parseColor("#f3f3f3"))
            }
        }
        // 无网络/无数据占位图
        initTips(
            mRecyclerView,
            object : DefaultTipsHelper.RefreshListener {
                // The placeholder's retry reloads with false, the same flag the pull-to-refresh
                // passes, unlike the first load's true.
                override fun callRefresh() {
                    loadData(false)
                }
            })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // contentView is reused across view recreation, so it is inflated only on the first call,
        // and only when mContext is non-null.
        if (null == contentView) {
            if (mContext != null) {
                contentView = inflater.inflate(R.layout.fragment_watch_tv, container, false)
                ImmersedStatusbarUtils.initAfterSetContentViewForFragment(activity, contentView.findViewById(R.id.top_bar))
            }
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
        if (contentView.parent != null) {
            (contentView.parent as ViewGroup).removeView(contentView)
        }
        return contentView
    }

    /**
     * Requires mAdapter from initRecyclerView, and the header order here (entrance, banner,
     * recommend) is the order shown above the grid.
     */
    private fun initHeaders() {
        //直播
        entranceHead = View.inflate(mContext, R.layout.item_head_tv_entrance, null)
        mEntranceAdapter = WatchTvEntranceAdapter(R.layout.item_tv_entrance, ArrayList())
        // Stays hidden until the entrance request returns a non-empty list.
        entranceHead.visibility = View.GONE
        entranceHead.findViewById<RecyclerView>(R.id.entrance_recyclerview).also {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = mEntranceAdapter
        }
        mEntranceAdapter.setOnItemClickListener { _, view, position ->
            val data = mEntranceAdapter.data[position]
            ARouter.getInstance().build("/xhnnews/web")
                .withString("url", data.url)
                .navigation()
            CommonTools.setEnableDelay(view)
        }
        mAdapter.addHeaderView(entranceHead)

        //banner head
        bannerHead =
            WatchTvBannerView(mContext, mRecyclerView)
        mAdapter.addHeaderView(bannerHead)
        //预告回顾
        yugaoHead = View.inflate(mContext, R.layout.item_watch_tv_recommend, null)
        // Opens WatchTvLiveActivity with the extra type set to "3".
        yugaoHead.findViewById<View>(R.id.huigu_ll).setOnClickListener {
            AnkoInternals.internalStartActivity(mContext, WatchTvLiveActivity::class.java, arrayOf(Pair("type", "3")))
        }
        mAdapter.addHeaderView(yugaoHead)
    }

    /**
     * rv设置适配器
     */
    private fun initRecyclerView() {
        // Starts empty; the list is filled by the index response in loadData.
        mAdapter = WatchTvRvAdapter(R.layout.item_watch_tv_layout, ArrayList())
        mRecyclerView.setHasFixedSize(true)
        // The grid has two columns, and the item decoration is given the same span count of 2 plus
        // an x10 dimension offset.
        mRecyclerView.layoutManager =
            GridLayoutManager(mContext, 2)
        mRecyclerView.addItemDecoration(
            WatchTvItemDecoration(
                mContext.resources.getDimensionPixelOffset(R.dimen.x10),
                2
            )
        )
        mRecyclerView.adapter = mAdapter
        // Grid items are cast to WatchTvListBean and open the web route with both url and title,
        // while entrance taps pass only url.
        mAdapter.setOnItemClickListener { _, _, position ->
            val data = mAdapter.data[position] as WatchTvListBean
            ARouter.getInstance().build("/xhnnews/web")
                .withString("url", data.url)
                .withString("title", data.title)
                .navigation()
        }
    }

    /**
     * 下拉刷新监听
     */
    private fun initRefreshLayout() {
        // Only pull-to-refresh is enabled; the screen has no paging.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setOnRefreshListener {
            loadData(false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * The order matters: the adapter must exist before headers are added to it, and the model
     * before loadData uses it.
     */
    private fun initView() {
        initRefreshLayout()
        initRecyclerView()
        initHeaders()
        initModelAndHead()
        bindRxBus()
        loadData(true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the model when the view goes; contentView itself is kept for reuse.
        mModel.destroy()
    }

    /**
     * bannerHead is set in onViewCreated, so it is ready by the time pause and resume run.
     */
    override fun onPause() {
        super.onPause()
        bannerHead.setBannerAutoScrollState(false)
    }

    override fun onResume() {
        super.onResume()
        bannerHead.setBannerAutoScrollState(true)

    }

    //请求列表数据
    private fun loadData(isshijilive: Boolean) {
        // 发起请求前，界面上置为loading态
        showLoading(isshijilive)
        mModel.getWatchTvIndex(appId, object : BaseCallbackInterface<WatchTvIndexPackage> {
            override fun onSuccess(value: WatchTvIndexPackage) {
                // A null data body is ignored, so earlier list content stays in place.
                if (null != value.data) {
                    mAdapter.b(value.data!!.huigu)
                    bannerHead.setData(value.data!!.xianchang)
                    initMarquee(value.data!!.yugao)
                }
            }

            override fun onFailure(cacheAndError: WatchTvIndexPackage) {
                MyToast.show(mContext, cacheAndError.message)
                // Shows the error state only when the grid is empty; with zero items the flag is
                // true, and with existing items only the toast appears.
                showError(mAdapter.data.size <= 0, cacheAndError.message)
            }

            // Runs on both success and failure, ending a running pull-to-refresh and clearing the
            // loading state started by showLoading.
            override fun onFinish() {
                when (mSmartRefreshLayout.isRefreshing) {
                    true -> {
                        mSmartRefreshLayout.finishRefresh()
                    }
                }
                hideLoading()
            }
        })
        //入口列表
        mModel.getEntranceList(appId, "tv_icon", object : BaseCallbackInterface<WatchTvEntrancePackage> {
            override fun onSuccess(value: WatchTvEntrancePackage) {
                // A null or empty entrance list leaves the strip hidden, and failures are ignored.
                if (null != value.data && value.data!!.data.isNotEmpty()) {
                    entranceHead.visibility = View.VISIBLE
                    mEntranceAdapter.b(value.data!!.data)
                }
            }

            override fun onFailure(cacheAndError: WatchTvEntrancePackage) {}

            override fun onFinish() {}
        })
    }


    /**
     * 滚动栏初始化
     */
    private fun initMarquee(data: ArrayList<WatchTvListBean>) {
        val mMarquee = ArrayList<MarqueeViewModel>()
        data.forEach {
            mMarquee.add(MarqueeViewModel(it))
        }
        mMarqueeView.startWithList(mMarquee)
        // Every marquee item opens WatchTvLiveActivity with type "2", whichever position is
        // tapped.
        mMarqueeView.setOnItemClickListener { position, _ ->
            AnkoInternals.internalStartActivity(mContext, WatchTvLiveActivity::class.java, arrayOf(Pair("type", "2")))
        }
    }


    /**
     * 登陆监听
     */
    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        // The avatar is reloaded only when has_head_icon made initModelAndHead assign userHead.
        if (!::userHead.isInitialized) return
        LoginUtil.loadUserHead(mContext, userHead, Color.parseColor("#f3f3f3"))
    }


}
