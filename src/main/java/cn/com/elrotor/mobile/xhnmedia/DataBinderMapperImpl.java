/*
 * Resolves the data-binding class for an inflated view of this module. A layout resource id is
 * first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, and the view's tag is
 * then checked against the expected "layout/<name>_0" string before the matching binding is built.
 * getLayoutId goes the other way, from such a tag back to the resource id, and convertBrIdToString
 * names binding variable ids. All three tables are filled in static initializers when their class
 * loads, so lookups need no setup. Layouts not listed give null or 0, and collectDependencies
 * returns the two other mappers.
 */
package cn.com.elrotor.mobile.xhnmedia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityLiveNoticeBindingImpl;
import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityVideoLivingBindingImpl;
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentVideoLiveBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts (the live home list, the on-air and upcoming live lists) to their bindings; every other
 * layout is left to the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_FRAGMENTVIDEOLIVE = 1;

  public static final int LAYOUT_ACTIVITYVIDEOLIVING = 2;

  public static final int LAYOUT_ACTIVITYLIVENOTICE = 3;

  /**
   * Keyed by R.layout id. SparseIntArray.get returns 0 for an absent key, so the local constants
   * start at 1 and 0 means the layout is not this module's.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_live, LAYOUT_FRAGMENTVIDEOLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_living, LAYOUT_ACTIVITYVIDEOLIVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_notice, LAYOUT_ACTIVITYLIVENOTICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means the layout belongs here. For example, the id of
    // R.layout.activity_video_living gives 2, while any other layout id gives 0 and falls through
    // to the null return.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // Without the tag the binding type can't be confirmed, so a missing tag is an error rather
        // than a null result.
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_FRAGMENTVIDEOLIVE) {
        // Only the "_0" tag is accepted. Any other tag for this layout id throws instead of
        // building a binding on a mismatched view.
        if ("layout/fragment_video_live_0".equals(tag)) {
          return new FragmentVideoLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_live is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_ACTIVITYVIDEOLIVING) {
        if ("layout/activity_video_living_0".equals(tag)) {
          return new ActivityVideoLivingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_living is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_ACTIVITYLIVENOTICE) {
        if ("layout/activity_live_notice_0".equals(tag)) {
          return new ActivityLiveNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_notice is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are not mapped here, so every such request gets null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag maps to 0, the same as an unknown tag, so callers need only one check.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Tags absent from InnerLayoutIdLookup give 0 instead of unboxing a null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.com.elrotor.mobile.base.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Only id 0 is named, as "_all". SparseArray.get returns null for any other id.
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_video_live_0", R.layout.fragment_video_live);
      sKeys.put("layout/activity_video_living_0", R.layout.activity_video_living);
      sKeys.put("layout/activity_live_notice_0", R.layout.activity_live_notice);
    }
  }
}
