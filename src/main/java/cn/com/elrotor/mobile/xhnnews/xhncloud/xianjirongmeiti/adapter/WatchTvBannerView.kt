/*
 * Builds a list header that holds an auto-scrolling carousel of WatchTvListBean items, a page
 * indicator and a link to WatchTvLiveActivity. The init block inflates the header, configures the
 * pager and registers a scroll listener on the RecyclerView that was passed in, so every public
 * method relies on that having run. setData creates the adapter and then calls updatePageCount,
 * which sizes the indicator and keeps it in step with the selected page. Methods that touch the
 * pager first check that the adapter exists and is non-empty.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.WatchTvLiveActivity
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvListBean

import com.tmall.ultraviewpager.BannerViewPager
import com.tmall.ultraviewpager.UltraViewPager

import org.jetbrains.anko.startActivity

@SuppressLint("ViewConstructor")
class WatchTvBannerView(context: Context?, private var recyclerView: RecyclerView) : LinearLayout(context) {

    private lateinit var headerView: View
    private lateinit var indicatorView: WatchTvIndicatorView
    private lateinit var ultraViewPager: UltraViewPager
    private lateinit var moreView: LinearLayout
    /**
     * Stays null until setData gets a non-empty list, and the null-and-count checks below use this
     * to skip work before any data arrives.
     */
    private var bannerAdapter: WatchTvBannerAdapter? = null

    private fun initHeaderView() {
        indicatorView = headerView.findViewById(R.id.indicator_ll) as WatchTvIndicatorView
        ultraViewPager = headerView.findViewById(R.id.ultra_viewpager) as UltraViewPager
        moreView = headerView.findViewById(R.id.xianchang_ll) as LinearLayout
        moreView.setOnClickListener {
            context.startActivity<WatchTvLiveActivity>(
                Pair("type", "1")
            )
        }
        // Pager settings are 0.75 for multi-screen, an item ratio of 1.0, an overall ratio of
        // 2.15, and auto scroll every 5000 ms with an infinite loop; the transformer is installed
        // with reverse drawing order off.
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        ultraViewPager.setMultiScreen(0.75f)
        ultraViewPager.setItemRatio(1.0)
        ultraViewPager.setRatio(2.15f)
        ultraViewPager.setAutoScroll(5000)
        ultraViewPager.setInfiniteLoop(true)
        ultraViewPager.setPageTransformer(
            false,
            WatchTvUltraScaleTransformer()
        )
        // Registered once at construction, so the hide logic follows the list this header sits in
        // from the start.
        recyclerView.addOnScrollListener(RecyclerViewListener())
    }

    fun setData(data: ArrayList<WatchTvListBean>) {
        // With an empty list, the previous adapter and indicator are left as they were.
        if (data.size > 0) {
            // Each call builds a new adapter around the caller's list object itself.
            bannerAdapter = WatchTvBannerAdapter(context, data)
            ultraViewPager.setAdapter(bannerAdapter)
            updatePageCount(data.size)
        }
    }

    init {
        // Runs after recyclerView is stored and bannerAdapter is set to null, so the lateinit
        // fields are filled before any public method can run.
        inflateHeader()
    }

    private fun inflateHeader() {
        // If context is null, the safe call yields null and the cast to the non-null
        // LayoutInflater type throws.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        headerView = inflater.inflate(R.layout.item_watch_tv_banner, this, false)
        initHeaderView()
        addView(headerView)
    }

    fun setBannerAutoScrollState(state: Boolean) {
        // Does nothing until setData has supplied a non-empty list.
        if (bannerAdapter != null && bannerAdapter!!.count > 0) {
            findViewById<UltraViewPager>(R.id.ultra_viewpager).setAutoScrollState(state)
        }
    }

    private fun setBannerHide3(state: Boolean) {
        if (bannerAdapter != null && bannerAdapter!!.count > 0) {
            (findViewById<UltraViewPager>(R.id.ultra_viewpager).viewPager as BannerViewPager).setBannerHide(state)
        }
    }

    fun updatePageCount(count: Int) {
        indicatorView.initIndicators(count)
        ultraViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // The position argument is ignored; the indicator is given the pager's currentItem
            // together with the adapter count.
            override fun onPageSelected(position: Int) {
                if (bannerAdapter != null && bannerAdapter!!.count > 0) {
                    indicatorView.updateIndicator(ultraViewPager.currentItem, bannerAdapter!!.count)
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        ultraViewPager.g()
    }

    // Hides the banner once the list has scrolled past its first items
    inner class RecyclerViewListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val firstVisibleItemPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // The check runs only when the scroll state changes, not on every scroll frame;
            // position 2 or beyond, meaning the first two rows are no longer the first visible
            // one, triggers the hide, and nothing here undoes it.
            if (firstVisibleItemPosition >= 2) {
                setBannerHide3(true)
            }

        }
    }

}
