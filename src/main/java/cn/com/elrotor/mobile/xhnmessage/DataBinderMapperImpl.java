/*
 * Tells the data binding library which binding class belongs to each of this module's five
 * layouts. getDataBinder turns a framework layout id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and builds the matching binding.
 * getLayoutId and convertBrIdToString do the reverse lookups, from a tag and from a variable id.
 * Layouts not found here yield null or 0, so the library asks the mappers returned by
 * collectDependencies instead.
 */
package cn.com.elrotor.mobile.xhnmessage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmessage.databinding.ActivitySystemMessageBindingImpl;
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivityTougaoListBindingImpl;
import cn.com.elrotor.mobile.xhnmessage.databinding.SupportViewBindingImpl;
import cn.com.elrotor.mobile.xhnmessage.databinding.SysMessageViewBindingImpl;
import cn.com.elrotor.mobile.xhnmessage.databinding.TougaoViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to bindings; every other layout is left to the mappers from
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because the lookup returns 0 for a layout it does not hold.
   */
  public static final int LAYOUT_ACTIVITYSYSTEMMESSAGE = 1;

  public static final int LAYOUT_ACTIVITYTOUGAOLIST = 2;

  public static final int LAYOUT_SUPPORTVIEW = 3;

  public static final int LAYOUT_SYSMESSAGEVIEW = 4;

  public static final int LAYOUT_TOUGAOVIEW = 5;

  /**
   * Keyed by R.layout id and valued by the local constants above; it is sized for the five
   * entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_message, LAYOUT_ACTIVITYSYSTEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tougao_list, LAYOUT_ACTIVITYTOUGAOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.support_view, LAYOUT_SUPPORTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sys_message_view, LAYOUT_SYSMESSAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tougao_view, LAYOUT_TOUGAOVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not one of this module's; null is returned so that another mapper
    // can bind it.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout, so this throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSYSTEMMESSAGE: {
          // Only the "_0" tag is accepted for each layout; any other tag throws below.
          if ("layout/activity_system_message_0".equals(tag)) {
            return new ActivitySystemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOUGAOLIST: {
          if ("layout/activity_tougao_list_0".equals(tag)) {
            return new ActivityTougaoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tougao_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPPORTVIEW: {
          if ("layout/support_view_0".equals(tag)) {
            return new SupportViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for support_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SYSMESSAGEVIEW: {
          if ("layout/sys_message_view_0".equals(tag)) {
            return new SysMessageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sys_message_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TOUGAOVIEW: {
          if ("layout/tougao_view_0".equals(tag)) {
            return new TougaoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tougao_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // None of these layouts is bound from several root views: after the tag check, every case ends
    // in null.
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
    // 0 stands for an unknown layout here, as it does in the local lookup; a null tag cannot match
    // anything.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is the only dependency listed here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Mirrors the two ids in BR: 0 is "_all" and 1 is "viewModel".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag checks in getDataBinder: each "_0" tag maps back to its R.layout id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_system_message_0", R.layout.activity_system_message);
      sKeys.put("layout/activity_tougao_list_0", R.layout.activity_tougao_list);
      sKeys.put("layout/support_view_0", R.layout.support_view);
      sKeys.put("layout/sys_message_view_0", R.layout.sys_message_view);
      sKeys.put("layout/tougao_view_0", R.layout.tougao_view);
    }
  }
}
