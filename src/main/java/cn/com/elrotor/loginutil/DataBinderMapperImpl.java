/*
 * Resolves this module's data-binding layouts. A layout resource id is first turned into a small
 * local number through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag, which must name the
 * same layout, then picks the binding class. getLayoutId runs the other way, from a tag string
 * back to a resource id, and convertBrIdToString turns a variable id from BR into its name. Ids
 * not known here yield null or 0, which leaves them to the base-adapters mapper that
 * collectDependencies returns.
 */
package cn.com.elrotor.loginutil;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.loginutil.databinding.ActivityPersonalFocusLayoutBindingImpl;
import cn.com.elrotor.loginutil.databinding.ActivityPersonalHomepageLayoutBindingImpl;
import cn.com.elrotor.loginutil.databinding.ItemFunctionviewLayoutBindingImpl;
import cn.com.elrotor.loginutil.databinding.NewSettingActivityBindingImpl;
import cn.com.elrotor.loginutil.databinding.PersonalFocusFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to bindings; every other layout is left to the mappers from
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYPERSONALFOCUSLAYOUT = 1;

  public static final int LAYOUT_ACTIVITYPERSONALHOMEPAGELAYOUT = 2;

  public static final int LAYOUT_ITEMFUNCTIONVIEWLAYOUT = 3;

  public static final int LAYOUT_NEWSETTINGACTIVITY = 4;

  public static final int LAYOUT_PERSONALFOCUSFRAGMENT = 5;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above. A missing key reads as 0,
   * which is why the constants start at 1.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_focus_layout, LAYOUT_ACTIVITYPERSONALFOCUSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_homepage_layout, LAYOUT_ACTIVITYPERSONALHOMEPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_functionview_layout, LAYOUT_ITEMFUNCTIONVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_setting_activity, LAYOUT_NEWSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_focus_fragment, LAYOUT_PERSONALFOCUSFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is absent, so get returns 0, the switch is skipped
    // and the method ends with null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag ties the inflated root to its layout. Each case accepts only its exact tag string,
      // so a root without a tag, or with another layout's tag, throws here instead of being bound
      // to the wrong class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPERSONALFOCUSLAYOUT: {
          if ("layout/activity_personal_focus_layout_0".equals(tag)) {
            return new ActivityPersonalFocusLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_focus_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALHOMEPAGELAYOUT: {
          if ("layout/activity_personal_homepage_layout_0".equals(tag)) {
            return new ActivityPersonalHomepageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_homepage_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTIONVIEWLAYOUT: {
          if ("layout/item_functionview_layout_0".equals(tag)) {
            return new ItemFunctionviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_functionview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSETTINGACTIVITY: {
          if ("layout/new_setting_activity_0".equals(tag)) {
            return new NewSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFOCUSFRAGMENT: {
          if ("layout/personal_focus_fragment_0".equals(tag)) {
            return new PersonalFocusFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_focus_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This form takes several root views, and a null or empty array gives null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    // After the tag check on the first view, this form returns null for every id, so no binding of
    // this module is built from an array of roots.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags look like "layout/new_setting_activity_0". A null or unknown tag gives 0, the same
    // value an absent layout yields in getDataBinder's lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id missing from InnerBrLookup, such as 3, gives null. Ids 0 to 2 must stay in step with
    // the constants in BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Layouts of the shared binding adapters are resolved by this mapper, not by this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "functionModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * This is the inverse of the tag checks in getDataBinder: the same five tag strings, each
     * mapped to its layout resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_personal_focus_layout_0", R.layout.activity_personal_focus_layout);
      sKeys.put("layout/activity_personal_homepage_layout_0", R.layout.activity_personal_homepage_layout);
      sKeys.put("layout/item_functionview_layout_0", R.layout.item_functionview_layout);
      sKeys.put("layout/new_setting_activity_0", R.layout.new_setting_activity);
      sKeys.put("layout/personal_focus_fragment_0", R.layout.personal_focus_fragment);
    }
  }
}
