/*
 * Supplies one inflated banner page per item to a ViewPager. Each page is filled with the title,
 * either the location or the category text, the comment count, the tag and the image, and a tap
 * opens the item's router. Pages are the returned views themselves, which destroyItem and
 * isViewFromObject rely on. The adapter keeps the list it was given, so the owning view reads
 * items through that same list object.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.editorbanner

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.router.IntentUtil
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters
import cn.com.elrotor.mobile.xhnnews.R

/**
 * 列表中 Banner 的 ViewPager 适配器
 */
class EditorBannerViewAdapter(private var context: Context, private var items: ArrayList<EditorBannerItemViewModel>) : PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Removes the page view created by instantiateItem; the object passed in is that view.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = inflater.inflate(R.layout.item_editor_banner_layout, container, false)
        val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
        title.text = items[position].title
        // A null or empty location shows the category text instead; otherwise the location row is
        // shown and the category text is hidden.
        if (TextUtils.isEmpty(items[position].location)) {
            itemView.findViewById<LinearLayout>(R.id.location_layout)!!.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.classcn)!!.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.classcn)!!.text = items[position].classCn
        } else {
            itemView.findViewById<TextView>(R.id.classcn)!!.visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.location_layout)!!.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.location)!!.text = items[position].location
        }

        CommonBindingAdapters.setCommentCountTextAndVisibility(itemView.findViewById<TextView>(R.id.comment_number),items[position].commentCount)
        CommonBindingAdapters.setTextAndVisibility(itemView.findViewById<TextView>(R.id.list_item_tag),items[position].tag)
        CommonTools.loadImageWithoutCenterCrop(context, items[position].imageUrl, itemView.findViewById<ImageView>(R.id.news_banner_img), R.drawable.default_pic_drawable, R.drawable.default_pic_drawable)
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The position is captured per page, so a tap reads whatever item sits at that
                // index when it happens.
                var model: BaseViewModel = items[position]
                IntentUtil.startIntent(context, model.router)
            }
        })
        // The view is added here and returned as the page key, since isViewFromObject matches by
        // identity.
        container.addView(itemView)
        return itemView;
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }


    fun replaceItems(items: ArrayList<EditorBannerItemViewModel>) {
        // Edits the shared list in place; passing this adapter's own list empties it, because
        // clear runs before addAll.
        this.items.clear()
        this.items.addAll(items)
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    fun getItems(): List<EditorBannerItemViewModel> {
        return items
    }


}
