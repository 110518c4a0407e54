/*
 * Shows a nested vertical list inside one news-list row. The row's view model supplies a list of
 * items, and setDataToView builds a LocalLeaderRecyclerViewAdapter over them and attaches it with
 * a linear layout manager. Taps on the row itself do nothing, while taps on an entry are handled
 * by each LocalLeaderItemView.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListLocalLeaderBinding;
import cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.itemview.LocalLeaderRecyclerViewAdapter;

@SuppressLint("ViewConstructor")
public class LocalLeaderListView extends BaseNewsListItemView<NewsListLocalLeaderBinding, LocalLeaderListViewModel> {

    public LocalLeaderListView(Context context, boolean isNewsAsyncList) {
        super(context, isNewsAsyncList);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_local_leader;
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void setDataToView(LocalLeaderListViewModel localLeaderRecyclerViewModel) {
        // A new adapter is built on every bind, so binding a different model replaces the whole
        // inner list instead of updating it in place.
        LocalLeaderRecyclerViewAdapter adapter = new LocalLeaderRecyclerViewAdapter(localLeaderRecyclerViewModel.items);
        getDataBinding().recyclerView.setAdapter(adapter);
        getDataBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
