/*
 * Binds each news entry from YongXingDeptNewsListPackage.DataBeanX.DataBean to one list row.
 * BaseQuickAdapter calls convert once per row. The item's pic URL is loaded into the image view
 * without center cropping, with default_pic for both fallback images, and its title fills the text
 * view. Of the bean's fields, only these two are shown.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.adapter;

import android.widget.ImageView;

import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean.YongXingDeptNewsListPackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 政务单位新闻列表adapter
 */

public class YongXingDeptNewsListAdapter extends BaseQuickAdapter<YongXingDeptNewsListPackage.DataBeanX.DataBean, BaseViewHolder> {

    public YongXingDeptNewsListAdapter(int layoutResId, List<YongXingDeptNewsListPackage.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YongXingDeptNewsListPackage.DataBeanX.DataBean item) {
        // pic is loaded here, not BigPic or ypic, so changing which image a row shows means
        // changing this getter.
        CommonTools.loadImageWithoutCenterCrop(mContext, item.getPic(), (ImageView) helper.getView(R.id.news_list_normal_img), R.mipmap.default_pic, R.mipmap.default_pic);
        helper.setText(R.id.news_list_normal_title, item.getTitle());
    }
}
