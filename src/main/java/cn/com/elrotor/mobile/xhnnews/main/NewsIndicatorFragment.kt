/*
 * Hosts the news home screen: a tab strip and ViewPager of columns built from the Dingyue_list
 * items that DingyueListModel returns. init wires the top-bar buttons, creates the presenter and
 * tipsHelper, and starts loadColumns. The model then answers through callback, which calls
 * refreshTabs to build or refresh NewsIndicatorAdapter. RxBus events and presenter results drive
 * tab jumps, the audio icon, the news-top banner, the Huodong hotspot and the city prompt. The
 * city prompt appears only after both the location event and a successful column load have set
 * their flags, in either order.
 */
package cn.com.elrotor.mobile.xhnnews.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ViewFlipper

import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.router.IntentUtil
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.rxbus.event.AudioPlayEvent
import cn.com.elrotor.mobile.base.rxbus.event.DingyueChangeEvent
import cn.com.elrotor.mobile.base.rxbus.event.DisNewColumnEvent
import cn.com.elrotor.mobile.base.rxbus.event.HuodongEvent
import cn.com.elrotor.mobile.base.rxbus.event.JumpColumnEvent
import cn.com.elrotor.mobile.base.rxbus.event.JumpMediaEvent
import cn.com.elrotor.mobile.base.rxbus.event.JumpXiangWenEvent
import cn.com.elrotor.mobile.base.rxbus.event.LocationSuccessEvent
import cn.com.elrotor.mobile.base.rxbus.event.MediaPlayEvent
import cn.com.elrotor.mobile.base.rxbus.event.NewsTopEvent
import cn.com.elrotor.mobile.base.rxbus.event.ShowNewColumnEvent
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.composebase.tips.NoNetworkActivity
import cn.com.elrotor.mobile.base.tips.TipsHelper
import cn.com.elrotor.mobile.base.umeng.Monitor
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.util.DateUtil
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.MatomoTracker
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.xhnmedia.main.MediaFragment
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity
import cn.com.elrotor.mobile.xhnnews.dingyue.NewsIndicatorAdapter
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel
import cn.com.elrotor.mobile.xhnnews.main.bean.Huodong
import cn.com.elrotor.mobile.xhnnews.main.bean.NewsTop
import cn.com.elrotor.mobile.xhnnews.main.widget.BaseNewsIndicatorFragment
import cn.com.elrotor.mobile.xhnnews.main.widget.CityDingyueDialog
import cn.com.elrotor.mobile.xhnnews.main.widget.HotspotDialog
import cn.com.elrotor.mobile.xhnnews.main.widget.UpdateNewsTop
import cn.com.elrotor.mobile.xhnnews.newslist.NewsListFragment
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsGoTopView
import cn.com.elrotor.mobile.xhnnews.newspaper.NewsPaperActivity
import cn.com.elrotor.mobile.xhnnews.xhnh.XHNHFragment
import cn.com.elrotor.mobile.xhnnews.xiangwen.XiangWenMainFragment
import cn.com.elrotor.mobile.xhnnews.xiangying.ui.XiangYingFragment
import cn.com.elrotor.mobile.xhnnews.xiangzheng.XiangzhengFragment

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.fragment_news_indicator.*
import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.matomo.sdk.Tracker
import org.matomo.sdk.extra.TrackHelper

/**
 * description：新闻主界面
 */
class NewsIndicatorFragment : BaseNewsIndicatorFragment<NewsPresenter>(), NewsContract.View,
    CityDingyueDialog.CityDingyueInterface, UpdateNewsTop.UpdateTabInterface {
    /**
     * Each top-bar view below is looked up inside news_top_bar on first access and then cached, so
     * none may be read before the layout exists; init is the first place they are used.
     */
    private val vfAudio: ViewFlipper by lazy {
        news_top_bar
                .findViewById<View>(R.id.vf_audio) as ViewFlipper
    }
    private val ivSearch: ImageView by lazy {
        news_top_bar
                .findViewById<View>(R.id.fragment_news_indicator_search) as ImageView
    }
    private val topBar: RelativeLayout by lazy {
        news_top_bar
                .findViewById<View>(R.id.top_bar) as RelativeLayout
    }
    private val ivDingyue: ImageView by lazy {
        news_top_bar
                .findViewById<View>(R.id.iv_dingyue) as ImageView
    }
    private val mTabLayout: MySmartTabLayout by lazy {
        news_top_bar
                .findViewById<View>(R.id.fragment_indicaor_tabLayout) as MySmartTabLayout
    }
    private val newsPaper: ImageView by lazy {
        news_top_bar
                .findViewById<View>(R.id.fragment_news_indicator_paper) as ImageView
    }

    /**
     * Assigned in setupPresenter; callback and loadColumns use it, so setupPresenter must run
     * before the first load.
     */
    private lateinit var tipsHelper: TipsHelper
    /**
     * Stays null until refreshTabs first runs with a non-empty list; code that reads pages checks
     * for null first.
     */
    private var adapter: NewsIndicatorAdapter? = null
    /**
     * isLocated and isPageReady are the two gates of checkLocationCity; the location event sets
     * the first and a finished column load sets the second, and either may arrive first.
     */
    private var isLocated = false
    private var isPageReady = false
    private var cityDialog: CityDingyueDialog? = null
    private var updateNewsTop: UpdateNewsTop? = null
    private var newsTop: NewsTop? = null
    private var huodong: Huodong? = null
    private var goTopInterface: NewsGoTopView.GoTopInterface? = null
    /**
     * Set only through setTabTextColors; onScreenOn passes both to Color.parseColor, so they must
     * hold valid color strings before it runs.
     */
    private var normalColor: String? = null
    private var selectedColor: String? = null
    /**
     * Set by setScreenOffState and consumed once in onResume, which reapplies the tabs and then
     * clears it.
     */
    private var needsTabRefresh = false
    private var isErrorShown = false
    /**
     * This same instance is handed to the adapter, so it is only cleared and refilled in place,
     * never reassigned, and the adapter sees every change.
     */
    private var dingyueList = ArrayList<Dingyue_list>()
    /**
     * Holds the list getDingyueList returned; onFailure uses it as the first fallback when
     * dingyueList is empty.
     */
    private var refreshedList = ArrayList<Dingyue_list>()
    /**
     * Cleared by showHuodong(Huodong?) when the full-screen hotspot was already shown for the
     * stored date; nothing here sets it back to true.
     */
    private var showHuodongDialog = true
    private var dingyueListModel: DingyueListModel? = DingyueListModel()

    /**
     * Reapplies the custom tab view with the stored colors and reattaches the existing adapter so
     * the tab strip redraws; without an adapter only the tab style changes.
     */
    override fun onScreenOn() {
        mTabLayout.setCustomTabView(
            R.layout.custom_tab_layout,
            R.id.custom_tab_title,
            Color.parseColor(normalColor),
            Color.parseColor(selectedColor)
        )
        adapter?.let {
            fragment_indicaor_viewpager.adapter = it
            adapter!!.notifyDataSetChanged()
            
            mTabLayout.setViewPager(fragment_indicaor_viewpager)
        }


    }

    /**
     * Scrolls the current page to its top; only the three page types tested here react, and any
     * other page is left as it is.
     */
    override fun hideIndicator() {
        val page = adapter?.getPage(fragment_indicaor_viewpager.currentItem)
        if (page is XiangzhengFragment) {
            (page as XiangzhengFragment).scrollCurrentToTop()
        } else if (page is NewsListFragment) {
            (page as NewsListFragment).scrollToTop()
        } else if (page is XHNHFragment) {
            (page as XHNHFragment).scrollToTop()
        }
    }

    override fun showIndicator() {
        fragment_indicaor_viewpager.currentItem = 0
    }

    override fun init() {
        vfAudio.setOnClickListener(navClickListener)
        ivDingyue.setOnClickListener(navClickListener)
        ivSearch.setOnClickListener(navClickListener)
        newsPaper.setOnClickListener(navClickListener)
        mTabLayout.setCustomTabView(R.layout.custom_tab_layout, R.id.custom_tab_title)
        mTabLayout.setChangeTitleStyleEnable(true)


        iv_new_column_note.setOnClickListener(navClickListener)
        setupTopBarPadding()
        setupPresenter()
        setupCityChange()
        loadColumns()
        bindRxBus()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is NewsGoTopView.GoTopInterface) (context as NewsGoTopView.GoTopInterface).also { goTopInterface = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissCityDialog()
    }

    /**
     * Forwards the fragment's hidden state to the current child page as its user-visible hint,
     * inverted.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val page = adapter?.getPage(fragment_indicaor_viewpager.currentItem)
        if (page != null) {
            adapter!!.getPage(fragment_indicaor_viewpager.currentItem).setUserVisibleHint(!hidden)
        }
    }

    /**
     * needsTabRefresh is reset after the redraw so the tabs are rebuilt once per screen-off
     * signal.
     */
    override fun onResume() {
        super.onResume()

        if (needsTabRefresh) {
            onScreenOn()
            needsTabRefresh = false
        }
    }

    override fun setContentView(): Int {
        return R.layout.fragment_news_indicator
    }

    /**
     * Receives the result of the column-list request started in loadColumns; every handler returns
     * early once the fragment is detached.
     */
    private val callback: NoRefreshCallbackInterface<BaseBean> = object : NoRefreshCallbackInterface<BaseBean> {
        override fun onFinish() {
            if (!isAdded || view == null) return
            // Only in big-screen mode does a finished load jump to tab index 3, and only if any
            // columns are loaded.
            if (!SharedPreferencesTools.getXhnBigScreenModeEnable()) return
            if (dingyueList.size > 0) {
                val pager = fragment_indicaor_viewpager
                pager.currentItem = 3
            }
        }

        // A no-refresh result is handled exactly like success: it clears the error flag, rebuilds
        // the tabs and marks the page ready, which may trigger the city prompt.
        override fun onNoRefresh() {
            if (!isAdded) return
            tipsHelper.hideLoading()
            setIsErrorShown(false)
            refreshTabs()
            setPageReady(true)
            ivDingyue.isEnabled = !isErrorShown
        }

        override fun onSuccess(value: BaseBean) {
            if (!isAdded) return
            tipsHelper.hideLoading()
            setIsErrorShown(false)
            refreshTabs()
            setPageReady(true)
            ivDingyue.isEnabled = !isErrorShown
        }

        // If no columns are loaded yet, it falls back first to refreshedList and then to the
        // default list. Only the default case sets the error flag. Example: empty dingyueList and
        // 5 cached entries gives 5 tabs, an inline error tip, and the flag left unchanged.
        override fun onFailure(cacheAndError: BaseBean) {
            if (!isAdded) return
            tipsHelper.hideLoading()
            MyToast.show(activity, cacheAndError.message as String)
            if (dingyueList.size == 0) {
                if (refreshedList.size > 0) {
                    setDingyueList(refreshedList)
                } else {
                    // This local shadows the dingyueList field; the field is refilled through
                    // setDingyueList.
                    val dingyueList = DingyueListModel.getDefultDingYueList()
                    setDingyueList(dingyueList)
                    setIsErrorShown(true)
                }
                refreshTabs()
            }
            //缓存不为空，以提示方式报错；缓存为空以展示错误页面方式报错
            if (dingyueList.size == 0) {
                tipsHelper.showError(true, cacheAndError.message as String)
            } else {
                tipsHelper.showError(false, cacheAndError.message as String)
            }
            // The subscription button stays disabled for as long as the tabs come from the default
            // fallback list.
            ivDingyue.isEnabled = !isErrorShown
        }
    }

    private fun setupTopBarPadding() {
        // Pads the top bar by the status-bar height so its content sits below the status bar.
        val statusBarHeight = CommonTools.getStatusBarHeight(mContext)
        topBar.setPadding(0, statusBarHeight, 0, 0)
        Glide.with(mContext).load(R.drawable.newspaper).into(newsPaper)
    }

    private fun setupPresenter() {
        presenter = NewsPresenter(getContext(), this)
        // The tips helper overlays the ViewPager, and its retry action reruns the whole column
        // load.
        tipsHelper = DefaultTipsHelper(mContext, fragment_indicaor_viewpager, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                loadColumns()
            }
        })
    }

    /**
     * 更新我的城市定位
     */
    private fun setupCityChange() {
        // The district code is sent only when the selected city equals the located city (index 0
        // of the stored address); otherwise the LiveData receives the city with an empty code.
        val localCurSelectCity = SharedPreferencesTools.getLocalCurSelectCity(getActivity()!!)
        var code = ""

        if (localCurSelectCity == SharedPreferencesTools.getLocationAddress(getActivity()!!)[0]) {
            code = SharedPreferencesTools.getLocationAddress(getActivity()!!)[4]
        }
        ChangeCityColumnLiveData.get().setCityAndDistrict(SharedPreferencesTools.getLocalCurSelectCity(getActivity()!!), code)
    }

    /**
     * 加载可显示栏目
     */
    private fun loadColumns() {
            // The returned list is kept in refreshedList for the failure fallback, while tabs are
            // built only later in callback; the Huodong request runs alongside it through the
            // presenter.
            tipsHelper.showLoading(true)
            refreshedList = dingyueListModel!!.getDingyueList(getActivity(), callback)
            presenter?.loadHuodong()
    }

    /**
     * One listener serves every top-bar button; each click falls through to setEnableDelay
     * afterwards, including ids that match no branch.
     */
    private val navClickListener =
            View.OnClickListener { view ->
                when (view.id) {
                    R.id.iv_top_no_network -> if (mContext != null) {
                        mContext.startActivity<NoNetworkActivity>()
                    }
                    R.id.tv_reload -> loadColumns()
                    R.id.fragment_news_indicator_search -> ARouter.getInstance().build("/xhnsearch/search").navigation()
                    // The new-column note and the subscription button share this branch, and
                    // opening the subscription screen also hides the note.
                    R.id.iv_new_column_note, R.id.iv_dingyue -> {
                        mContext.startActivity<DingyueActivity>()
                        (mContext as Activity).overridePendingTransition(R.anim.slide_in_top, R.anim.scale_out)
                        iv_new_column_note?.visibility = View.GONE
                        Monitor.instance().onEvent("homepage_channel_subscription")
                    }
                    // The audio icon does not open a screen itself; it posts JumpMediaEvent for
                    // another subscriber to handle.
                    R.id.vf_audio -> {RxBus.getDefault().post(JumpMediaEvent(MediaFragment.DashshowFragment))
                        Monitor.instance().onEvent("homepage_function")
                    }
                    R.id.fragment_news_indicator_paper -> {mContext.startActivity<NewsPaperActivity>()}
                    else -> {}
                }
                CommonTools.setEnableDelay(view)
            }

    private val tracker: Tracker
        /**
         * Fetched from MatomoTracker on every read, using the fragment's current context.
         */
        private get() = MatomoTracker.getTracker(context)

    /**
     * 刷新tab标题
     */
    private fun refreshTabs() {
            // The saved selection replaces dingyueList only when it is non-empty; otherwise the
            // current tabs stay, so a failed read never empties them.
            val selected = DingyueListModel.getSelectedDingyueList(getContext())
            if (selected.size > 0) {
                dingyueList.clear()
                dingyueList.addAll(selected)
            }
            if (dingyueList.size > 0) {
                // With an existing adapter, it notifies and then reattaches it so the tab strip
                // rebuilds its titles from the mutated list.
                adapter?.let {
                    adapter!!.notifyDataSetChanged()
                    fragment_indicaor_viewpager.adapter = adapter


                    mTabLayout.setViewPager(fragment_indicaor_viewpager)
                } ?: kotlin.run {
                    // The first build creates the adapter over dingyueList itself and passes the
                    // fragment's "title" argument through.
                    adapter = NewsIndicatorAdapter(getContext(),
                            childFragmentManager,
                            dingyueList,
                            arguments?.getString("title"))
                    fragment_indicaor_viewpager.adapter = adapter

                    //设置仅缓存临近页
                    if (SharedPreferencesTools.isLazyLoadingEnabled()) {
                        // With lazy loading enabled, the pager keeps up to 5 pages on each side of
                        // the current one alive.
                        fragment_indicaor_viewpager.offscreenPageLimit = 5
                    }
                    mTabLayout.setViewPager(fragment_indicaor_viewpager)
                    fragment_indicaor_viewpager.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)
                    // The page listener is added only in this creation branch, so it is registered
                    // once per adapter instance.
                    fragment_indicaor_viewpager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
                            Logcat.I("onPageScrolled:$arg0---$arg1---$arg2")
                        }

                        // Stores the position in the shared currentIndex, reports the column's
                        // class id to Monitor and Matomo, and then updates the go-top control for
                        // the new page's type.
                        override fun onPageSelected(arg0: Int) {
                            Logcat.I("onPageSelected:$arg0---")
                            currentIndex = arg0
                            Monitor.instance().onEvent(dingyueList[currentIndex].getClassId().toString())
                            TrackHelper.track().screen("/news_list")
                                    .title(dingyueList[currentIndex].getName())
                                    .variable(1, "class_id", dingyueList[currentIndex].getClassId().toString() + "")
                                    .variable(2, "app_id",
                                            getResources().getString(R.string.appid))
                                    .with(tracker)
                            // Page types with their own go-top view update themselves, while the
                            // others, or a missing page, fall back to the host's onGoTopShown.
                            val page = adapter?.getPage(fragment_indicaor_viewpager.currentItem)
                            if (page != null) {
                                if (page is XiangzhengFragment) {
                                    (page as XiangzhengFragment).updateGoTopVisibility()
                                } else if (page is XHNHFragment) {
                                    (page as XHNHFragment).updateGoTopButton()
                                } else if (page is XiangYingFragment) {
                                    goTopInterface?.onGoTopShown()
                                } else if (page is XiangWenMainFragment) {
                                    goTopInterface?.onGoTopShown()
                                } else if (page is NewsListFragment) {
                                    (page as NewsListFragment).updateGoTopView()
                                }
                            } else {
                                goTopInterface?.onGoTopShown()
                            }
                        }

                        override fun onPageScrollStateChanged(arg0: Int) {
                            Logcat.I("onPageScrollStateChanged:$arg0---")
                        }
                    })
                }
                // The range check guards against a stale index after the list has shrunk.
                if (currentIndex < dingyueList.size && currentIndex >= 0)
                    Monitor.instance().onEvent(dingyueList[currentIndex].getClassId().toString())
                // Restores the remembered tab after 100 ms, clamped to the last index; for
                // example, currentIndex 7 with 5 columns selects index 4 instead.
                Handler().postDelayed({
                    if (currentIndex > dingyueList.size - 1) {
                        fragment_indicaor_viewpager.currentItem = dingyueList.size - 1
                    } else {
                        fragment_indicaor_viewpager.setCurrentItem(NewsIndicatorFragment.currentIndex, false)
                    }
                }, 100)
                goTopInterface?.onGoTopShown()
            }


    }

    private fun showHuodongIfNeeded() {
        //设置热点按钮
        if (SharedPreferencesTools.isShowHuodong(getContext()!!)) {
            // Scales the hotspot icon from zero to full size around its centre over 400 ms, then
            // makes it visible.
            val scaleAnimation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.duration = 400
            framgnet_indicator_hotspot?.startAnimation(scaleAnimation)
            framgnet_indicator_hotspot?.visibility = View.VISIBLE
        }
    }

    private fun dismissCityDialog() {
        // Dismisses only a dialog that is still showing; onDestroy calls this so no city dialog
        // outlives the fragment.
        if (cityDialog != null && cityDialog!!.isShowing) {
            cityDialog!!.dismiss()
        }
    }

    /**
     * Refills in place rather than reassigning, so the adapter keeps pointing at the same list.
     */
    private fun setDingyueList(list: ArrayList<Dingyue_list>) {
        dingyueList.clear()
        dingyueList.addAll(list)
    }

    private fun setIsErrorShown(value: Boolean) {
        isErrorShown = value
    }

    /**
     * When the selected city is the located one and the stored district differs, it pushes the new
     * district to the LiveData before running the city check.
     */
    private fun setLocated(value: Boolean) {
        isLocated = value
        if (isLocated) {
            if (SharedPreferencesTools.getLocalCurSelectCity(getActivity()!!) == SharedPreferencesTools.getLocationAddress(mContext)[0]) {
                val district = ChangeCityColumnLiveData.get().value!!.getDistrict()
                if (district != SharedPreferencesTools.getLocationAddress(getActivity()!!)[4]) {
                    val localCurSelectCity = SharedPreferencesTools.getLocalCurSelectCity(getActivity()!!)
                    ChangeCityColumnLiveData.get().setCityAndDistrict(localCurSelectCity, SharedPreferencesTools.getLocationAddress(getActivity()!!)[4])
                }
            }
            checkLocationCity()
        }
    }

    /**
     * Called from callback after each finished load, so a location event that arrived earlier is
     * checked now.
     */
    fun setPageReady(value: Boolean) {
        isPageReady = value
        if (isPageReady) {
            checkLocationCity()
        }
    }

    private fun checkLocationCity() {
        // Both flag setters reach this method; the lock keeps one check running at a time on this
        // fragment.
        synchronized(this) {
            if (mContext == null) {
                return
            }
            if (isLocated && isPageReady) {
                val code = SharedPreferencesTools.getLocationAddress(mContext)[0]
                if (!TextUtils.isEmpty(code)) {
                    // A located city name with no matching item ends the check silently.
                    val item = DingyueListModel.findByName(mContext, code) ?: return
                    var hasPopup = false
                    // For an unsubscribed item, a city item is not offered when there are at most
                    // 3 columns or index 3 already holds that city; anything not ignored is
                    // offered as a column prompt.
                    if (item.getIsDingyue() != 1) {
                        var skipCityPrompt = false
                        if (item.getIsCity() == 1) {
                            skipCityPrompt = dingyueList.size <= 3 || dingyueList[3].getName() == code
                        }
                        if (!skipCityPrompt && SharedPreferencesTools.getIgnoreCity(mContext) != code) {
                            showCityPrompt(code, item, true, item.getIsCity() != 1)
                            hasPopup = true
                        }
                    }
                    // Without a column prompt, it offers only a plain city switch, and only when
                    // the located city differs from both the selected and the ignored city.
                    if (!hasPopup && code != SharedPreferencesTools.getLocalCurSelectCity(getActivity()!!) && code != SharedPreferencesTools.getIgnoreCity(getActivity()!!)) {
                        showCityPrompt(code, null, false, false)
                    }
                }
            }
        }
    }

    /**
     * 在城市弹出框显示城市内容
     */
    private fun showCityPrompt(code: String, dingyue_list: Dingyue_list?, showColumn: Boolean, showPark: Boolean) {
        if (TextUtils.isEmpty(code)) {
            return
        }
        // At most one city dialog is shown at a time; a later request is dropped while one is
        // open.
        if (null != cityDialog && cityDialog!!.isShowing) {
            return
        }
        cityDialog = CityDingyueDialog(mContext, 3, this)
        cityDialog!!.setData(code, dingyue_list, showColumn, showPark)
        cityDialog!!.show()
    }

    private fun scrollToClassId(classId: Int) {
        // A class id of 0 or an empty list means there is nothing to select; an unknown id leaves
        // the current tab in place.
        if (dingyueList.size <= 0 || classId == 0) {
            return
        }
        val size = dingyueList.size
        for (i in 0 until size) {
            if (dingyueList[i].getClassId() == classId) {
                fragment_indicaor_viewpager!!.setCurrentItem(i, false)
                return
            }
        }
    }

    /**
     * 显示首页热点
     *
     * @param huodong
     * @param date
     */
    @SuppressLint("CheckResult")
    private fun showHuodong(huodong: Huodong?, date: String) {
        if (huodong == null) {
            return
        }
        this@NewsIndicatorFragment.huodong = huodong
        // With neither image present, the stored show flag is cleared and the icon hidden, and no
        // dialog is attempted.
        if (TextUtils.isEmpty(huodong.pic_small) && TextUtils.isEmpty(huodong.pic_big)) {
            SharedPreferencesTools.setShowHuodong(getContext()!!, false)
            framgnet_indicator_hotspot.visibility = View.GONE
            return
        }
        // A missing small image hides the icon but still allows the full-screen dialog below.
        if (TextUtils.isEmpty(huodong.pic_small)) {
            framgnet_indicator_hotspot.visibility = View.GONE
            SharedPreferencesTools.setShowHuodong(getContext()!!, false)
        } else {
            SharedPreferencesTools.setShowHuodong(getContext()!!, true)
            val options = RequestOptions()
            options.h(R.mipmap.default_pic)
            options.c(R.mipmap.default_pic)
            options.b()
            // Once the bitmap arrives, the icon is resized to the dimensions
            // HotspotDialog.getImageSize computes from the bitmap's width and height.
            Glide.with(this).asBitmap().load(huodong.pic_small).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val v = framgnet_indicator_hotspot
                    if (v != null) {
                        val params = v.layoutParams as FrameLayout.LayoutParams
                        val size = HotspotDialog.getImageSize(mContext, resource.width, resource.height)
                        params.width = size[0].toInt()
                        params.height = size[1].toInt()

                        framgnet_indicator_hotspot.layoutParams = params
                        framgnet_indicator_hotspot.setImageBitmap(resource)
                    }
                }
            })
            framgnet_indicator_hotspot?.setOnClickListener { IntentUtil.startIntent(mContext, huodong.getRouter()) }
        }
        // The full-screen dialog appears only when a large image exists and showHuodongDialog is
        // still true; otherwise the small icon animates in at once.
        if (!TextUtils.isEmpty(huodong.pic_big) && showHuodongDialog) {
            val o = object : HotspotDialog(mContext) {
                override fun onImageClick() {
                    IntentUtil.startIntent(mContext, huodong.getRouter())
                    dismiss()
                }
            }
            // Closing the dialog brings in the small icon, so the two never appear together.
            o.setOnDismissListener { dialog: DialogInterface? -> showHuodongIfNeeded() }
            // The dialog image is loaded through the application context, and the shown date is
            // saved only after the bitmap has arrived.
            Glide.with(mContext.applicationContext).asBitmap().load(huodong.pic_big)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (mContext != null) {
                                o.showImage(resource)
                                SharedPreferencesTools.setHuodongDate(mContext, date)
                            }
                        }
                    })
        } else {
            showHuodongIfNeeded()
        }
    }

    @Subscribe
    fun handleMessageFromRxbus(huodongEvent: JumpXiangWenEvent) {
        // After a 100 ms delay, it selects the first column whose class id matches the fixed id in
        // the check; if none matches, nothing changes.
        Handler().postDelayed({
            if (dingyueList.size <= 0) {
                return@postDelayed
            }
            val size = dingyueList.size
            for (i in 0 until size) {
                if (dingyueList[i].getClassId() == 2638) {
                    fragment_indicaor_viewpager!!.setCurrentItem(i, false)
                    return@postDelayed
                }
            }
        }, 100)

    }

    @Subscribe
    fun handleMessageFromRxbus(event: JumpColumnEvent) {
        // The two nested 100 ms posts delay the jump by about 200 ms before scrollToClassId runs.
        Handler().postDelayed({
            Handler().postDelayed({ scrollToClassId(event.getClassId()) }, 100)
        }, 100)
    }

    @Subscribe
    fun handleMessageFromRxbus(dingyueChangeEvent: DingyueChangeEvent) {
        refreshTabs()
        Handler().postDelayed({ scrollToClassId(dingyueChangeEvent.getClassId()) }, 100)
    }

    @Subscribe
    fun handleMessageFromRxbus(huodongEvent: ShowNewColumnEvent) {
        val v = iv_new_column_note
        v?.visibility = View.VISIBLE

    }

    @Subscribe
    fun handleMessageFromRxbus(huodongEvent: DisNewColumnEvent) {
        val v = iv_new_column_note
        v?.visibility = View.GONE
    }

    @Subscribe
    fun handleMessageFromRxbus(event: LocationSuccessEvent) {
        // Marks location as known, which may update the district and show the city prompt.
        setLocated(true)
    }

    @Subscribe
    @Throws(JSONException::class)
    fun handleMessageFromRxbus(event: HuodongEvent) {
        // Reloads the Huodong through the presenter; its result returns through
        // showHuodong(Huodong?).
        presenter?.loadHuodong()
    }

    @Subscribe
    @Throws(JSONException::class)
    fun handleMessageFromRxbus(event: NewsTopEvent) {
        presenter?.loadNewsTop()
    }

    override fun addCityDingyue(dingyueItem: Dingyue_list?, toHead: Boolean) {
        // Works only when there are more than 3 columns. Without toHead it removes an existing
        // entry of the same name and reinserts at index 3. Example: [A,B,C,D,E] plus C gives
        // [A,B,D,C,E]. With toHead it marks the item as top and inserts it without removing
        // anything.
        if (dingyueList.size > 3 && dingyueItem != null) {
            if (!toHead) {
                //防重复，需要把之前的移除
                val size = dingyueList.size
                for (i in 0 until size) {
                    if (dingyueList[i].getName() == dingyueItem.getName()) {
                        dingyueList.removeAt(i)
                        break
                    }
                }
            } else {
                dingyueItem.setIsTop(1)
            }
            dingyueList.add(3, dingyueItem)
            // The new order is saved through DingyueListModel with a null callback; this method
            // does not rebuild the tabs.
            DingyueListModel.saveDingyueList(mContext, dingyueList, null)
        }
    }

    /**
     * 刷新播放图标
     */
    @Subscribe
    fun handleMessageFromRxbus(event: AudioPlayEvent) {
        // Child 1 of the flipper is the playing icon and child 0 is the idle icon.
        if (event.isPlay) {
            vfAudio.displayedChild = 1
        } else {
            vfAudio.displayedChild = 0
        }
    }

    /**
     * 刷新播放图标
     */
    @Subscribe
    fun handleMessageFromRxbus(event: MediaPlayEvent) {
        if (event.isPlay) {
            vfAudio.displayedChild = 1
        } else {
            vfAudio.displayedChild = 0
        }
    }

    override fun showNewsTop(r: NewsTop?) {
        if (r == null) {
            return
        }
        // The previous NewsTop and the new one are both passed in, then the new one is stored for
        // the next comparison; on the first call the previous one is null.
        updateNewsTop = UpdateNewsTop(mContext, newsTop, r, this)
        if (updateNewsTop != null) {
            updateNewsTop!!.show(news_top_bar)
        }
        newsTop = r
    }

    @SuppressLint("SimpleDateFormat")
    override fun showHuodong(huodong: Huodong?) {
        // A Huodong equal to the one already held is ignored, so repeated results don't reshow it.
        if (huodong == null || huodong == this.huodong) {
            return
        }
        //判断是否有还没显示过全屏热点，没在一天内显示过，都显示
        val huodongDate = SharedPreferencesTools.getHuodongDate(mContext)
        // Today's date as yyyy-MM-dd; when a stored date exists and DateUtil.isDate2Bigger(stored,
        // today) returns false, the full-screen dialog is suppressed.
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
        if (!TextUtils.isEmpty(huodongDate)) {
            if (!DateUtil.isDate2Bigger(huodongDate, date)) {
                showHuodongDialog = false
            }
        }
        showHuodong(huodong, date)
    }

    override fun setTabTextColors(colorNormal: String, colorSelected: String) {
        normalColor = colorNormal
        selectedColor = colorSelected
    }

    override fun setScreenOffState(value: Boolean) {
        needsTabRefresh = value
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by all instances of this fragment; onPageSelected
         * writes it and refreshTabs reads it to restore the selected tab.
         */
        var currentIndex = 0
    }
}
