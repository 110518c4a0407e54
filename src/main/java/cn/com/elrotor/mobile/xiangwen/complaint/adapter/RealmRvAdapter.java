/*
 * BaseQuickAdapter over RealmTypePackage.DataListBean items that uses a row layout chosen by the
 * caller and, for each item, hands R.id.tv_title and the item's name to the holder.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.adapter;

import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.complaint.bean.RealmTypePackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RealmRvAdapter extends BaseQuickAdapter<RealmTypePackage.DataListBean,BaseViewHolder> {

    /**
     * The given layout needs a view with id tv_title for each row to show its name.
     */
    public RealmRvAdapter(int layoutResId, List<RealmTypePackage.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void K(BaseViewHolder helper, RealmTypePackage.DataListBean item) {
        helper.O(R.id.tv_title, item.getName());
    }
}
