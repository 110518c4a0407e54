/*
 * Turns a layout id and the root view inflated from it into that layout's binding, for three
 * layouts. getDataBinder maps the layout id to a local number, then checks the root's tag against
 * the expected "layout/<name>_0" string before building the binding. getLayoutId goes the other
 * way, from that tag string to the layout id, and convertBrIdToString from a variable id to its
 * name.
 */
package com.evnedor.wxhn.newslist;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnedor.wxhn.newslist.databinding.BenRebangLayoutBindingImpl;
import com.evnedor.wxhn.newslist.databinding.ContentThemeFragmentBindingImpl;
import com.evnedor.wxhn.newslist.databinding.NotInterestBindingImpl;

import java.util.HashMap;

/**
 * Maps this module's data-binding layouts to their bindings (what the data-binding compiler
 * writes for the module): the content theme list, content_theme_fragment; the list item's bubble
 * menu, not_interest; the 热榜 card, ben_rebang_layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of these layouts".
   */
  public static final int LAYOUT_CONTENTTHEMEFRAGMENT = 1;
  public static final int LAYOUT_NOTINTEREST = 2;
  public static final int LAYOUT_BENREBANGLAYOUT = 3;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_theme_fragment, LAYOUT_CONTENTTHEMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.not_interest, LAYOUT_NOTINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ben_rebang_layout, LAYOUT_BENREBANGLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.not_interest gives 2; the root tag must then equal
    // "layout/not_interest_0", or an IllegalArgumentException names the tag received.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked, so it fails here instead of
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_CONTENTTHEMEFRAGMENT) {
        if ("layout/content_theme_fragment_0".equals(tag)) {
          return new ContentThemeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_theme_fragment is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NOTINTEREST) {
        if ("layout/not_interest_0".equals(tag)) {
          return new NotInterestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for not_interest is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_BENREBANGLAYOUT) {
        if ("layout/ben_rebang_layout_0".equals(tag)) {
          return new BenRebangLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ben_rebang_layout is invalid. Received: " + tag);
      }
    }
    // Layout ids not in the lookup give null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0, the same "no layout" value the id lookup in getDataBinder uses.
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

  /**
   * Only id 0 (_all) is named; any other id gets null from SparseArray.get.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/content_theme_fragment_0", R.layout.content_theme_fragment);
      sKeys.put("layout/not_interest_0", R.layout.not_interest);
      sKeys.put("layout/ben_rebang_layout_0", R.layout.ben_rebang_layout);
    }
  }
}
