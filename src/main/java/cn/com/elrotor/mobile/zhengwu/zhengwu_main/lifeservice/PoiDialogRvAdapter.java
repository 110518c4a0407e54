/*
 * Binds a list of strings to list rows, writing each string into the tv_tell text view and showing
 * the view_line separator on every row but the last.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.lifeservice;

import cn.com.elrotor.mobile.zhengwu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * description 常用电话Dialog rv adapter
 */
public class PoiDialogRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PoiDialogRvAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.tv_tell, s);
        // 最后一项不显示分隔线
        if (holder.getLayoutPosition() == mData.size() - 1) {
            holder.setGone(R.id.view_line, false);
        } else {
            // Recycled holders need this branch to show the line again after they last held the
            // final row.
            holder.setGone(R.id.view_line, true);
        }
    }
}
