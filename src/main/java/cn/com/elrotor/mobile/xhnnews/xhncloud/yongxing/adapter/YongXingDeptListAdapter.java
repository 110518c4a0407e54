/*
 * Binds each unit entry from YongXingDeptPackage to one list row. BaseQuickAdapter calls convert
 * once per visible row: gov_pic is loaded into the image view without center cropping, default_pic
 * is passed for both fallback images, and gov_name fills the title.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.adapter;

import android.widget.ImageView;

import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean.YongXingDeptPackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 政务单位adapter
 */

public class YongXingDeptListAdapter extends BaseQuickAdapter<YongXingDeptPackage.DataBean, BaseViewHolder> {

    public YongXingDeptListAdapter(int layoutResId, List<YongXingDeptPackage.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YongXingDeptPackage.DataBean item) {
        // Both drawable arguments are default_pic, so the row shows the same image whether the URL
        // is still loading or fails to load.
        CommonTools.loadImageWithoutCenterCrop(mContext, item.getGov_pic(), (ImageView) helper.getView(R.id.item_org_iv_pic)
                , R.mipmap.default_pic, R.mipmap.default_pic);
        helper.setText(R.id.item_org_tv_title, item.getGov_name());
    }
}
