package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_mvp_news_list (the older news list): the "new content" bar, the list in its
 * refresh layout and the frame the tips cover.
 */
public abstract class FragmentMvpNewsListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearFindNew;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout tipsContainer;

  protected FragmentMvpNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearFindNew, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      FrameLayout tipsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearFindNew = linearFindNew;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tipsContainer = tipsContainer;
  }
}
