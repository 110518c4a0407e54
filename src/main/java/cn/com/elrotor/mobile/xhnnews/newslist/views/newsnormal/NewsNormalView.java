/*
 * Renders a normal news row from a NewsNormalViewModel through data binding and shows or hides two
 * marker views based on the model's int fields. A tap calls the base view's jump and then passes
 * the model's bottomViewModel and the bottom bar's count view to updateViews.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemNormalBinding;

@SuppressLint("ViewConstructor")
public class NewsNormalView extends BaseNewsListItemView<NewsListItemNormalBinding, NewsNormalViewModel> {
    public NewsNormalView(Context context, boolean isNewsAsyncList) {
        super(context, isNewsAsyncList);
    }

    @Override
    public void onRootClick(View view) {
        jump(view);
        updateViews(getViewModel().bottomViewModel, getDataBinding().bottomView.countView);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_normal;
    }

    @Override
    public void setDataToView(NewsNormalViewModel newsNormalViewModel) {
        getDataBinding().setViewModel(newsNormalViewModel);
        // Only a flag of 1 shows flagView; any other value, including the default 0, hides it.
        // Both branches set visibility so a reused view never keeps the previous item's state.
        if (newsNormalViewModel.flag == 1) {
            getDataBinding().flagView.setVisibility(View.VISIBLE);
        } else {
            getDataBinding().flagView.setVisibility(View.GONE);
        }
        // Only type 14 shows typeMarkView, and the else branch resets it in the same way.
        if (newsNormalViewModel.type == 14) {
            getDataBinding().typeMarkView.setVisibility(View.VISIBLE);
        } else {
            getDataBinding().typeMarkView.setVisibility(View.GONE);
        }
    }
}
