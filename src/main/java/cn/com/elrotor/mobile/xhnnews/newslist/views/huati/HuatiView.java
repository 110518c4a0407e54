/*
 * Renders one topic-square item in a news list. The base item view inflates the layout id returned
 * here and binds a HuatiViewModel to it. Root clicks go to the base class's jump navigation.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.huati;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemTopicSquareBinding;

/**
 * @desc 专题widget
 */
@SuppressLint("ViewConstructor")
public class HuatiView extends BaseNewsListItemView<NewsListItemTopicSquareBinding, HuatiViewModel> {
    public HuatiView(Context context, boolean hasFoot) {
        super(context, hasFoot);
    }

    @Override
    public void onRootClick(View view) {
        jump(view);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_topic_square;
    }

    @Override
    public void setDataToView(HuatiViewModel viewModel) {
        // Display of every field is left to the layout's binding expressions over the view model.
        getDataBinding().setViewModel(viewModel);
    }
}
