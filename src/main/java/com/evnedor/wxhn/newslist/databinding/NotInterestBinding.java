package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of not_interest: the bubble menu of a news list item (not interested, fewer like this, report).
 */
public abstract class NotInterestBinding extends ViewDataBinding {
  @NonNull
  public final TextView notInterest;

  @NonNull
  public final TextView notRecommend;

  @NonNull
  public final TextView report;

  protected NotInterestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView notInterest, TextView notRecommend, TextView report) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notInterest = notInterest;
    this.notRecommend = notRecommend;
    this.report = report;
  }
}
