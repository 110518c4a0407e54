/*
 * Builds an auto-scrolling banner. It inflates a header layout holding an UltraViewPager and an
 * indicator row, attaches a ServicesBannerAdapter over the ad list, and shows one indicator image
 * per ad. Construction inflates the views and configures the pager. The caller then places
 * getRootView() in its layout, may swap in new data with setNewsAdList, and calls refresh to
 * rebuild the indicators and return to the first page. The selected indicator is double width with
 * the focus drawable; the others are square with the normal drawable. All have half-size side
 * margins.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget

import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.com.elrotor.mobile.common.beans.News_ad
import cn.com.elrotor.mobile.zhengwu.R

import com.tmall.ultraviewpager.UltraViewPager

/**
 * isXzz picks initXzzHeadView over initHeadView. Both methods inflate the same layout, look up the
 * same ids and read the same indicator size.
 */
class ServicesBannerView @JvmOverloads constructor(mContext: Context, newsAdList: ArrayList<News_ad>, isXzz: Boolean = false) {
    private var context: Context? = null
    private var rootView: View? = null
    private var viewPager: UltraViewPager? = null
    private var indicatorLayout: LinearLayout? = null
    private var newsAdList: ArrayList<News_ad>
    private lateinit var bannerAdapter: ServicesBannerAdapter

    //指示器的图片尺寸
    private var indicatorSize = 0

    init {
        context = mContext
        this.newsAdList = newsAdList
        if(isXzz){
            initXzzHeadView()
        }else{
            initHeadView()
        }
        // Runs after the head-view setup so that viewPager is set. Before that, every safe call on
        // it would be skipped without effect.
        setupViewPager()
    }

    /**
     * An empty list leaves the existing indicators untouched. Otherwise the indicator row is
     * rebuilt to match the list before the pager redraws and goes back to page 0.
     */
    fun refresh() {
        if (newsAdList.size > 0) {
            initIndicators()
            viewPager?.refresh()
            viewPager?.setCurrentItem(0)
        }
    }

    fun getRootView(): View? {
        return rootView
    }

    /**
     * 添加显示数据
     *
     * @param data
     */
    fun setNewsAdList(data: ArrayList<News_ad>) {
        // The indicators and page-change handling read this field, and the pager gets an adapter
        // for the new list.
        newsAdList = data
        bannerAdapter = ServicesBannerAdapter(this!!.context!!, newsAdList)
        viewPager?.setAdapter(bannerAdapter)
    }

    /**
     * 初始化指示器
     */
    private fun initIndicators() {
        // Cleared first so that repeated refresh calls do not stack indicators. For example, three
        // ads always yield exactly three children, with index 0 focused.
        indicatorLayout?.removeAllViews()
        for (i in newsAdList.indices) {
            val imageView = ImageView(context)
            if (i == 0) {
                imageView.setImageResource(R.drawable.icon_banner_focus_svg)
                // For an indicatorSize of 5 px, the focused indicator is 10 by 5 px. Each
                // indicator gets 2 px margins on both sides, because 5 / 2 uses integer division.
                val params = LinearLayout.LayoutParams(indicatorSize * 2, indicatorSize)
                params.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                imageView.layoutParams = params
            } else {
                imageView.setImageResource(R.drawable.icon_banner_normal_svg)
                val params = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
                params.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                imageView.layoutParams = params
            }
            indicatorLayout?.addView(imageView)
        }
    }

    /**
     * 初始化轮播头布局
     */
    private fun initHeadView() {
        rootView = View.inflate(context, R.layout.service_xzz_banner_head_layout, null)
        viewPager = rootView?.findViewById<View>(R.id.ultra_viewpager) as UltraViewPager
        indicatorLayout = rootView?.findViewById<View>(R.id.indicator_ll) as LinearLayout
        indicatorSize = context!!.resources.getDimensionPixelOffset(R.dimen.x5)
    }

    /**
     * 初始化轮播头布局
     */
    private fun initXzzHeadView() {
        rootView = View.inflate(context, R.layout.service_xzz_banner_head_layout, null)
        viewPager = rootView?.findViewById<View>(R.id.ultra_viewpager) as UltraViewPager
        indicatorLayout = rootView?.findViewById<View>(R.id.indicator_ll) as LinearLayout
        indicatorSize = context!!.resources.getDimensionPixelOffset(R.dimen.x5)
    }

    /**
     * 初始化ViewPager
     */
    private fun setupViewPager() {
        // A fresh adapter over the current list. setNewsAdList replaces it the same way.
        bannerAdapter =
            ServicesBannerAdapter(this!!.context!!, newsAdList)
        viewPager?.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        // Together these settings give looping pages at an infinite ratio of 100 that advance
        // automatically every 5000 ms.
        viewPager?.setInfiniteRatio(100)
        viewPager?.setAutoScroll(5000)
        viewPager?.setInfiniteLoop(true)
        viewPager?.setAdapter(bannerAdapter)
        viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (newsAdList.size > 0 && viewPager != null) {
                    // Highlights by the pager's currentItem, not by the position argument. Only
                    // indices that have an indicator child are restyled, so a list longer than the
                    // indicator row skips the extra indices.
                    val intValue = viewPager!!.currentItem
                    val count = newsAdList.size
                    for (i in 0 until count) {
                        if (indicatorLayout?.getChildAt(i) != null) {
                            val imageView =
                                indicatorLayout?.getChildAt(i) as ImageView
                            if (i == intValue) {
                                imageView.setImageResource(R.drawable.icon_banner_focus_svg)
                                val params = LinearLayout.LayoutParams(indicatorSize * 2, indicatorSize)
                                params.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                                imageView.layoutParams = params
                            } else {
                                imageView.setImageResource(R.drawable.icon_banner_normal_svg)
                                val params = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
                                params.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                                imageView.layoutParams = params
                            }
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
