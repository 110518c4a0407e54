/*
 * Wraps an UltraViewPager that shows one full-size, centre-cropped image per banner. Callers add
 * view to their layout, replace the data with setBannerData and turn on looping auto-scroll with
 * startBanner. The adapter reads banners on every call, so setBannerData swaps the list and
 * refreshes the pager. Each image loads through Glide and opens the banner's router when tapped.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_banner
import cn.com.elrotor.mobile.common.services.IntentUtil
import com.bumptech.glide.Glide
import com.tmall.ultraviewpager.UltraViewPager

/**
 * 专题头部轮播图：循环自动翻页，点击按图的链接打开。
 */
class ZhuantiBannerView(private val context: Context, bannerList: ArrayList<Zhuanti_banner>) {
    private var banners: ArrayList<Zhuanti_banner> = bannerList
    private val viewPager = UltraViewPager(context)
    val view: View get() = viewPager

    private val adapter = object : PagerAdapter() {
        override fun getCount(): Int = banners.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val banner = banners[position]
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load(banner.ImgUrl).into(imageView)
            imageView.setOnClickListener { IntentUtil.openRouter(context, banner.toRouter()) }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        // POSITION_NONE makes the pager rebuild every page on refresh, so replaced banners never
        // show stale views.
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE
    }

    init {
        viewPager.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        viewPager.setAdapter(adapter)
    }

    fun setBannerData(list: ArrayList<Zhuanti_banner>) {
        banners = list
        viewPager.refresh()
        // After new data the pager returns to the first banner.
        viewPager.setCurrentItem(0)
    }

    /** 多于一张时循环自动翻页 */
    fun startBanner() {
        // With zero or one banner, looping and auto-scroll are never turned on. With more, the
        // pager flips every 5000 ms.
        if (banners.size > 1) {
            viewPager.setInfiniteLoop(true)
            viewPager.setAutoScroll(5000)
        }
    }
}
