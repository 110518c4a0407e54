/*
 * Gives typed access to the root LinearLayout, the SmartRefreshLayout and the RecyclerView of
 * R.layout.activity_live_notice. A concrete subclass passes the three views to the constructor,
 * which stores each once in a final field. bind turns a view that is already inflated into that
 * binding.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.xhnmedia.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Typed view references for R.layout.activity_live_notice: the title bar's page, its pull-to-refresh list. */
public abstract class ActivityLiveNoticeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityLiveNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLl, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLl = rootLl;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  public static ActivityLiveNoticeBinding bind(@NonNull View view) {
    // The layout id tells the data binding library which binding to build for the view, so the
    // cast holds only for a view of this layout.
    return (ActivityLiveNoticeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_live_notice);
  }
}
