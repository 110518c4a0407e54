/*
 * Holds the four channel-search views as public final fields, so callers reach them directly
 * instead of looking them up by id; a subclass finds the views and passes them in once through the
 * constructor.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * Binding of activity_dingyue_search (the channel search): its top bar, back button, search box
 * and indexed channel list.
 */
public abstract class ActivityDingyueSearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final ImageView btnBackId;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final IndexableLayout indexableLayout;

  /**
   * Subclasses must pass the views in this parameter order (back button, list, search box, top
   * bar), which follows the field names alphabetically rather than the layout.
   */
  protected ActivityDingyueSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBackId, IndexableLayout indexableLayout, SearchView searchView, LinearLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackId = btnBackId;
    this.indexableLayout = indexableLayout;
    this.searchView = searchView;
    this.topBar = topBar;
  }
}
