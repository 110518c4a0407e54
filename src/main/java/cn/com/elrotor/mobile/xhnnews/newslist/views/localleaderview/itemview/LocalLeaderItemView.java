/*
 * Renders one entry of the nested list that LocalLeaderRecyclerViewAdapter builds. It binds a
 * LocalLeaderItemViewModel into the generated layout binding, and on tap it starts navigation
 * through IntentUtil with the bound model's router value.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.itemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.base.router.IntentUtil;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemLocalLeaderBinding;

@SuppressLint("ViewConstructor")
public class LocalLeaderItemView extends BaseNewsListItemView<NewsListItemLocalLeaderBinding, LocalLeaderItemViewModel> {
    public LocalLeaderItemView(Context context, boolean isNewsAsyncList) {
        super(context, isNewsAsyncList);
    }

    @Override
    public void onRootClick(View view) {
        IntentUtil.startIntent(view.getContext(), getViewModel().router);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_local_leader;
    }

    @Override
    public void setDataToView(LocalLeaderItemViewModel localLeaderRecyclerViewModel) {
        getDataBinding().setViewModel(localLeaderRecyclerViewModel);
        // executePendingBindings applies the new values now rather than on the next frame, so a
        // reused row does not briefly show the previous item's data.
        getDataBinding().executePendingBindings();
    }
}
