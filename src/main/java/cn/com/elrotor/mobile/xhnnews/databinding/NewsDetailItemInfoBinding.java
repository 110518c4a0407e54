/*
 * Declares the binding type for the news_detail_item_info layout: it exposes the layout's views as
 * final fields and holds a NewsDetailInfoViewModel reference. The constructor stores each view it
 * receives in the field of the same name, so a subclass must pass the views in parameter order.
 * The static inflate and bind overloads all resolve to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.news_detail_item_info, using
 * DataBindingUtil.getDefaultComponent() when no component is given. Reading the view model goes
 * through getViewModel, while writing it is left to the abstract setViewModel.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel;

public abstract class NewsDetailItemInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutA;

  @NonNull
  public final LinearLayout layoutB;

  @NonNull
  public final VocTextView textC;

  @NonNull
  public final VocTextView textD;

  @NonNull
  public final LinearLayout layoutE;

  @NonNull
  public final LinearLayout layoutF;

  @NonNull
  public final LinearLayout layoutG;

  @NonNull
  public final VocTextView textH;

  @NonNull
  public final ImageView imageI;

  @NonNull
  public final ImageView imageJ;

  @NonNull
  public final ImageView imageK;

  @NonNull
  public final ImageView imageL;

  @NonNull
  public final ImageView imageM;

  @NonNull
  public final ImageView imageN;

  @NonNull
  public final LinearLayout layoutO;

  @NonNull
  public final LinearLayout layoutP;

  @NonNull
  public final LinearLayout layoutQ;

  @NonNull
  public final LinearLayout layoutR;

  @NonNull
  public final LinearLayout layoutS;

  @NonNull
  public final LinearLayout layoutT;

  @NonNull
  public final VocTextView textU;

  @NonNull
  public final VocTextView textV;

  @NonNull
  public final VocTextView textW;

  @NonNull
  public final VocTextView textX;

  @NonNull
  public final VocTextView textY;

  @NonNull
  public final VocTextView textZ;

  @NonNull
  public final VocTextView textA;

  @NonNull
  public final VocTextView textB;

  @NonNull
  public final VocTextView textBottom;

  @Bindable
  public NewsDetailInfoViewModel mViewModel;

  /**
   * The 29 view parameters follow _localFieldCount, and their order is the contract with the
   * subclass: swapping two neighbouring views of the same type still compiles but fills the wrong
   * fields.
   */
  public NewsDetailItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutA, LinearLayout layoutB, VocTextView textC, VocTextView textD,
      LinearLayout layoutE, LinearLayout layoutF, LinearLayout layoutG, VocTextView textH,
      ImageView imageI, ImageView imageJ, ImageView imageK, ImageView imageL, ImageView imageM,
      ImageView imageN, LinearLayout layoutO, LinearLayout layoutP, LinearLayout layoutQ,
      LinearLayout layoutR, LinearLayout layoutS, LinearLayout layoutT, VocTextView textU,
      VocTextView textV, VocTextView textW, VocTextView textX, VocTextView textY, VocTextView textZ,
      VocTextView textA, VocTextView textB, VocTextView textBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.textC = textC;
    this.textD = textD;
    this.layoutE = layoutE;
    this.layoutF = layoutF;
    this.layoutG = layoutG;
    this.textH = textH;
    this.imageI = imageI;
    this.imageJ = imageJ;
    this.imageK = imageK;
    this.imageL = imageL;
    this.imageM = imageM;
    this.imageN = imageN;
    this.layoutO = layoutO;
    this.layoutP = layoutP;
    this.layoutQ = layoutQ;
    this.layoutR = layoutR;
    this.layoutS = layoutS;
    this.layoutT = layoutT;
    this.textU = textU;
    this.textV = textV;
    this.textW = textW;
    this.textX = textX;
    this.textY = textY;
    this.textZ = textZ;
    this.textA = textA;
    this.textB = textB;
    this.textBottom = textBottom;
  }

  @NonNull
  public static NewsDetailItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form, with no parent, no attaching and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsDetailItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout_ attributes unresolved and the view unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.news_detail_item_info, null, false, component);
  }

  @NonNull
  public static NewsDetailItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsDetailItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the root view's layout parameters be built for that parent, and
    // attachToRoot decides whether the view is also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.news_detail_item_info, root, attachToRoot, component);
  }

  public static NewsDetailItemInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsDetailItemInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of a news_detail_item_info layout.
    return (NewsDetailItemInfoBinding)ViewDataBinding.bind(component, view, R.layout.news_detail_item_info);
  }

  @Nullable
  public NewsDetailInfoViewModel getViewModel() {
    // Returns the stored reference unchanged, which is null until a subclass sets it.
    return mViewModel;
  }

  /**
   * Left to subclasses, which decide how a new view model is stored and whether it reaches the
   * views.
   */
  public abstract void setViewModel(@Nullable NewsDetailInfoViewModel viewModel);
}
