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

import java.util.HashMap;

/**
 * Maps this module's data-binding layouts to their bindings (what the data-binding compiler
 * writes for the module): the article page, activity_news_detail, and the channel editor's
 * groups, title_grid_view, its search, activity_dingyue_search, the editors' list, editor_list_activity, the e-paper page,
 * activity_news_paper_v2, the self-media home, activity_xhnh_home, and a self-media account's
 * page, fragment_xhnh_personal.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYNEWSDETAIL = 1;

  public static final int LAYOUT_TITLEGRIDVIEW = 2;

  public static final int LAYOUT_ACTIVITYDINGYUESEARCH = 3;

  public static final int LAYOUT_EDITORLISTACTIVITY = 4;

  public static final int LAYOUT_ACTIVITYNEWSPAPERV2 = 5;

  public static final int LAYOUT_ACTIVITYXHNHHOME = 6;

  public static final int LAYOUT_FRAGMENTXHNHPERSONAL = 7;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_detail, LAYOUT_ACTIVITYNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_grid_view, LAYOUT_TITLEGRIDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dingyue_search, LAYOUT_ACTIVITYDINGYUESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.editor_list_activity, LAYOUT_EDITORLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_paper_v2, LAYOUT_ACTIVITYNEWSPAPERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_xhnh_home, LAYOUT_ACTIVITYXHNHHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xhnh_personal, LAYOUT_FRAGMENTXHNHPERSONAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_ACTIVITYNEWSDETAIL) {
        if ("layout/activity_news_detail_0".equals(tag)) {
          return new ActivityNewsDetailBindingImpl(component, view);
        }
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
    }
    return null;
  }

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

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "personalPageData");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_news_detail_0", R.layout.activity_news_detail);
      sKeys.put("layout/title_grid_view_0", R.layout.title_grid_view);
      sKeys.put("layout/activity_dingyue_search_0", R.layout.activity_dingyue_search);
      sKeys.put("layout/editor_list_activity_0", R.layout.editor_list_activity);
      sKeys.put("layout/activity_news_paper_v2_0", R.layout.activity_news_paper_v2);
      sKeys.put("layout/activity_xhnh_home_0", R.layout.activity_xhnh_home);
      sKeys.put("layout/fragment_xhnh_personal_0", R.layout.fragment_xhnh_personal);
    }
  }
}
