/*
 * Turns an inflated view and a layout resource id into the matching generated binding for this
 * module's fourteen data-binding layouts, and converts between tags, layout ids and
 * binding-variable names. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a
 * local number from 1 to 14; 0 means the layout is not listed here, and null is returned. For a
 * listed layout, the root view's tag must equal that layout's expected tag, or an exception is
 * thrown. InnerLayoutIdLookup and InnerBrLookup serve the reverse lookups, from tag to layout id
 * and from variable id to name.
 */
package cn.com.elrotor.mobile.xiangwen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.databinding.ActivityComplaintBriefBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityConsumerProtectionBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityMyComplaintBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityMyFollowedComplaintBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenCityComplaintBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenComplaintListBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenInteractBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenMyMessageBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ComplaintBriefViewBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.FragmentConsumerProtectionBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.HuatiViewBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXiangwenMessageLayoutBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwCityViewBindingImpl;
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwInteractViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to bindings; every other layout is left to the mappers from
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers must be positive and distinct: SparseIntArray.get returns 0 for an absent key,
   * and getDataBinder reads 0 as a layout that is not listed here.
   */
  public static final int LAYOUT_ACTIVITYCOMPLAINTBRIEF = 1;

  public static final int LAYOUT_COMPLAINTBRIEFVIEW = 2;

  public static final int LAYOUT_ACTIVITYXIANGWENMYMESSAGE = 3;

  public static final int LAYOUT_ACTIVITYXIANGWENINTERACT = 4;

  public static final int LAYOUT_ITEMXIANGWENMESSAGELAYOUT = 5;

  public static final int LAYOUT_ITEMXWINTERACTVIEW = 6;

  public static final int LAYOUT_ACTIVITYXIANGWENCITYCOMPLAINT = 7;

  public static final int LAYOUT_ITEMXWCITYVIEW = 8;

  public static final int LAYOUT_ACTIVITYXIANGWENCOMPLAINTLIST = 9;

  public static final int LAYOUT_ACTIVITYCONSUMERPROTECTION = 10;

  public static final int LAYOUT_FRAGMENTCONSUMERPROTECTION = 11;

  public static final int LAYOUT_ACTIVITYMYCOMPLAINT = 12;

  public static final int LAYOUT_ACTIVITYMYFOLLOWEDCOMPLAINT = 13;

  public static final int LAYOUT_HUATIVIEW = 14;

  /**
   * Sized for the fourteen entries put below; maps R.layout ids to the local numbers above.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Adding a layout takes a new constant, a put here, a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. A put without a matching case makes getDataBinder fall out of the
    // switch and return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complaint_brief, LAYOUT_ACTIVITYCOMPLAINTBRIEF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.complaint_brief_view, LAYOUT_COMPLAINTBRIEFVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_xiang_wen_my_message, LAYOUT_ACTIVITYXIANGWENMYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_xiang_wen_interact, LAYOUT_ACTIVITYXIANGWENINTERACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_xiangwen_message_layout, LAYOUT_ITEMXIANGWENMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_xw_interact_view, LAYOUT_ITEMXWINTERACTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_xiang_wen_city_complaint, LAYOUT_ACTIVITYXIANGWENCITYCOMPLAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_xw_city_view, LAYOUT_ITEMXWCITYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_xiang_wen_complaint_list, LAYOUT_ACTIVITYXIANGWENCOMPLAINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consumer_protection, LAYOUT_ACTIVITYCONSUMERPROTECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_consumer_protection, LAYOUT_FRAGMENTCONSUMERPROTECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_complaint, LAYOUT_ACTIVITYMYCOMPLAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_followed_complaint, LAYOUT_ACTIVITYMYFOLLOWEDCOMPLAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.huati_view, LAYOUT_HUATIVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.huati_view yields 14 and reaches its case; a layout from another module
    // yields 0 and goes straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout whose root has no tag is an error rather than a null result, so it cannot
      // be confused with an unlisted layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, including its _0 suffix. Any other tag, such as
      // layout/huati_view without the suffix, throws IllegalArgumentException naming the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMPLAINTBRIEF: {
          // Calling equals on the literal handles a tag of any type: a non-String tag compares
          // false and reaches the throw.
          if ("layout/activity_complaint_brief_0".equals(tag)) {
            return new ActivityComplaintBriefBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_complaint_brief is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPLAINTBRIEFVIEW: {
          if ("layout/complaint_brief_view_0".equals(tag)) {
            return new ComplaintBriefViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for complaint_brief_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYXIANGWENMYMESSAGE: {
          if ("layout/activity_xiang_wen_my_message_0".equals(tag)) {
            return new ActivityXiangWenMyMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_xiang_wen_my_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYXIANGWENINTERACT: {
          if ("layout/activity_xiang_wen_interact_0".equals(tag)) {
            return new ActivityXiangWenInteractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_xiang_wen_interact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMXIANGWENMESSAGELAYOUT: {
          if ("layout/item_xiangwen_message_layout_0".equals(tag)) {
            return new ItemXiangwenMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_xiangwen_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMXWINTERACTVIEW: {
          if ("layout/item_xw_interact_view_0".equals(tag)) {
            return new ItemXwInteractViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_xw_interact_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYXIANGWENCITYCOMPLAINT: {
          if ("layout/activity_xiang_wen_city_complaint_0".equals(tag)) {
            return new ActivityXiangWenCityComplaintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_xiang_wen_city_complaint is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMXWCITYVIEW: {
          if ("layout/item_xw_city_view_0".equals(tag)) {
            return new ItemXwCityViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_xw_city_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYXIANGWENCOMPLAINTLIST: {
          if ("layout/activity_xiang_wen_complaint_list_0".equals(tag)) {
            return new ActivityXiangWenComplaintListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_xiang_wen_complaint_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONSUMERPROTECTION: {
          if ("layout/activity_consumer_protection_0".equals(tag)) {
            return new ActivityConsumerProtectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_consumer_protection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONSUMERPROTECTION: {
          if ("layout/fragment_consumer_protection_0".equals(tag)) {
            return new FragmentConsumerProtectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_consumer_protection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOMPLAINT: {
          if ("layout/activity_my_complaint_0".equals(tag)) {
            return new ActivityMyComplaintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_complaint is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYFOLLOWEDCOMPLAINT: {
          if ("layout/activity_my_followed_complaint_0".equals(tag)) {
            return new ActivityMyFollowedComplaintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_followed_complaint is invalid. Received: " + tag);
        }
        case  LAYOUT_HUATIVIEW: {
          if ("layout/huati_view_0".equals(tag)) {
            return new HuatiViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for huati_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not listed here, or when a listed id has no case in the
    // switch.
    return null;
  }

  /**
   * No layout is bound from several roots here. A listed layout only gets its first view's tag
   * checked, and every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first because views[0] below would fail on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the other views are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: "layout/huati_view_0" gives R.layout.huati_view. A null or unknown
    // tag gives 0, the same not-found value INTERNAL_LAYOUT_ID_LOOKUP uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: 1 gives "viewModel". An id never put into InnerBrLookup gives null, since
    // SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call holding only the base-adapters mapper; the capacity of 1
   * matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys mirror BR, where _all is 0 and viewModel is 1. A variable added to BR without an entry
   * here makes convertBrIdToString return null for it.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Lists the same fourteen layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tags getDataBinder
   * expects. A layout added to only one of the two tables binds but cannot be found by tag, or the
   * other way round.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_complaint_brief_0", R.layout.activity_complaint_brief);
      sKeys.put("layout/complaint_brief_view_0", R.layout.complaint_brief_view);
      sKeys.put("layout/activity_xiang_wen_my_message_0", R.layout.activity_xiang_wen_my_message);
      sKeys.put("layout/activity_xiang_wen_interact_0", R.layout.activity_xiang_wen_interact);
      sKeys.put("layout/item_xiangwen_message_layout_0", R.layout.item_xiangwen_message_layout);
      sKeys.put("layout/item_xw_interact_view_0", R.layout.item_xw_interact_view);
      sKeys.put("layout/activity_xiang_wen_city_complaint_0", R.layout.activity_xiang_wen_city_complaint);
      sKeys.put("layout/item_xw_city_view_0", R.layout.item_xw_city_view);
      sKeys.put("layout/activity_xiang_wen_complaint_list_0", R.layout.activity_xiang_wen_complaint_list);
      sKeys.put("layout/activity_consumer_protection_0", R.layout.activity_consumer_protection);
      sKeys.put("layout/fragment_consumer_protection_0", R.layout.fragment_consumer_protection);
      sKeys.put("layout/activity_my_complaint_0", R.layout.activity_my_complaint);
      sKeys.put("layout/activity_my_followed_complaint_0", R.layout.activity_my_followed_complaint);
      sKeys.put("layout/huati_view_0", R.layout.huati_view);
    }
  }
}
