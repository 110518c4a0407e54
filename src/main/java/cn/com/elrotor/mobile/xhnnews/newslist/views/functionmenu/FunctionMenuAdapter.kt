/*
 * Sizes, fills and wires each horizontal function-menu cell from a NewsMenu item. On every bind,
 * convert loads the item's picture with Glide, sets its title, recomputes the cell width from the
 * screen width and the current item count, and attaches a click listener. On click, the listener
 * logs an analytics event for a few column IDs and then opens the item's route.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.functionmenu

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import cn.com.elrotor.mobile.base.router.IntentUtil
import cn.com.elrotor.mobile.base.umeng.Monitor
import cn.com.elrotor.mobile.common.beans.NewsMenu
import cn.com.elrotor.mobile.xhnnews.R

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FunctionMenuAdapter(private val glide: RequestManager, layoutResId: Int, data: List<NewsMenu>) : BaseQuickAdapter<NewsMenu, BaseViewHolder>(layoutResId, data) {

    /**
     * Fits up to four cells across the screen, so fewer than four items fill the full width. For
     * example, on a 1080px screen, 3 items get 360px each and 6 items get 270px each, so the row
     * scrolls.
     */
    private fun adjustItemWidth(helper: BaseViewHolder, size: Int) {
        val view = helper.getConvertView()
        val itemLayoutParams = view.layoutParams

        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val screenWidth = dm.widthPixels

        if (size < 4) {
            //不够4个情况下,平分
            itemLayoutParams.width = screenWidth / size
        } else {
            //默认一行显示4个
            itemLayoutParams.width = screenWidth / 4
        }
        view.layoutParams = itemLayoutParams
    }

    override fun convert(helper: BaseViewHolder, item: NewsMenu) {
        // Cross-fades the new image in, so a recycled cell does not jump from its old picture.
        val biger: RequestBuilder<Drawable> = glide.load(item.pic).transition(DrawableTransitionOptions.withCrossFade())
        biger.into((helper.getView<View>(R.id.item_sideslip_img) as ImageView))
        // Passes the whole list size rather than the position, so every cell in one data set gets
        // the same width.
        adjustItemWidth(helper, mData.size)
        helper.setText(R.id.item_sideslip_tv, item.Title)
        
        helper.f.setOnClickListener {
            // Looks the item up again by layout position when the click happens, so the listener
            // acts on whatever item the holder shows at that moment.
            val newsMenu = mData[helper.getLayoutPosition()]

            val map = hashMapOf<String, String>()
            map["title"] = newsMenu.Title
            // Only these three column IDs send an event, each carrying the title. Any other ID
            // skips logging but still navigates.
            when (newsMenu.ColumnID) {
                "3015" -> Monitor.instance().onEvent("xiangfan_function", map)
                "3527" -> Monitor.instance().onEvent("xiangshiting_function", map)
                "3634" -> Monitor.instance().onEvent("hezhangzhi_function", map)
            }
            IntentUtil.startIntent(mContext, newsMenu.toRouter())
        }
    }
}
