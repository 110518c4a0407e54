/*
 * Supplies banner pages to a ViewPager from a list of WatchTvListBean items. instantiateItem
 * inflates one page per position, fills in its title and image, adds it to the container and
 * returns the view itself as the page key, so isViewFromObject can match by identity and
 * destroyItem can remove it. Tapping a page routes through ARouter to the web path with that
 * item's url and title. updateData replaces the list contents in place, and getItemPosition marks
 * every existing page as stale.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.adapter

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvListBean

import com.alibaba.android.arouter.launcher.ARouter

class WatchTvBannerAdapter(
    private val mContext: Context,
    private val mData: ArrayList<WatchTvListBean>
    
) : PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object passed in is the view that instantiateItem returned, so this cast holds for
        // pages this adapter created.
        container.removeView(`object`as View)
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false, so the addView call below is what actually attaches
        // the page.
        val view = inflater.inflate(R.layout.fragment_watch_tv_banner_item, container, false)
        val title = view.findViewById<TextView>(R.id.watch_tv_banner_title)
        val image = view.findViewById<ImageView>(R.id.head_main_img)
        title.text = mData[position].title
        CommonTools.loadImage(mContext, mData[position].picurl, image, R.mipmap.default_pic_bigimg, R.mipmap.default_pic_bigimg)
        view.setOnClickListener {
            ARouter.getInstance()
                .build("/xhnnews/web")
                .withString("url", mData[position].url)
                .withString("title", mData[position].title)
                .navigation()
            CommonTools.setEnableDelay(it)
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    fun updateData(newData: ArrayList<WatchTvListBean>) {
        // The list is cleared and refilled in place, so whoever shares mData sees the new items;
        // if newData is mData itself, clear empties both and nothing is added back.
        mData.clear()
        mData.addAll(newData)
    }

    // Forces the pager to rebuild every page when the data changes
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
