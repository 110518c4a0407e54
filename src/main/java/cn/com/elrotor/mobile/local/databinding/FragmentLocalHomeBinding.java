/*
 * Declares the typed binding for fragment_local_home, exposing ten non-null views of the top bar,
 * city picker, tab strip and pager that a subclass constructor passes in. No layout variables are
 * declared here, so the binding serves as a holder of view references for the fragment code. The
 * static inflate and bind helpers hand R.layout.fragment_local_home to ViewDataBinding, and the
 * shorter overloads supply DataBindingUtil's default component.
 */
package cn.com.elrotor.mobile.local.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.local.R;

public abstract class FragmentLocalHomeBinding extends ViewDataBinding {
  @NonNull
  public final FontTextView cityName;

  @NonNull
  public final LinearLayout citySelection;

  @NonNull
  public final MySmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView dingyueIcon;

  @NonNull
  public final ImageView dingyueIconTwo;

  @NonNull
  public final AppCompatImageView localArrow;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout tabLinearLayout;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * _localFieldCount is the number of observable slots the subclass will track, passed straight
   * through to ViewDataBinding.
   */
  protected FragmentLocalHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontTextView cityName, LinearLayout citySelection, MySmartTabLayout tabLayout,
      ViewPager viewPager, ImageView dingyueIcon, ImageView dingyueIconTwo,
      AppCompatImageView localArrow, LinearLayout contentLayout, LinearLayout tabLinearLayout,
      RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityName = cityName;
    this.citySelection = citySelection;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.dingyueIcon = dingyueIcon;
    this.dingyueIconTwo = dingyueIconTwo;
    this.localArrow = localArrow;
    this.contentLayout = contentLayout;
    this.tabLinearLayout = tabLinearLayout;
    this.topBar = topBar;
  }

  @NonNull
  public static FragmentLocalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout params and the view
    // comes back unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLocalHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_local_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLocalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach mean the inflated tree's root gets no layout params from a
    // parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_local_home, null, false, component);
  }

  @Deprecated
  public static FragmentLocalHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_local_home.
    return (FragmentLocalHomeBinding)bind(component, view, R.layout.fragment_local_home);
  }
}
