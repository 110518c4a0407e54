/*
 * Feeds a ViewPager with one banner page per ZhengwuMainLbo. Each page is inflated when the pager
 * asks for it and shows the item's pic with a placeholder image. Tapping a page passes that item's
 * router to IntentUtil.startIntent, and pages are removed from the container when the pager drops
 * them.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.com.elrotor.mobile.base.router.IntentUtil
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.db.table.ZhengwuMainLbo

/**
 * Description：政务轮播图Adapter
 *
 */
class ZhengwuBannerAdapter(private var mContext: Context, private var data: List<ZhengwuMainLbo>) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun getCount() = data.size

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.item_zhengwu_banner_layout, container, false)
        CommonTools.loadImageWithoutCenterCrop(mContext, data[position].pic, view.findViewById<View>(R.id.zhengwu_banner_img) as ImageView, R.mipmap.default_pic_bigimg, R.mipmap.default_pic_bigimg)
        view.setOnClickListener {
            // position is captured for each page, so every page opens its own item's router.
            IntentUtil.startIntent(mContext, data[position].router)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
