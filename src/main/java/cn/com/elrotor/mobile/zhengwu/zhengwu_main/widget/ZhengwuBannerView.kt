/*
 * Builds a titled banner around an UltraViewPager fed by a ZhengwuBannerAdapter over
 * ZhengwuMainLbo items, with a title, a "current/total" counter and an empty placeholder. The
 * constructor inflates the views and then configures the pager. refresh either shows the first
 * item's title and counter and returns to page 0, or reveals the placeholder when the list is
 * empty. A page-change listener keeps the title and counter in step with the pager's current item.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget

import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.db.table.ZhengwuMainLbo
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengwuBannerAdapter

import com.tmall.ultraviewpager.UltraViewPager

class ZhengwuBannerView(mContext: Context, newsAdList: ArrayList<ZhengwuMainLbo>) {
    private var context: Context? = null
    private var rootView: View? = null
    private var viewPager: UltraViewPager? = null
    private var indicatorLayout: LinearLayout? = null
    private var tipsView: TextView? =null
    private var titleView:TextView? = null
    private var emptyView:View? = null
    private var newsList: ArrayList<ZhengwuMainLbo>
    private lateinit var bannerAdapter: ZhengwuBannerAdapter

    init {
        context = mContext
        this.newsList = newsAdList
        // initViews must come first, because initPager works on viewPager, which stays null until
        // the layout is inflated.
        initViews()
        initPager()
    }

    private fun initViews() {
        rootView = View.inflate(context,R.layout.zhengwu_banner_view_layout,null)
        viewPager = rootView?.findViewById<View>(R.id.ultra_viewpager) as UltraViewPager
        emptyView = rootView?.findViewById<View>(R.id.banner_null) as View
        indicatorLayout = rootView?.findViewById<View>(R.id.indicator_ll) as LinearLayout
        titleView = rootView?.findViewById<View>(R.id.zhengwu_banner_title) as TextView
        tipsView = rootView?.findViewById<View>(R.id.zhengwu_banner_tips) as TextView
    }

    /**
     * With three items, this sets the title from item 0, sets the counter to "1/3" and hides the
     * placeholder. With none, only the placeholder is shown.
     */
    fun refresh() {
        if (newsList.size > 0) {
            updateTexts()
            viewPager?.refresh()
            viewPager?.setCurrentItem(0)
            emptyView?.visibility = View.GONE

        }else{
            emptyView?.visibility = View.VISIBLE
        }
    }

    private fun updateTexts(){
        titleView?.text = newsList[0].title
        tipsView?.text = "1/"+ newsList.size
    }

    fun getRootView(): View? {
        return rootView
    }

    /**
     * 添加显示数据
     *
     * @param data
     */
    fun setNewsList(data: ArrayList<ZhengwuMainLbo>) {
        // Replaces the list that refresh and the page-change listener read. Call refresh
        // afterwards to update the texts.
        newsList = data
    }


    /**
     * 初始化ViewPager
     */
    private fun initPager() {
        bannerAdapter =
            ZhengwuBannerAdapter(this!!.context!!, newsList)
        viewPager?.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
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
                if (newsList.size > 0 && viewPager != null) {
                    // currentItem indexes newsList directly, and the counter is one-based. For
                    // example, item 1 of 3 shows "2/3".
                    val intValue = viewPager!!.currentItem
                    titleView?.text =  newsList[intValue].title
                    tipsView?.text = "${intValue+1}/"+ newsList.size
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
