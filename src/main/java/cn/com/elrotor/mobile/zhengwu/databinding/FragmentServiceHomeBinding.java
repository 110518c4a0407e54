/*
 * Holds typed references to fifteen views of the fragment_service_home layout and provides the
 * static inflate and bind factories for that layout. The views include a top bar, a refresh
 * wrapper, a scroll view, two recycler lists, a tab strip with its pager and several plain
 * containers. The concrete subclass hands them in through the protected constructor, and they are
 * stored in final fields so callers reach them directly instead of through findViewById. Overloads
 * without a component fall back to DataBindingUtil's default component. The deprecated ones do the
 * actual inflation or binding against the fixed layout id and cast to this type.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.zhengwu.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xyz.santeri.wvp.WrappingViewPager;

public abstract class FragmentServiceHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaTv;

  @NonNull
  public final ImageButton commonRight;

  @NonNull
  public final FontTextView exploreToolbar;

  @NonNull
  public final MySmartTabLayout fragmentIndicatorTabLayout;

  /**
   * Paired with fragmentIndicatorTabLayout in the layout. This binding only holds both references
   * and does not link the tabs to the pager; callers must do that.
   */
  @NonNull
  public final WrappingViewPager fragmentIndicatorViewPager;

  @NonNull
  public final FrameLayout headView;

  @NonNull
  public final RecyclerView horizontalRecyclerView;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View leftTag;

  @NonNull
  public final LinearLayout pastRecordLayout;

  @NonNull
  public final LinearLayout proviceServiceLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView serviceRecyclerView;

  /**
   * Wraps the scrolling content for pull-to-refresh. This binding attaches no listeners, so
   * callers must register any refresh or load handlers.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final View topLine;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order. The
   * subclass passes its casts positionally, so any reordering here must be matched in its super
   * call.
   */
  protected FragmentServiceHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaTv, ImageButton commonRight, FontTextView exploreToolbar,
      MySmartTabLayout fragmentIndicatorTabLayout, WrappingViewPager fragmentIndicatorViewPager,
      FrameLayout headView, RecyclerView horizontalRecyclerView, View leftTag,
      LinearLayout pastRecordLayout, LinearLayout proviceServiceLayout, NestedScrollView scrollView,
      RecyclerView serviceRecyclerView, SmartRefreshLayout smartRefreshLayout,
      LinearLayout topBar, View topLine) {
    // _localFieldCount is the number of observable objects the binding watches. The concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.areaTv = areaTv;
    this.commonRight = commonRight;
    this.exploreToolbar = exploreToolbar;
    this.fragmentIndicatorTabLayout = fragmentIndicatorTabLayout;
    this.fragmentIndicatorViewPager = fragmentIndicatorViewPager;
    this.headView = headView;
    this.horizontalRecyclerView = horizontalRecyclerView;
    this.leftTag = leftTag;
    this.pastRecordLayout = pastRecordLayout;
    this.proviceServiceLayout = proviceServiceLayout;
    this.scrollView = scrollView;
    this.serviceRecyclerView = serviceRecyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.topBar = topBar;
    this.topLine = topLine;
  }

  @NonNull
  public static FragmentServiceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServiceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_service_home and casts the result. Passing a null root with attachToRoot
    // true simply leaves the view unattached.
    return (FragmentServiceHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_service_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServiceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServiceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root element's layout params are not resolved against a
    // container.
    return (FragmentServiceHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_service_home, null, false, component);
  }

  public static FragmentServiceHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServiceHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view whose layout is fragment_service_home; otherwise the cast to this type
    // fails.
    return (FragmentServiceHomeBinding)bind(component, view, R.layout.fragment_service_home);
  }
}
