/*
 * Renders an image-set news row by binding a TujiViewModel into the generated layout. A tap only
 * calls the base view's jump, without the bottom-bar refresh that NewsNormalView does.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.tuji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemTujiBinding;

@SuppressLint("ViewConstructor")
public class TujiView extends BaseNewsListItemView<NewsListItemTujiBinding, TujiViewModel> {
    public TujiView(Context context, boolean isNewsAsyncList) {
        super(context, isNewsAsyncList);
    }

    @Override
    public void onRootClick(View view) {
        jump(view);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_tuji;
    }

    @Override
    public void setDataToView(TujiViewModel tujiViewModel) {
        getDataBinding().setViewModel(tujiViewModel);
    }
}
