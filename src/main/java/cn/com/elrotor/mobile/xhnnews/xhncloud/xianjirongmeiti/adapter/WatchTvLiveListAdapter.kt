/*
 * Binds live-list rows, choosing the time label and whether tv_yuyue is shown from the type string
 * fixed at construction. Every row gets its picurl loaded without center crop and its title set.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.adapter

import android.widget.ImageView

import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WatchTvLiveListAdapter(layoutResId: Int, data: List<WatchTvListBean>, val type: String) :
    BaseQuickAdapter<WatchTvListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WatchTvListBean) {
        CommonTools.loadImageWithoutCenterCrop(mContext, item.picurl, helper.getView(R.id.iv_pic) as ImageView, R.mipmap.default_pic_bigimg, R.mipmap.default_pic_bigimg)
        helper.setText(R.id.tv_title, item.title)
        // setGone's second argument means visible, so true shows tv_yuyue and false hides it: only
        // type "2" shows the button. Any other type leaves tv_time and tv_yuyue as a recycled row
        // last had them.
        when (type) {
            "1" -> {
                helper.setGone(R.id.tv_yuyue, false)
                helper.setText(R.id.tv_time, "直播中")
            }

            "2" -> {
                helper.setText(R.id.tv_time, item.livestartime + "开始")
                helper.setGone(R.id.tv_yuyue, true)
            }

            "3" -> {
                helper.setText(R.id.tv_time, item.liveendtime + "结束")
                helper.setGone(R.id.tv_yuyue, false)
            }
        }
        // Registered on every bind so the host's child-click listener gets taps on tv_yuyue; under
        // types "1" and "3" that view is gone, so no tap reaches it.
        helper.addOnClickListener(R.id.tv_yuyue)
    }

}
