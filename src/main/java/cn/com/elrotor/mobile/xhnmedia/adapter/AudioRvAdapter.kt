/*
 * Binds audio news items to list rows and tracks which item is highlighted. A caller stores an id
 * with setSelectedId and then calls updateSelection. That call redraws the row that was
 * highlighted before and the row that now holds the id. During that redraw, convert shows the
 * highlight views only on the row whose ID matches.
 */
package cn.com.elrotor.mobile.xhnmedia.adapter

import android.text.TextUtils
import android.widget.ImageView
import cn.com.elrotor.mobile.base.util.CircleTransform
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.soundlibrary.entity.TodayNews
import cn.com.elrotor.mobile.xhnmedia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 首页音频条目Adapter
 */
class AudioRvAdapter(layoutResId: Int, data: List<TodayNews>) : BaseQuickAdapter<TodayNews, BaseViewHolder>(layoutResId, data) {

    /**
     * Scans the adapter data in order and returns the index of the first item whose ID equals id,
     * or -1 when no item matches.
     */
    private fun findPositionById(id: String): Int {
        for (news in mData) {
            if (news.ID == id) {
                return mData.indexOf(news)
            }
        }
        return -1
    }

    private var selected = ""
    val selectedId: String
        get() = selected
    /**
     * Data index of the last highlighted row, -1 before any selection. It keeps its old value when
     * the new id is not found in the list.
     */
    private var selectedPosition = -1

    fun updateSelection() {
        if (selectedPosition >= 0) {
            // Header views come before the data rows. With one header, a selectedPosition of 2
            // maps to adapter row 3.
            notifyItemChanged(selectedPosition + headerLayoutCount)
        }
        if (findPositionById(selectedId) >= 0) {
            selectedPosition = findPositionById(selectedId)
            notifyItemChanged(selectedPosition + headerLayoutCount)
        }
    }

    override fun convert(helper: BaseViewHolder, todayNews: TodayNews) {
        helper.setText(R.id.audio_list_title, todayNews.Title)
        CommonTools.loadImage(mContext, todayNews.pic, helper.getView<ImageView>(R.id.audio_list_img), R.mipmap.icon_audio_rv_img, R.mipmap.icon_audio_rv_img, CircleTransform(mContext))
        if (!TextUtils.isEmpty(selectedId) && selectedId == todayNews.ID) {
            helper.setVisible(R.id.item_selected_bg, true)
            helper.setVisible(R.id.audio_list_playing_bg, true)
        } else {
            helper.setVisible(R.id.item_selected_bg, false)
            helper.setVisible(R.id.audio_list_playing_bg, false)
        }
    }

    fun setSelectedId(selectedId: String) {
        this.selected = selectedId
    }
}
