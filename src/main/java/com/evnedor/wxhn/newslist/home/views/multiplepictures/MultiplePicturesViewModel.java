/*
 * Plain holder for a multiple-pictures list item: cover, title, subtitle and two separate string
 * lists, each exposed both as a public field and through a getter and setter, with no validation.
 */
package com.evnedor.wxhn.newslist.home.views.multiplepictures;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class MultiplePicturesViewModel extends BaseViewModel {

  public static final int stable = 8;
  @Nullable
  public String cover;
  @Nullable
  public List<String> imageList;
  @Nullable
  public String title;//标题
  @Nullable
  public String subtitle;
  @Nullable
  public ArrayList<String> pictureUrls;

  public MultiplePicturesViewModel() {
  }

  @Nullable
  public final String getCover() {
    return this.cover;
  }

  @Nullable
  public final ArrayList<String> getPictureUrls() {
    return this.pictureUrls;
  }

  public final void setPictureUrls(@Nullable ArrayList<String> pictureUrls) {
    this.pictureUrls = pictureUrls;
  }

  @Nullable
  public final String getTitle() {
    return this.title;
  }

  /**
   * Supplies the base class's picture list from pictureUrls only and never consults imageList, so
   * filling imageList alone leaves this returning whatever pictureUrls holds, possibly null.
   */
  @Nullable
  @Override
  public List<String> getModelPictureUrls() {
    return this.pictureUrls;
  }

  @Nullable
  public final List<String> getImageList() {
    return this.imageList;
  }

  public final void setCover(@Nullable String cover) {
    this.cover = cover;
  }

  public final void setTitle(@Nullable String title) {
    this.title = title;
  }

  @Nullable
  public final String getSubtitle() {
    return this.subtitle;
  }

  public final void setImageList(@Nullable List<String> imageList) {
    this.imageList = imageList;
  }

  public final void setSubtitle(@Nullable String subtitle) {
    this.subtitle = subtitle;
  }

  /**
   * The int argument is ignored; this builds the same empty model as the no-argument constructor.
   */
  public MultiplePicturesViewModel(int i) {
  }
}
