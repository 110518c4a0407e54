/*
 * Renders service rows with BaseQuickAdapter. Each row shows the item's title, hides or shows its
 * layout depending on whether that title is empty, and hands the item's own adapter to the row's
 * zhengwu_banshi_gridview.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.db.table.ZhengwuBanshi_list_item;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZhengWuBanshiRvAdapter extends BaseQuickAdapter<ZhengwuBanshi_list_item, BaseViewHolder> {

    public ZhengWuBanshiRvAdapter(int layoutResId, List<ZhengwuBanshi_list_item> data) {
        super(layoutResId, data);
        this.J = data;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ZhengwuBanshi_list_item item) {
        viewHolder.setText(R.id.zhengwu_banshi_title, item.getTitle());
        // TextUtils.isEmpty is true for both null and empty titles. Such rows make
        // zhengwu_banshi_layout INVISIBLE, which keeps its space in the layout. Both branches set
        // visibility because a recycled row keeps whatever visibility its previous item left.
        if (TextUtils.isEmpty(item.getTitle())){
            viewHolder.b(R.id.zhengwu_banshi_title,false);
            viewHolder.c(R.id.zhengwu_banshi_layout).setVisibility(View.INVISIBLE);
        } else {
            viewHolder.b(R.id.zhengwu_banshi_title,true);
            viewHolder.c(R.id.zhengwu_banshi_layout).setVisibility(View.VISIBLE);
        }
        // Each row receives the adapter stored on its item, so the grid's contents come from the
        // item rather than being built here.
        viewHolder.setAdapter(R.id.zhengwu_banshi_gridview, item.getAdapter());
    }
}
