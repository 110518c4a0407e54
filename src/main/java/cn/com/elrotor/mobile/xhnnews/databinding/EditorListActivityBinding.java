/*
 * Holds the editors' page's collapsing app bar, toolbar, title and feedback button as public final
 * fields, which a subclass sets once through the constructor.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding of editor_list_activity (the editors' recommendations page): its collapsing bar, title,
 * feedback button and the list below.
 */
public abstract class EditorListActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView feedbackButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses must pass the views in this order, which follows the field names alphabetically, so
   * the toolbar comes last even though it sits inside the collapsing bar.
   */
  protected EditorListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, ImageView feedbackButton,
      TextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.feedbackButton = feedbackButton;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }
}
