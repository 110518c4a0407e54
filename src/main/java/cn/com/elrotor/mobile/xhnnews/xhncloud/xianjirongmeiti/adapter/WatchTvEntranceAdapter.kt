/*
 * Binds each WatchTvEntrancePackage.ListDataBean row for BaseQuickAdapter by loading only its
 * picurl into iv_pic, passing default_pic for both fallback image arguments. The row layout comes
 * from the caller through layoutResId.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.adapter

import android.widget.ImageView

import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvEntrancePackage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WatchTvEntranceAdapter(layoutResId: Int, data: List<WatchTvEntrancePackage.ListDataBean>) :
    BaseQuickAdapter<WatchTvEntrancePackage.ListDataBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WatchTvEntrancePackage.ListDataBean) {
        CommonTools.loadImage(mContext, item.picurl, helper.getView(R.id.iv_pic) as ImageView, R.mipmap.default_pic, R.mipmap.default_pic)
    }

}
