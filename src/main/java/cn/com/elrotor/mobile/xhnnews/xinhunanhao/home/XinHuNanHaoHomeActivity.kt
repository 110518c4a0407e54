/*
 * Hosts a two-tab screen (recommend, follow) on a ViewPager and reports page-view statistics for
 * it. `onCreate` sets the layout, the status bar and the dark-mode colours, then builds the pager
 * and tabs and wires the back and apply buttons. `selectedTab` and `isResumed` are shared between
 * the lifecycle callbacks and the page listener. Together they pair every
 * `onPageStart`/`onPageView` for "xhnh_pg" with one `onPageEnd`: a session opens on resume or on a
 * tab change while resumed, and closes on pause or before a tab change while resumed.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityXhnhHomeBinding
import com.angcyo.tablayout.delegate.ViewPager1Delegate

class XinHuNanHaoHomeActivity: BaseSlideBackActivity() {
    lateinit var dataBinding: ActivityXhnhHomeBinding
    private var adapter: XhnhHomeAdapter? = null
    private val tabTitles = listOf("推荐", "关注")

    private var selectedTab = 0 //记录当前选中的上tab（统计pv用）
    private var isResumed = false //是否处于前台（统计pv用）


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_xhnh_home
            )

        val isDarkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.isConfigRelease)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            !isDarkMode,
            false,
            dataBinding.layoutRoot
        )

        // Colours are overridden only in dark mode; in light mode the layout's own colours remain.
        if (isDarkMode) {
            val contentBg = getColor(R.color.xhn_focus_background)
            val titleBarBg = getColor(R.color.xhn_focus_surface)
            val iconTint = getColor(R.color.xhn_focus_icon)
            val tabSelected = getColor(R.color.xhn_focus_tab_selected)
            val tabUnselected = getColor(R.color.xhn_focus_tab_unselected)
            dataBinding.layoutRoot.setBackgroundColor(contentBg)
            dataBinding.titleBar.setBackgroundColor(titleBarBg)
            dataBinding.btnBack.setColorFilter(iconTint)
            dataBinding.tabLayout.configTabLayoutConfig {
                tabSelectColor = tabSelected
                tabDeselectColor = tabUnselected
            }
        }

        initViewPager()

        dataBinding.btnBack.setOnClickListener { finish() }
        // Opens the apply page in the app's web view service, titled with the given label.
        dataBinding.btnApply.setOnClickListener {
            SPIInstance.webViewService.openUrl(
                ComposeBaseApplication.instance,
                "https://media-portal.example/#/reg?org_id=9",
                "申请入驻"
            )
        }
    }

    private fun initViewPager() {
        // The pages come from `tabTitles`, so a pager position is also an index into `tabTitles`,
        // which `trackPageView` relies on.
        val adapter = XhnhHomeAdapter(supportFragmentManager, tabTitles)
        this.adapter = adapter
        dataBinding.mViewPager.adapter = adapter
        // Seeds the tracked tab from the pager's current item (0 on a fresh pager), so the PV
        // logic compares against the real start page.
        selectedTab = dataBinding.mViewPager.currentItem
        dataBinding.mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // PV统计由 onPageSelected 处理
            }

            // The click event is sent on every selection before the de-duplication check. Position
            // 0 maps to the recommend event and any other position maps to the follow event.
            override fun onPageSelected(position: Int) {
                // 切换Tab时统计
                SPIInstance.monitorService.onEvent(if (position == 0) "self-media_recommend_news" else "self-media_follow_list")

                // PV统计：tab切换
                if (selectedTab == position) {
                    // Reselecting the same position neither ends nor restarts the page session.
                    return
                }
                // 上报上一个tab的pv
                if (isResumed) {
                    // Ends the previous tab's session. While paused, `onPause` has already ended
                    // it, so a second end is skipped.
                    SPIInstance.monitorService.onPageEnd("xhnh_pg")
                }
                // This is updated even while paused, so the next `onResume` reports the tab now
                // shown.
                selectedTab = position
                // 上报新的tab的pv
                if (isResumed) {
                    trackPageView()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The tabs are added and linked after the adapter is set on the pager.
        initTabs()
    }

    private fun initTabs() {
        for (name in tabTitles) {
            val tabItem =
                View.inflate(this, R.layout.item_xhnh_home_tablayout_view, null) as TextView
            tabItem.text = name
            dataBinding.tabLayout.addView(tabItem)
        }
        // Links the pager and the tab layout so that swiping and tab taps follow each other.
        ViewPager1Delegate.install(dataBinding.mViewPager, dataBinding.tabLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared media player service when this screen is destroyed.
        SPIInstance.mediaPlayerService.release()
    }

    override fun onPause() {
        // The guard keeps a pause without a matching resume from sending an unpaired `onPageEnd`.
        if (isResumed) {
            isResumed = false
            SPIInstance.monitorService.onPageEnd("xhnh_pg")
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Every resume opens a new session for the current tab, including the first resume after
        // `onCreate`.
        trackPageView()
    }

    // 页面PV统计
    private fun trackPageView() {
        val index = selectedTab
        //自媒体首页
        SPIInstance.monitorService.onPageStart("xhnh_pg")
        // The channel name is the title at `selectedTab`; for example, index 1 gives "关注". An
        // out-of-range index sends an empty name instead of throwing.
        SPIInstance.monitorService.onPageView(
            "xhnh_pg", mapOf(
                Pair("current_page_name", "辣友圈"),
                Pair("current_page_id", "xhnh_pg"),
                Pair("current_channel_name", tabTitles.getOrElse(index) { "" })
            )
        )
    }
}
