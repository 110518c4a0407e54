/*
 * Binds WatchTvListBean rows for BaseQuickAdapter with the title and the picurl image loaded
 * without center crop, passing default_pic for both fallback image arguments. Unlike
 * WatchTvLiveListAdapter, it takes no type and shows no time label or button.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.adapter

import android.widget.ImageView

import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WatchTvRvAdapter(
    layoutResId: Int,
    data: List<WatchTvListBean>
    
) : BaseQuickAdapter<WatchTvListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WatchTvListBean) {
        CommonTools.loadImageWithoutCenterCrop(mContext, item.picurl, helper.getView(R.id.iv_pic) as ImageView, R.mipmap.default_pic, R.mipmap.default_pic)
        helper.setText(R.id.tv_title, item.title)
    }

}
