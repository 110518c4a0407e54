/*
 * The data-binding runtime asks each mapper for a binding by layout id. getDataBinder maps the
 * resource id to a local constant and checks the root's tag before creating the binding;
 * getLayoutId goes the other way, from tag to resource id. A layout this module does not know
 * gives null or 0, so the runtime moves on to the mappers from collectDependencies.
 */
package cn.com.elrotor.mobile.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.databinding.EasySwipeMenuLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layout (the swipe menu around a deletable list item) to its binding; every other
 * layout is left to the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_EASYSWIPEMENULAYOUT = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local constants start at 1, and 0 means the
   * layout is not this module's.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easy_swipe_menu_layout, LAYOUT_EASYSWIPEMENULAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_EASYSWIPEMENULAYOUT) {
        // Only the exact tag registered in InnerLayoutIdLookup is accepted. Any other tag on this
        // layout throws instead of falling through to null.
        if ("layout/easy_swipe_menu_layout_0".equals(tag)) {
          return new EasySwipeMenuLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easy_swipe_menu_layout is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * This module has no layout with several root views, so this lookup always returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Only id 0 is registered; any other id gives null from SparseArray.get.
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/easy_swipe_menu_layout_0", R.layout.easy_swipe_menu_layout);
    }
  }
}
