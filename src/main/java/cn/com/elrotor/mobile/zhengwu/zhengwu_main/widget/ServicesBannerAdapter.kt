/*
 * Supplies ViewPager pages for a list of News_ad banners. Each page inflates a banner layout,
 * loads the ad's ImgUrl into its image with the same placeholder and error image, and opens the
 * ad's router target when tapped. The page objects are the inflated views themselves, which is why
 * isViewFromObject compares them directly and destroyItem removes the object as a view.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.com.elrotor.mobile.base.router.IntentUtil
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.common.beans.News_ad
import cn.com.elrotor.mobile.zhengwu.R

class ServicesBannerAdapter(mContext: Context, data: List<News_ad>) : PagerAdapter() {
    private val inflater: LayoutInflater
    private var data: List<News_ad> = data
    private var context: Context = mContext
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.item_service_banner_layout, container, false)
        val url = data.get(position).ImgUrl
        CommonTools.loadImageWithoutCenterCrop(
            context, url, view.findViewById<View>(R.id.services_banner_img) as ImageView,
            R.mipmap.default_pic_bigimg, R.mipmap.default_pic_bigimg
        )
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The ad is looked up again at click time from data, by the position captured when
                // the page was created.
                val newsAd = data.get(position)
                IntentUtil.startIntent(context, newsAd.toRouter())
            }

        })

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * The inflater comes from the constructor context, so it exists before the pager asks for any
     * page.
     */
    init {
        inflater = LayoutInflater.from(context)
    }
}
