/*
 * Each list item inflates the layout id passed in and shows its keyword in tv_history;
 * BaseQuickAdapter holds the list and creates the view holders.
 */
package cn.com.elrotor.mobile.xhnsearch.search

import cn.com.elrotor.mobile.xhnsearch.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The search page's history keywords, one chip each. */
class HistoryRvAdapter(layoutResId: Int, data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_history, item)
    }
}
