/*
 * Row view whose model brings its own adapter. Each bind sets the model on the
 * wenzheng_liuyan_list_item binding and gives that adapter to the inner liuyanList, and a tap on
 * the root is forwarded to the base class's jump.
 */
package cn.com.elrotor.mobile.zhengwu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.databinding.WenzhengLiuyanListItemBinding;

@SuppressLint("ViewConstructor")
public class ZhengwuLiuyanListItemView extends BaseNewsListItemView<WenzhengLiuyanListItemBinding, ZhengWuLiuyanListItemViewMode> {

    public ZhengwuLiuyanListItemView(Context context, boolean isAlignLeft) {
        super(context, isAlignLeft);
    }

    @Override
    public void onRootClick(View view) {
        jump(view);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.wenzheng_liuyan_list_item;
    }

    @Override
    public void setDataToView(ZhengWuLiuyanListItemViewMode data) {
        getDataBinding().setViewModel(data);
        // Set on every bind so that a reused row lists this item's entries and not the previous
        // item's.
        getDataBinding().liuyanList.setAdapter(data.getAdapter());
    }
}
