/*
 * Supplies the pages of a photo banner: each page inflates one layout, loads that photo's URL into
 * its image view with one placeholder for both loading and error, and is added to the container,
 * which later removes it. The page view itself is the key object, so isViewFromObject compares it
 * with the view directly.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.lifeservice

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.xhnnews.R

import com.amap.api.services.poisearch.Photo

import java.util.ArrayList

class PoiBannerViewAdapter(private val context: Context, val photos: ArrayList<Photo>) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Refills the same list object passed to the constructor, so any other holder of that list
     * sees the new contents too.
     */
    fun updatePhotos(data: ArrayList<Photo>) {
        photos.clear()
        photos.addAll(data)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return photos.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.item_poi_banner_layout, container, false)
        val p = photos[position]
        val url = p.url
        CommonTools.loadImageWithoutCenterCrop(context, url, view.findViewById(R.id.poi_banner_img),
                R.mipmap.default_pic_bigimg, R.mipmap.default_pic_bigimg)
        view.setOnClickListener {
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }


}
