/*
 * Shows witness videos as a vertical, one-item-per-screen pager that starts from a list and index
 * passed in the arguments, and fetches more pages from one of four sources as the user scrolls.
 * onViewCreated runs initView and then bindRxBus. initView must read the arguments first, then
 * build the model and top bar, then the recycler view and then the pager listener, because each
 * step uses fields set by the one before. pageIndex is shared by the load-more callback, which
 * raises it, and onFailure, which lowers it again. Playback follows the fragment lifecycle through
 * VideoManager, and RxBus carries events out on page changes and in on new comments.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.OrientationHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.rxbus.event.WitnessAddCommentEvent
import cn.com.elrotor.mobile.base.rxbus.event.WitnessPersonalEvent
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.viewpagermanager.OnViewPagerListener
import cn.com.elrotor.mobile.base.widget.viewpagermanager.ViewPagerLayoutManager
import cn.com.elrotor.mobile.video.VideoManager
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean
import cn.com.elrotor.mobile.xhnmedia.witness.detail.adapter.WitnessDetailRvAdapter

import com.voc.xhn.social_sdk_library.CustomShare

import kotlinx.android.synthetic.main.fragment_witness_detail.*

class WitnessDetailFragment : BaseFragment(), View.OnClickListener,
    BaseCallbackInterface<WitnessVideoListBean> {

    // Set from the "page" argument minus one and raised before each fetch, so the first fetch asks
    // for that page again: "page" = "2" gives 1 here, and the first load-more request uses 2.
    private  var pageIndex: Int = 0// 分页加载过程中的页面序号
    private  var manageStatus: Int = 0 //  审核状态
    private  var index = "0" // 初始显示数据集下标
    private  var order = "0" // 排序类型
    private  var recordTime = "0" // 时间参数
    private  var classId = "0" // 分类id
    private  var userId = "" // 用户id
    private  var keyword = "" // 搜索关键字

    // Becomes true only when both "isFromSearch" and "keyword" are present.
    private  var fromSearch = false // 来自搜索结果
    private  var fromManage = false //  来自审核管理
    private  var fromPersonal = false // 来自个人中心

    private lateinit var btnBack: ImageView
    private lateinit var btnShare: ImageView
    private lateinit var model: WitnessDetailModel
    private lateinit var rvAdapter: WitnessDetailRvAdapter
    private lateinit var layoutManager: ViewPagerLayoutManager

    // Replaced wholesale by the "videoList" argument; the cast is unchecked and gives a
    // ClassCastException if the extra is a different Serializable.
    private var videoList = ArrayList<WitnessVideoListBean.Value>()

    private fun initArguments() {
        // A "page" value that is not a decimal integer makes toInt throw NumberFormatException.
        pageIndex = (arguments!!.getString("page", "0"))!!.toInt() - 1
        index = arguments!!.getString("index", "0")!!
        order = arguments!!.getString("order", "0")!!
        recordTime = arguments!!.getString("rTime", "0")!!
        classId = arguments!!.getString("classId", "0")!!
        videoList = arguments!!.getSerializable("videoList") as ArrayList<WitnessVideoListBean.Value>

        if (arguments!!.containsKey("isFromSearch")) {
            if (arguments!!.containsKey("keyword")) {
                fromSearch = true
                keyword = arguments!!.getString("keyword", "")!!
            }
        }

        if (arguments!!.containsKey("isFromPersonal")) {
            fromPersonal = true
            userId = arguments!!.getString("uId", "")!!
        }

        if (arguments!!.containsKey("isFromManage")) {
            fromManage = true
            manageStatus = (arguments!!.getString("status", "0"))!!.toInt()
        }

        // An empty list shows a toast and finishes the host Activity.
        if (!videoList.isNotEmpty()) {
            //非空验证
            Toast.makeText(mContext, "数据错误", Toast.LENGTH_SHORT).show()
            (mContext as Activity).finish()
        }
    }

    private fun initPagerListener() {
        layoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                // The first layout selects item 0 of the adapter, which is the video at "index" in
                // the original list.
                rvAdapter.refreshSelectedItem(0)
                sendPersonalEvent(0)
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {

            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // The listener can report the page that is already selected again; returning early
                // avoids refreshing the same item and posting a duplicate personal event.
                if (position == rvAdapter.getCurrentPosition()) {
                    return
                } else {
                    rvAdapter.refreshSelectedItem(position)
                    sendPersonalEvent(position)
                }
            }
        })
    }

    private fun initRecyclerView() {
        // The fragment reads fields set here later, so this must run before initPagerListener.
        layoutManager = ViewPagerLayoutManager(context, OrientationHelper.VERTICAL)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHasFixedSize(true)
        val params = ArrayList<WitnessVideoListBean.Value>()
        // The adapter starts with the videos from "index" onward, so the tapped video is at
        // position 0. For example, index "3" with five videos gives items 3 and 4.
        params.addAll(videoList.drop(index.toInt()))
        rvAdapter = WitnessDetailRvAdapter(
            R.layout.item_witness_list_layout, params, fromPersonal)
        // The lambda is the load-more callback. It picks the request by source in a fixed order,
        // search then personal then manage then the default category list, and each request
        // reports back to onSuccess or onFailure.
        rvAdapter.a({
            pageIndex++
            when {
                fromSearch -> model.getSearchVideoList(keyword, pageIndex, this@WitnessDetailFragment)
                fromPersonal -> model.getPersonalVideoList(classId, order, userId, pageIndex, recordTime, this@WitnessDetailFragment)
                fromManage -> model.getManageVideoList(pageIndex, manageStatus, this@WitnessDetailFragment)
                else -> model.getVideoList(classId, order, pageIndex, recordTime, this@WitnessDetailFragment)
            }
        }, mRecyclerView)
        mRecyclerView.adapter = rvAdapter

        // Fewer than 10 videos passed in is passed on as d(false) before any fetch.
        if (videoList.size < 10) {
            rvAdapter.d(false)
        }

    }

    private fun initTopBar() {
        // The model is created here rather than in initRecyclerView, and it must exist before the
        // load-more callback can fire.
        model = WitnessDetailModel()
        btnBack = contentView!!.findViewById(R.id.common_left)
        btnBack.setImageResource(R.mipmap.icon_witness_back)
        btnShare = contentView!!.findViewById(R.id.common_right)
        btnShare.setImageResource(R.mipmap.icon_witness_share)
        btnShare.visibility = View.VISIBLE
        btnBack.setOnClickListener(this)
        btnShare.setOnClickListener(this)
    }

    private fun initView() {
        initArguments()
        initTopBar()
        initRecyclerView()
        initPagerListener()

        /** 设置初始播放位置 */
        if (!videoList.take(index.toInt()).isNullOrEmpty()) {
            Handler().postDelayed({
                rvAdapter.a(0, videoList.take(index.toInt()))
                rvAdapter.setSelectedPosition(index.toInt())

            }, 1000)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> {
                activity?.finish()
            }

            R.id.common_right -> {
                // The share button always uses the item at the adapter's current position.
                val value = rvAdapter.d()[rvAdapter.getCurrentPosition()]
                shareVideo(value)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view that was inflated earlier is reused, so the status-bar setup on top_bar runs once
        // per fragment instance.
        if (contentView == null) {
            contentView =
                    inflater.inflate(R.layout.fragment_witness_detail, container, false)
            ImmersedStatusbarUtils.initAfterSetContentViewForFragment(activity, contentView!!.findViewById(R.id.top_bar))
        }
        return contentView
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoManager.release(context)
    }

    override fun onFinish() {
        // This calls u only when t returns true.
        if (rvAdapter.t()) rvAdapter.u()
    }

    override fun onPause() {
        super.onPause()
        VideoManager.pause(context)
    }

    override fun onResume() {
        super.onResume()
        VideoManager.resume(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindRxBus()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The status bar is set up again each time the fragment becomes visible to the user.
            ImmersedStatusbarUtils.init(activity, false, false, false)
        }
    }

    /**
     * 分享证言视频
     * @param value
     */
    private fun shareVideo(value: WitnessVideoListBean.Value) {
        // A video with an empty url is not shared; the user sees a toast instead.
        if (value.url.isNotEmpty()) {
            CustomShare.share(activity, value.title, value.content, value.url, value.imageUrl)
        } else {
            MyToast.show(mContext, "无数据分享")
        }
    }

    override fun onSuccess(value: WitnessVideoListBean) {
        val list = value.data.list
        // An empty result passes d(false) without adding anything.
        if (list.isNotEmpty()) {
            if (list.size < 10) {
                // 不足一页时关闭加载更多
                rvAdapter.a(list)
                rvAdapter.d(false)
            } else {
                rvAdapter.a(list)
            }
        } else rvAdapter.d(false)
    }

    override fun onFailure(cacheAndError: WitnessVideoListBean) {
        //错误回调
        MyToast.show(BaseApplication.INSTANCE, cacheAndError.message)
        // The error state gets true only when d() holds no items.
        showError(rvAdapter.d().size <= 0, cacheAndError.message)
        // A failed fetch undoes the increment from the load-more callback, so the next attempt
        // asks for the same page again. At 0 nothing changes.
        if (pageIndex > 0) {
            pageIndex--
            rvAdapter.w()
        }
    }

    private fun sendPersonalEvent(position: Int) {
        // position indexes d(), so it must be within its bounds.
        val value = rvAdapter.d()[position]
        // The event carries the uploader's id, name and avatar of the selected video, with the
        // flag false.
        val event = WitnessPersonalEvent(value.userid, value.username, value.avator, false)
        RxBus.getDefault().post(event)
    }

    @Subscribe
    fun onWitnessCommentAdded(event: WitnessAddCommentEvent){
        for (video in rvAdapter.d()) {
            if (video.id == event.witnessId) {
                // The comment count is kept as a string; a value that is not a decimal integer
                // throws NumberFormatException. Every item whose id matches is incremented.
                video.comment = (video.comment.toInt() + 1).toString()
            }
        }
    }

}
