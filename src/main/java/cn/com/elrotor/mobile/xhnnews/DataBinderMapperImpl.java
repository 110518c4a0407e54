/*
 * Resolves a layout resource id and the root view's tag to the matching ViewDataBinding for
 * nineteen layouts, and answers the reverse lookups from tag to layout id and from binding
 * variable id to name. getDataBinder first turns the resource id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the tag against the one string that layout's root must
 * carry before building its binding. Every table is filled in static initializers when the class
 * loads, so no setup call is needed. The local id constants, both lookup tables and the branches
 * in getDataBinder must all list the same layouts.
 */
package cn.com.elrotor.mobile.xhnnews;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsDetailBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.TitleGridViewBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityDingyueSearchBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.EditorListActivityBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsPaperV2BindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityXhnhHomeBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.FragmentXhnhPersonalBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.ItemGcdtBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.ItemLeaderEditorBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemBigPictureBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemBottomBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemCityViewBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemLocalLeaderBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemNormalBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemTopHeadViewBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemTopicSquareBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemTujiBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.ActivitySecondaryColumnBindingImpl;
import cn.com.elrotor.mobile.xhnnews.databinding.FragmentMvpNewsListBindingImpl;

import java.util.HashMap;

/**
 * Maps this module's data-binding layouts to their bindings (what the data-binding compiler
 * writes for the module): the article page, activity_news_detail, and the channel editor's
 * groups, title_grid_view, its search, activity_dingyue_search, the editors' list, editor_list_activity, the e-paper page,
 * activity_news_paper_v2, the self-media home, activity_xhnh_home, a self-media account's
 * page, fragment_xhnh_personal, and the items of the older news list (NewsListRecyclerViewAdapter).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 19 without gaps; none may be 0, because 0 is what the lookup returns
   * for a layout it doesn't know.
   */
  public static final int LAYOUT_ACTIVITYNEWSDETAIL = 1;

  public static final int LAYOUT_TITLEGRIDVIEW = 2;

  public static final int LAYOUT_ACTIVITYDINGYUESEARCH = 3;

  public static final int LAYOUT_EDITORLISTACTIVITY = 4;

  public static final int LAYOUT_ACTIVITYNEWSPAPERV2 = 5;

  public static final int LAYOUT_ACTIVITYXHNHHOME = 6;

  public static final int LAYOUT_FRAGMENTXHNHPERSONAL = 7;

  public static final int LAYOUT_ITEMGCDT = 8;

  public static final int LAYOUT_ITEMLEADEREDITOR = 9;

  public static final int LAYOUT_NEWSLISTITEMBIGPICTURE = 10;

  public static final int LAYOUT_NEWSLISTITEMBOTTOM = 11;

  public static final int LAYOUT_NEWSLISTITEMCITYVIEW = 12;

  public static final int LAYOUT_NEWSLISTITEMLOCALLEADER = 13;

  public static final int LAYOUT_NEWSLISTITEMNORMAL = 14;

  public static final int LAYOUT_NEWSLISTITEMTOPHEADVIEW = 15;

  public static final int LAYOUT_NEWSLISTITEMTOPICSQUARE = 16;

  public static final int LAYOUT_NEWSLISTITEMTUJI = 17;

  public static final int LAYOUT_ACTIVITYSECONDARYCOLUMN = 18;

  /**
   * The highest id equals the layout count, 19, which is also the starting capacity given to both
   * tables below.
   */
  public static final int LAYOUT_FRAGMENTMVPNEWSLIST = 19;

  /**
   * Keyed by R.layout resource id, with the local ids above as values; the capacity is only a
   * starting size, so a twentieth entry would still fit.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each put pairs one resource with its local id; a resource put twice would keep only the last
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_detail, LAYOUT_ACTIVITYNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_grid_view, LAYOUT_TITLEGRIDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dingyue_search, LAYOUT_ACTIVITYDINGYUESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.editor_list_activity, LAYOUT_EDITORLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_paper_v2, LAYOUT_ACTIVITYNEWSPAPERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_xhnh_home, LAYOUT_ACTIVITYXHNHHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xhnh_personal, LAYOUT_FRAGMENTXHNHPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gcdt, LAYOUT_ITEMGCDT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_leader_editor, LAYOUT_ITEMLEADEREDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item_big_picture, LAYOUT_NEWSLISTITEMBIGPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item_bottom, LAYOUT_NEWSLISTITEMBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item_city_view, LAYOUT_NEWSLISTITEMCITYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item_local_leader, LAYOUT_NEWSLISTITEMLOCALLEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item_normal, LAYOUT_NEWSLISTITEMNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item_top_head_view, LAYOUT_NEWSLISTITEMTOPHEADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item_topic_square, LAYOUT_NEWSLISTITEMTOPICSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item_tuji, LAYOUT_NEWSLISTITEMTUJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_secondary_column, LAYOUT_ACTIVITYSECONDARYCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mvp_news_list, LAYOUT_FRAGMENTMVPNEWSLIST);
  }

  /**
   * Example: layoutId R.layout.item_gcdt looks up to 8, the tag must then be "layout/item_gcdt_0",
   * and an ItemGcdtBindingImpl is returned for that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a key it lacks, and that 0 is what sends unknown layouts to
    // the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is only read for known layouts, so an untagged view of any other layout does not
      // throw here.
      final Object tag = view.getTag();
      // A known layout whose root has no tag can't be matched to a binding, so this throws instead
      // of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The ids are distinct and each is tested once, so at most one branch runs and their order
      // doesn't matter.
      if (localizedLayoutId == LAYOUT_ACTIVITYNEWSDETAIL) {
        if ("layout/activity_news_detail_0".equals(tag)) {
          return new ActivityNewsDetailBindingImpl(component, view);
        }
        // A known layout whose root carries any other tag throws, and the received tag is put in
        // the message.
        throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_TITLEGRIDVIEW) {
        if ("layout/title_grid_view_0".equals(tag)) {
          return new TitleGridViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title_grid_view is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_ACTIVITYDINGYUESEARCH) {
        if ("layout/activity_dingyue_search_0".equals(tag)) {
          return new ActivityDingyueSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dingyue_search is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_EDITORLISTACTIVITY) {
        if ("layout/editor_list_activity_0".equals(tag)) {
          return new EditorListActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for editor_list_activity is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_ACTIVITYNEWSPAPERV2) {
        if ("layout/activity_news_paper_v2_0".equals(tag)) {
          return new ActivityNewsPaperV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_news_paper_v2 is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_ACTIVITYXHNHHOME) {
        if ("layout/activity_xhnh_home_0".equals(tag)) {
          return new ActivityXhnhHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_xhnh_home is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_FRAGMENTXHNHPERSONAL) {
        if ("layout/fragment_xhnh_personal_0".equals(tag)) {
          return new FragmentXhnhPersonalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_xhnh_personal is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_ITEMGCDT) {
        if ("layout/item_gcdt_0".equals(tag)) {
          return new ItemGcdtBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gcdt is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_ITEMLEADEREDITOR) {
        if ("layout/item_leader_editor_0".equals(tag)) {
          return new ItemLeaderEditorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_leader_editor is invalid. Received: " + tag);
      }
      // The news_list_item_ layouts, local ids 10 to 17, follow the same test-then-build steps as
      // the branches above.
      if (localizedLayoutId == LAYOUT_NEWSLISTITEMBIGPICTURE) {
        if ("layout/news_list_item_big_picture_0".equals(tag)) {
          return new NewsListItemBigPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list_item_big_picture is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NEWSLISTITEMBOTTOM) {
        if ("layout/news_list_item_bottom_0".equals(tag)) {
          return new NewsListItemBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list_item_bottom is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NEWSLISTITEMCITYVIEW) {
        if ("layout/news_list_item_city_view_0".equals(tag)) {
          return new NewsListItemCityViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list_item_city_view is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NEWSLISTITEMLOCALLEADER) {
        if ("layout/news_list_item_local_leader_0".equals(tag)) {
          return new NewsListItemLocalLeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list_item_local_leader is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NEWSLISTITEMNORMAL) {
        if ("layout/news_list_item_normal_0".equals(tag)) {
          return new NewsListItemNormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list_item_normal is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NEWSLISTITEMTOPHEADVIEW) {
        if ("layout/news_list_item_top_head_view_0".equals(tag)) {
          return new NewsListItemTopHeadViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list_item_top_head_view is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NEWSLISTITEMTOPICSQUARE) {
        if ("layout/news_list_item_topic_square_0".equals(tag)) {
          return new NewsListItemTopicSquareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list_item_topic_square is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_NEWSLISTITEMTUJI) {
        if ("layout/news_list_item_tuji_0".equals(tag)) {
          return new NewsListItemTujiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list_item_tuji is invalid. Received: " + tag);
      }
      if (localizedLayoutId == LAYOUT_ACTIVITYSECONDARYCOLUMN) {
        if ("layout/activity_secondary_column_0".equals(tag)) {
          return new ActivitySecondaryColumnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_secondary_column is invalid. Received: " + tag);
      }
      // A new layout needs a branch like this one, plus its constant and an entry in each of the
      // two tables.
      if (localizedLayoutId == LAYOUT_FRAGMENTMVPNEWSLIST) {
        if ("layout/fragment_mvp_news_list_0".equals(tag)) {
          return new FragmentMvpNewsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mvp_news_list is invalid. Received: " + tag);
      }
    }
    // Reached only when the resource id isn't in INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws above.
    return null;
  }

  /**
   * Multi-view layouts aren't handled: this returns null for every layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse of the tag check: maps a root tag string to its R.layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing; a tag missing from the table would otherwise throw
    // when unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get gives null for an id it lacks, so an id such as 3 returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Names for the binding variable ids 0, 1 and 2, with the same values as BR.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "personalPageData");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId; each key is the same string that getDataBinder
   * requires for that layout.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // A key changed here without the matching tag check above would make the two lookups
      // disagree.
      sKeys.put("layout/activity_news_detail_0", R.layout.activity_news_detail);
      sKeys.put("layout/title_grid_view_0", R.layout.title_grid_view);
      sKeys.put("layout/activity_dingyue_search_0", R.layout.activity_dingyue_search);
      sKeys.put("layout/editor_list_activity_0", R.layout.editor_list_activity);
      sKeys.put("layout/activity_news_paper_v2_0", R.layout.activity_news_paper_v2);
      sKeys.put("layout/activity_xhnh_home_0", R.layout.activity_xhnh_home);
      sKeys.put("layout/fragment_xhnh_personal_0", R.layout.fragment_xhnh_personal);
      sKeys.put("layout/item_gcdt_0", R.layout.item_gcdt);
      sKeys.put("layout/item_leader_editor_0", R.layout.item_leader_editor);
      sKeys.put("layout/news_list_item_big_picture_0", R.layout.news_list_item_big_picture);
      sKeys.put("layout/news_list_item_bottom_0", R.layout.news_list_item_bottom);
      sKeys.put("layout/news_list_item_city_view_0", R.layout.news_list_item_city_view);
      sKeys.put("layout/news_list_item_local_leader_0", R.layout.news_list_item_local_leader);
      sKeys.put("layout/news_list_item_normal_0", R.layout.news_list_item_normal);
      sKeys.put("layout/news_list_item_top_head_view_0", R.layout.news_list_item_top_head_view);
      sKeys.put("layout/news_list_item_topic_square_0", R.layout.news_list_item_topic_square);
      sKeys.put("layout/news_list_item_tuji_0", R.layout.news_list_item_tuji);
      sKeys.put("layout/activity_secondary_column_0", R.layout.activity_secondary_column);
      sKeys.put("layout/fragment_mvp_news_list_0", R.layout.fragment_mvp_news_list);
    }
  }
}
