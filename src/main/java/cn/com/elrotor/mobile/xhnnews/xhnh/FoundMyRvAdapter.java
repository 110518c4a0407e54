/*
 * Binds each author item from XhnhDetailBean to one row for FoundMyActivity's list.
 * BaseQuickAdapter calls convert once per row: the title is set as is, and addtime is passed
 * through DateUtil.getTimeAgo to fill the time label.
 */
package cn.com.elrotor.mobile.xhnnews.xhnh;

import cn.com.elrotor.mobile.base.util.DateUtil;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xhnh.bean.XhnhDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FoundMyRvAdapter extends BaseQuickAdapter<XhnhDetailBean.DataBean.XhnhDetail, BaseViewHolder> {

    public FoundMyRvAdapter(int layoutResId, List<XhnhDetailBean.DataBean.XhnhDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XhnhDetailBean.DataBean.XhnhDetail item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_time , DateUtil.getTimeAgo(item.getAddtime()));
    }
}
