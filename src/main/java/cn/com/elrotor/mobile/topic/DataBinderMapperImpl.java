/*
 * Maps this module's five data-binding layouts to their binding classes. getDataBinder turns an
 * R.layout id into a local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and
 * builds the matching Impl only when the tag equals that layout's string. getLayoutId goes the
 * other way, from tag string to R.layout id. Layouts outside this module yield null or 0, and
 * collectDependencies lists four other mappers to cover other layouts.
 */
package cn.com.elrotor.mobile.topic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.topic.databinding.ActivityTopicDetailBindingImpl;
import cn.com.elrotor.mobile.topic.databinding.CustomHotRankViewBindingImpl;
import cn.com.elrotor.mobile.topic.databinding.CustomHotTopicBindingImpl;
import cn.com.elrotor.mobile.topic.databinding.FragmentTopicHomeBindingImpl;
import cn.com.elrotor.mobile.topic.databinding.ItemHotCommentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder treats as a layout outside this module.
   */
  public static final int LAYOUT_ACTIVITYTOPICDETAIL = 1;

  public static final int LAYOUT_CUSTOMHOTRANKVIEW = 2;

  public static final int LAYOUT_CUSTOMHOTTOPIC = 3;

  public static final int LAYOUT_FRAGMENTTOPICHOME = 4;

  public static final int LAYOUT_ITEMHOTCOMMENT = 5;

  /**
   * Keyed by R.layout id and valued by the local codes above; the capacity of 5 matches the five
   * entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topic_detail, LAYOUT_ACTIVITYTOPICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_hot_rank_view, LAYOUT_CUSTOMHOTRANKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_hot_topic, LAYOUT_CUSTOMHOTTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic_home, LAYOUT_FRAGMENTTOPICHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hot_comment, LAYOUT_ITEMHOTCOMMENT);
  }

  public DataBinderMapperImpl() {
    super();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.custom_hot_topic yields 3 and reaches the LAYOUT_CUSTOMHOTTOPIC case; any
    // unlisted layout id yields 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view from one of these layouts must carry a tag; without one this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTOPICDETAIL: {
          // The tag must equal the string registered for this layout in InnerLayoutIdLookup; any
          // other tag throws IllegalArgumentException instead of returning null.
          if ("layout/activity_topic_detail_0".equals(tag)) {
            return new ActivityTopicDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_topic_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMHOTRANKVIEW: {
          if ("layout/custom_hot_rank_view_0".equals(tag)) {
            return new CustomHotRankViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_hot_rank_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMHOTTOPIC: {
          if ("layout/custom_hot_topic_0".equals(tag)) {
            return new CustomHotTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_hot_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPICHOME: {
          if ("layout/fragment_topic_home_0".equals(tag)) {
            return new FragmentTopicHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topic_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTCOMMENT: {
          if ("layout/item_hot_comment_0".equals(tag)) {
            return new ItemHotCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hot_comment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; even when it is present, no layout here is built in
      // the multi-view form, so the method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for tags this module does not know.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_hot_comment_0" gives R.layout.item_hot_comment; the null check avoids
    // unboxing a missing entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id without an entry; only 0 and 1 have names.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, and its capacity of 4 matches the four mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.com.elrotor.composebase.DataBinderMapperImpl());
    result.add(new cn.com.elrotor.mobile.base.DataBinderMapperImpl());
    result.add(new cn.com.elrotor.mobile.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys are BR ids: 0 is _all and 1 is viewModel.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The inverse of the tag checks in getDataBinder: each tag string maps to the R.layout id
     * whose case accepts that tag.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_topic_detail_0", R.layout.activity_topic_detail);
      sKeys.put("layout/custom_hot_rank_view_0", R.layout.custom_hot_rank_view);
      sKeys.put("layout/custom_hot_topic_0", R.layout.custom_hot_topic);
      sKeys.put("layout/fragment_topic_home_0", R.layout.fragment_topic_home);
      sKeys.put("layout/item_hot_comment_0", R.layout.item_hot_comment);
    }
  }
}
