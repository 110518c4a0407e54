package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.widget.marqueeview.MarqueeView;

/**
 * Binding of ben_rebang_layout: the 热榜 card (its picture, the scrolling headlines, the arrow to the hot list).
 */
public abstract class BenRebangLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView gcdtPicId;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final ImageView rebangArrow;

  protected BenRebangLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView gcdtPicId, MarqueeView marqueeView, ImageView rebangArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gcdtPicId = gcdtPicId;
    this.marqueeView = marqueeView;
    this.rebangArrow = rebangArrow;
  }
}
