/*
 * Shows each string as a tag name in the item_zhuanti_tag layout. It registers the name view as a
 * child-click target, so taps reach the adapter's item-child click listener.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti;

import cn.com.elrotor.mobile.xhnnews.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZhuantiTagAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public ZhuantiTagAdapter(List<String> data) {
        super(R.layout.item_zhuanti_tag, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_zhuanti_tag_name,item);
        helper.addOnClickListener(R.id.tv_zhuanti_tag_name);
    }
}
