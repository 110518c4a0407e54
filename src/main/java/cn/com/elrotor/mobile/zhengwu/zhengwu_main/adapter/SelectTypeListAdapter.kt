/*
 * Lists complaint types to pick from, one title per row. The adapter starts with an empty list, so
 * rows appear only after data is set.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter

import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The complaint types to choose from, one title a row. */
class SelectTypeListAdapter : BaseQuickAdapter<WenZhengTypePackage.DataListBean, BaseViewHolder>(R.layout.item_select_type, ArrayList()) {
    /**
     * BaseQuickAdapter calls this for each bound row; it writes the type's title into
     * tv_type_title.
     */
    override fun convert(helper: BaseViewHolder, item: WenZhengTypePackage.DataListBean) {
        helper.setText(R.id.tv_type_title, item.title)
    }
}
