/*
 * Renders one big-picture news item in a list. The base item view inflates the layout id returned
 * here and hands in a BigPictureViewModel for binding. Root clicks are forwarded to the base
 * class's jump navigation.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.bigpicture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemBigPictureBinding;

@SuppressLint("ViewConstructor")
public class BigPictureView extends BaseNewsListItemView<NewsListItemBigPictureBinding, BigPictureViewModel> {
    public BigPictureView(Context context, boolean hasFoot) {
        super(context, hasFoot);
    }

    @Override
    public void onRootClick(View view) {
        jump(view);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_big_picture;
    }

    @Override
    public void setDataToView(BigPictureViewModel viewModel) {
        // Display of every field is left to the layout's binding expressions over the view model.
        getDataBinding().setViewModel(viewModel);
    }
}
