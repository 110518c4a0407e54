/*
 * Holds final references to the fragment_xhnh_personal views listed below, plus one nullable data
 * variable, and offers static factories that inflate or bind that layout through the default
 * binding component. A concrete subclass passes the found views to the protected constructor and
 * implements setPersonalPageData. setPersonalData and getPersonalPageData work through that setter
 * and the stored field. Callers use inflate to build a new view tree, or bind when a view already
 * carries this layout.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.api.zimeitihao.XinHuNanHaoPersonalPageData;
import cn.com.elrotor.mobile.common.views.ExpandableTextViewV2;
import cn.com.elrotor.mobile.xhnnews.R;

import com.angcyo.tablayout.DslTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding of fragment_xhnh_personal, the self-media account page: the collapsing header (cover,
 * avatar, name, follow switch, works and fans counts, intro, description), the tab bar over the
 * works pager, and the top bar that fades in as the header collapses. The fields carry the names
 * XinHuNanHaoPersonalFragment reads; the one data variable is personalPageData.
 */
public abstract class FragmentXhnhPersonalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivToolbarAvatar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout toolbarContent;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final LinearLayout numLayout;

  @NonNull
  public final CoordinatorLayout parent;

  @NonNull
  public final LinearLayout focusLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final View tabBar;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ExpandableTextViewV2 tvIntro;

  @NonNull
  public final VocTextView tvFansCount;

  @NonNull
  public final VocTextView tvDescription;

  @NonNull
  public final VocTextView tvName;

  @NonNull
  public final VocTextView tvToolbarName;

  @NonNull
  public final VocTextView tvWorksCount;

  @NonNull
  public final ViewFlipper focusSwitcher;

  @NonNull
  public final ViewFlipper toolbarFocusSwitcher;

  /**
   * Stays null until a setter runs. It is protected so that the implementing subclass can write it
   * in setPersonalPageData, and the getter returns it unchanged.
   */
  @Nullable
  protected XinHuNanHaoPersonalPageData personalPageData;

  /**
   * The _localFieldCount argument goes to the base class untouched. Each later argument is stored
   * in the field of the same name, so the subclass must pass the views in exactly this order.
   * Since the fields are final, they cannot be repointed after construction.
   */
  protected FragmentXhnhPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ImageView btnShare, CollapsingToolbarLayout collapsingToolbar,
      FrameLayout contentView, View divider, AppBarLayout appBarLayout, ImageView ivToolbarAvatar,
      ImageView ivBackground, ImageView ivAvatar, LinearLayout toolbarContent, ViewPager mViewPager,
      LinearLayout numLayout, CoordinatorLayout parent, LinearLayout focusLayout,
      RelativeLayout rootLayout, DslTabLayout tabLayout, View tabBar, LinearLayout tabContainer,
      LinearLayout toolbar, ExpandableTextViewV2 tvIntro, VocTextView tvFansCount,
      VocTextView tvDescription, VocTextView tvName, VocTextView tvToolbarName,
      VocTextView tvWorksCount, ViewFlipper focusSwitcher, ViewFlipper toolbarFocusSwitcher) {
    // The base constructor must run first. Java requires this before any field assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.collapsingToolbar = collapsingToolbar;
    this.contentView = contentView;
    this.divider = divider;
    this.appBarLayout = appBarLayout;
    this.ivToolbarAvatar = ivToolbarAvatar;
    this.ivBackground = ivBackground;
    this.ivAvatar = ivAvatar;
    this.toolbarContent = toolbarContent;
    this.mViewPager = mViewPager;
    this.numLayout = numLayout;
    this.parent = parent;
    this.focusLayout = focusLayout;
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.tabBar = tabBar;
    this.tabContainer = tabContainer;
    this.toolbar = toolbar;
    this.tvIntro = tvIntro;
    this.tvFansCount = tvFansCount;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvToolbarName = tvToolbarName;
    this.tvWorksCount = tvWorksCount;
    this.focusSwitcher = focusSwitcher;
    this.toolbarFocusSwitcher = toolbarFocusSwitcher;
  }

  /**
   * Only the subclass knows how to mark the binding dirty and rebind after the variable changes.
   * This class declares the setter and leaves the body to the subclass.
   */
  public abstract void setPersonalPageData(@Nullable XinHuNanHaoPersonalPageData personalPageData);

  /** The name the fragment sets the variable by. */
  public void setPersonalData(@Nullable XinHuNanHaoPersonalPageData personalPageData) {
    // Forwards to setPersonalPageData, so both names take the same path and give the same result,
    // including for null.
    setPersonalPageData(personalPageData);
  }

  @Nullable
  public XinHuNanHaoPersonalPageData getPersonalPageData() {
    // Returns whatever the last setter call stored, or null if no setter has run yet.
    return personalPageData;
  }

  @NonNull
  public static FragmentXhnhPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes R.layout.fragment_xhnh_personal and the default component to inflateInternal. When
    // attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_xhnh_personal, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentXhnhPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the new tree is not attached anywhere. The caller must add
    // binding.getRoot() to the view hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_xhnh_personal, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentXhnhPersonalBinding bind(@NonNull View view) {
    // The cast holds only if the view was inflated from fragment_xhnh_personal. The layout id is
    // passed so the base class can pick the matching binding class.
    return (FragmentXhnhPersonalBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.fragment_xhnh_personal);
  }
}
