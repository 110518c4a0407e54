/*
 * Turns a list of ad items into banner pages for a pager: each page shows the ad's image, its
 * title and a type badge, and a tap routes to the ad's target. instantiateItem returns the page
 * view itself as the page key, which isViewFromObject compares and destroyItem removes from the
 * container.
 */
package cn.com.elrotor.mobile.common.views.banner

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.com.elrotor.mobile.base.router.IntentUtil
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.beans.News_ad

class BannerViewAdapter(context: Context, data: ArrayList<News_ad>) : PagerAdapter() {

    /**
     * The same list object the caller passed in, so replaceData also changes the caller's list.
     */
    private var items = data
    private var context: Context? = context


    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view : View = inflater.inflate(R.layout.item_news_banner_layout, container, false)
        val type : Int? = items[position].ADType?.toIntOrNull()
        val tag = items[position].tag
        view.requireViewById<View>(R.id.ad_rl).visibility = View.VISIBLE
        // 判断广告类型
        if(type != 1){
            if(!TextUtils.isEmpty(tag)){
                view.requireViewById<TextView>(R.id.ad_tag_tv).text = tag
                view.requireViewById<View>(R.id.ad_tag_tv).visibility = View.VISIBLE
                view.requireViewById<View>(R.id.ad_atlas_iv).visibility = View.GONE
            } else {
                view.requireViewById<View>(R.id.ad_rl).visibility = View.GONE
            }
        } else {
            view.requireViewById<View>(R.id.ad_tag_tv).visibility = View.GONE
            view.requireViewById<View>(R.id.ad_atlas_iv).visibility = View.VISIBLE
        }
        view.requireViewById<TextView>(R.id.ad_title).text = items[position].ADName

        CommonTools.loadImageWithoutCenterCrop(
            context,
            items[position].ImgUrl,
            view.requireViewById<ImageView>(R.id.news_banner_img),
            R.mipmap.default_pic_bigimg,
            R.mipmap.default_pic_bigimg
        )
        view.setOnClickListener {
            // Reads the list when tapped, not when the page was built, so it uses whatever item
            // sits at that index at click time.
            var newsAd: News_ad = items[position]
            IntentUtil.startIntent(context, newsAd.toRouter())
        }
        container.addView(view)
        return view

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Refills the existing list in place rather than swapping in a new one.
     */
    fun replaceData(data: ArrayList<News_ad>) {
        items.clear()
        items.addAll(data)
    }

    fun getData(): List<News_ad> {
        return items
    }

}
