/*
 * Renders government department rows with BaseQuickAdapter. Each row loads the department's
 * picture through CommonTools without center crop and shows its name as the row title.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import android.widget.ImageView;

import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptListPackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GovDeptListAdapter extends BaseQuickAdapter<DeptListPackage.DataListBean, BaseViewHolder> {

    /**
     * The layout passed in must contain item_org_iv_pic and item_org_tv_title, the ids convert
     * uses.
     */
    public GovDeptListAdapter(int layoutResId, List<DeptListPackage.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, DeptListPackage.DataListBean item) {
        CommonTools.loadImageWithoutCenterCrop(mContext, item.getGov_pic(), (ImageView) viewHolder.getView(R.id.item_org_iv_pic), R.mipmap.default_pic, R.mipmap.default_pic);
        viewHolder.setText(R.id.item_org_tv_title, item.getGov_name());
    }
}
