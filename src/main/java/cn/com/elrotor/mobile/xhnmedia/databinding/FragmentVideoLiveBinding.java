/*
 * Gives typed access to the live home list's RecyclerView and the SmartRefreshLayout around it.
 * inflate creates the layout's views and their binding in one step, and attaches them to root only
 * when attachToRoot is true. bind wraps a view tree already inflated from
 * R.layout.fragment_video_live. Both use DataBindingUtil's default component.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.xhnmedia.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Typed view references for R.layout.fragment_video_live (the live home list). */
public abstract class FragmentVideoLiveBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srlList;

  public FragmentVideoLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, SmartRefreshLayout srlList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.srlList = srlList;
  }

  @NonNull
  public static FragmentVideoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_live, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVideoLiveBinding bind(@NonNull View view) {
    return (FragmentVideoLiveBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_video_live);
  }
}
