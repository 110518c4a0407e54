/*
 * Lets the data binding runtime turn a layout id or a root tag into a binding for this module's
 * two layouts, hot_search_view and search_activity_view. INTERNAL_LAYOUT_ID_LOOKUP maps R.layout
 * ids to the local codes that getDataBinder switches on. InnerLayoutIdLookup maps tag strings back
 * to layout ids, and InnerBrLookup maps variable ids to names, so these tables must stay in step
 * with BR and with the tags the layouts carry.
 */
package cn.com.elrotor.mobile.xhnsearch;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnsearch.databinding.HotSearchViewBindingImpl;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchActivityViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to bindings; every other layout is left to the mappers from
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_HOTSEARCHVIEW = 1;

  public static final int LAYOUT_SEARCHACTIVITYVIEW = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, which is why the local codes start at 1.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_search_view, LAYOUT_HOTSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_activity_view, LAYOUT_SEARCHACTIVITYVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module gives 0 here, skips the block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Only a root carrying its layout tag can be bound, so a view inflated without data binding
      // fails here rather than later.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOTSEARCHVIEW: {
          // For R.layout.hot_search_view the code is 1, and the root must carry exactly
          // "layout/hot_search_view_0"; any other tag throws instead of falling through to null.
          if ("layout/hot_search_view_0".equals(tag)) {
            return new HotSearchViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_search_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHACTIVITYVIEW: {
          if ("layout/search_activity_view_0".equals(tag)) {
            return new SearchActivityViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_activity_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check, every layout returns null here, including this module's own two.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The reverse of the tag check: "layout/search_activity_view_0" gives
    // R.layout.search_activity_view, and null or an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // 0 gives "_all" and 1 gives "viewModel"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The androidx base-adapters mapper is the one dependency handed back for layouts this class
    // does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/hot_search_view_0", R.layout.hot_search_view);
      sKeys.put("layout/search_activity_view_0", R.layout.search_activity_view);
    }
  }
}
