/*
 * Fills one row per Dingyue_list item, with only its title set into custom_tab_title. The row
 * layout and the list come from the caller, through the constructor passed on to BaseQuickAdapter.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.adapter;

import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.xhnnews.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class YongXingTabLayoutRvAdapter extends BaseQuickAdapter<Dingyue_list, BaseViewHolder> {

    public YongXingTabLayoutRvAdapter(int layoutResId, List<Dingyue_list> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Dingyue_list item) {
        helper.setText(R.id.custom_tab_title, item.getTitle());
    }
}
