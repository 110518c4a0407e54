/*
 * Turns an inflated view of one of this module's layouts into its binding class, and maps binding
 * tags back to layout resource ids and variable ids back to names. getDataBinder first translates
 * the resource id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the single tag expected for that layout before building the binding. Unknown
 * layouts yield null, which leaves them to the mappers returned by collectDependencies. The two
 * nested lookup classes fill their static tables on first use and serve getLayoutId and
 * convertBrIdToString.
 */
package cn.com.elrotor.mobile.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.databinding.ActionBarCitySelectBindingImpl;
import cn.com.elrotor.mobile.common.databinding.ActivityCommentDetailBindingImpl;
import cn.com.elrotor.mobile.common.databinding.BottomBarBindingImpl;
import cn.com.elrotor.mobile.common.databinding.CommentFragmentBindingImpl;
import cn.com.elrotor.mobile.common.databinding.UsergrowTodaySignSuccessBindingImpl;
import cn.com.elrotor.mobile.common.databinding.NewsListItemEndViewBindingImpl;
import cn.com.elrotor.mobile.common.databinding.ViewTitleLabelBindingImpl;
import cn.com.elrotor.mobile.common.databinding.MyCommentFragmentBindingImpl;
import cn.com.elrotor.mobile.common.databinding.NewsDetailItemAllcommentBindingImpl;
import cn.com.elrotor.mobile.common.databinding.NewsDetailItemNocommentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts (the comment detail list, the bottom comment bar, the comment list, the login-points prompt, the action bar city button; the comment list's end row, title row, "my comments" page and article-comment prompts) to its binding; every other
 * layout is left to the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands for a
   * layout that is not in this module's table.
   */
  public static final int LAYOUT_ACTIVITYCOMMENTDETAIL = 1;

  public static final int LAYOUT_BOTTOMBAR = 2;

  public static final int LAYOUT_COMMENTFRAGMENT = 3;

  public static final int LAYOUT_USERGROWTODAYSIGNSUCCESS = 4;

  public static final int LAYOUT_ACTIONBARCITYSELECT = 5;

  public static final int LAYOUT_NEWSLISTITEMENDVIEW = 6;

  public static final int LAYOUT_VIEWTITLELABEL = 7;

  public static final int LAYOUT_MYCOMMENTFRAGMENT = 8;

  public static final int LAYOUT_NEWSDETAILITEMALLCOMMENT = 9;

  public static final int LAYOUT_NEWSDETAILITEMNOCOMMENT = 10;

  /**
   * Resource id to local id for each layout this mapper can bind; the constructor argument is only
   * an initial capacity, and the array grows to hold all ten entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment_detail, LAYOUT_ACTIVITYCOMMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_bar, LAYOUT_BOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_fragment, LAYOUT_COMMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usergrow_today_sign_success, LAYOUT_USERGROWTODAYSIGNSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_bar_city_select, LAYOUT_ACTIONBARCITYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item_end_view, LAYOUT_NEWSLISTITEMENDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_title_label, LAYOUT_VIEWTITLELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_comment_fragment, LAYOUT_MYCOMMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_detail_item_allcomment, LAYOUT_NEWSDETAILITEMALLCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_detail_item_nocomment, LAYOUT_NEWSDETAILITEMNOCOMMENT);
  }

  /**
   * Example: for bottom_bar the lookup gives 2, the root tag must be "layout/bottom_bar_0", and
   * the result is a BottomBarBindingImpl; any other tag throws IllegalArgumentException quoting
   * the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts found in the lookup reach the tag checks; an unknown id goes straight to the
    // null return.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout of this module whose root carries no tag cannot be matched to a binding, so it
      // fails with an exception instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each branch accepts exactly one tag string, compared with equals, so the "_0" suffix must
      // match as written.
      if (localizedLayoutId == LAYOUT_ACTIVITYCOMMENTDETAIL) {
        if ("layout/activity_comment_detail_0".equals(tag)) {
          return new ActivityCommentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment_detail is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_BOTTOMBAR) {
        if ("layout/bottom_bar_0".equals(tag)) {
          return new BottomBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_bar is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_COMMENTFRAGMENT) {
        if ("layout/comment_fragment_0".equals(tag)) {
          return new CommentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_fragment is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_USERGROWTODAYSIGNSUCCESS) {
        if ("layout/usergrow_today_sign_success_0".equals(tag)) {
          return new UsergrowTodaySignSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for usergrow_today_sign_success is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_ACTIONBARCITYSELECT) {
        if ("layout/action_bar_city_select_0".equals(tag)) {
          return new ActionBarCitySelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for action_bar_city_select is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NEWSLISTITEMENDVIEW) {
        if ("layout/news_list_item_end_view_0".equals(tag)) {
          return new NewsListItemEndViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list_item_end_view is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_VIEWTITLELABEL) {
        if ("layout/view_title_label_0".equals(tag)) {
          return new ViewTitleLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_title_label is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_MYCOMMENTFRAGMENT) {
        if ("layout/my_comment_fragment_0".equals(tag)) {
          return new MyCommentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_comment_fragment is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NEWSDETAILITEMALLCOMMENT) {
        if ("layout/news_detail_item_allcomment_0".equals(tag)) {
          return new NewsDetailItemAllcommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_detail_item_allcomment is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NEWSDETAILITEMNOCOMMENT) {
        if ("layout/news_detail_item_nocomment_0".equals(tag)) {
          return new NewsDetailItemNocommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_detail_item_nocomment is invalid. Received: " + tag);
      }
    }
    // Null tells the caller that this mapper does not know the layout, so the dependency mappers
    // can be tried.
    return null;
  }

  /**
   * This multi-root form returns null for every layout id, so this mapper binds no layout from an
   * array of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse of the tag check: "layout/comment_fragment_0" yields R.layout.comment_fragment, while
   * a null or unlisted tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only variable id 0 has a name ("_all"); any other id finds no entry and returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Adds the base-adapters mapper and the base module's mapper, so their layouts and binding
   * adapters can be resolved through this one; each call builds a new list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.com.elrotor.mobile.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Name of each binding variable id, filled once when the class is first loaded.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag to layout resource id; each key is the same tag that getDataBinder requires for that
   * layout, so the two tables have to be changed together.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_comment_detail_0", R.layout.activity_comment_detail);
      sKeys.put("layout/bottom_bar_0", R.layout.bottom_bar);
      sKeys.put("layout/comment_fragment_0", R.layout.comment_fragment);
      sKeys.put("layout/usergrow_today_sign_success_0", R.layout.usergrow_today_sign_success);
      sKeys.put("layout/action_bar_city_select_0", R.layout.action_bar_city_select);
      sKeys.put("layout/news_list_item_end_view_0", R.layout.news_list_item_end_view);
      sKeys.put("layout/view_title_label_0", R.layout.view_title_label);
      sKeys.put("layout/my_comment_fragment_0", R.layout.my_comment_fragment);
      sKeys.put("layout/news_detail_item_allcomment_0", R.layout.news_detail_item_allcomment);
      sKeys.put("layout/news_detail_item_nocomment_0", R.layout.news_detail_item_nocomment);
    }
  }
}
