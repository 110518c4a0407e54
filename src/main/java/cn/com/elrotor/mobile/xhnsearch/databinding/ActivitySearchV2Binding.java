/*
 * Holds direct references to the views of activity_search_v2, each looked up by id once when the
 * binding is built. The constructor is private, so the inflate methods are the only way to get
 * one. Callers then reach the search bar, history and hot-word lists, filter options and result
 * tabs through its final fields. getRoot returns the root that inflate produced.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.angcyo.tablayout.DslTabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.xhnsearch.R;

/**
 * Binding for activity_search_v2: the search bar, the history and hot words (first page of the
 * flipper), the filter options and the result tabs with their pager (second page).
 */
public final class ActivitySearchV2Binding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot and the view under which every other field was found.
     */
    @NonNull
    public final View rootView;
    /**
     * Like every field here, this holds the instance found at construction and is never replaced.
     */
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView btnClear;
    @NonNull
    public final TextView btnHistoryClear;
    @NonNull
    public final TextView btnSearch;
    /**
     * Read from R.id.vocchat, so its name does not follow its id.
     */
    @NonNull
    public final ImageView chatButton;
    /**
     * A ViewFlipper shows one child at a time, so the two pages named in the class comment are
     * never visible together.
     */
    @NonNull
    public final ViewFlipper contentFlipper;
    @NonNull
    public final EditText etSearch;
    /**
     * Typed as a plain View, so callers get only View methods on it, such as visibility.
     */
    @NonNull
    public final View flavorOnlyView;
    @NonNull
    public final LinearLayout historyLayout;
    /**
     * The binding sets no adapter or layout manager on either RecyclerView; the code that uses the
     * binding has to.
     */
    @NonNull
    public final RecyclerView historyRecyclerView;
    @NonNull
    public final LinearLayout hotSearchLayout;
    @NonNull
    public final RecyclerView hotSearchRecyclerView;
    @NonNull
    public final ViewPager mSearchResultViewPager;
    @NonNull
    public final ImageView searchFilterIcon;
    /**
     * Despite the LayoutId ending, this is the LinearLayout itself, found by
     * R.id.search_filter_layout_id. The same holds for searchFilterOptionAllContentLayoutId,
     * searchFilterOptionTitleLayoutId and searchOptionLayoutId.
     */
    @NonNull
    public final LinearLayout searchFilterLayoutId;
    @NonNull
    public final ImageView searchFilterOptionAllContentIcon;
    @NonNull
    public final LinearLayout searchFilterOptionAllContentLayoutId;
    @NonNull
    public final TextView searchFilterOptionAllContentText;
    @NonNull
    public final ImageView searchFilterOptionTitleIcon;
    @NonNull
    public final LinearLayout searchFilterOptionTitleLayoutId;
    @NonNull
    public final TextView searchFilterOptionTitleText;
    @NonNull
    public final LinearLayout searchOptionLayoutId;
    /**
     * A DslTabLayout from the angcyo tab library, typed as such so callers can use its own tab
     * methods.
     */
    @NonNull
    public final DslTabLayout searchResultTabLayout;
    @NonNull
    public final TextView searchTypeText;

    /**
     * Each findViewById searches below the root once. Fields whose names differ from their ids are
     * matched here: backButton-style names mostly equal their ids, but chatButton and the four
     * LayoutId fields do not.
     */
    private ActivitySearchV2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.backButton);
        this.btnClear = rootView.findViewById(R.id.btnClear);
        this.btnHistoryClear = rootView.findViewById(R.id.btnHistoryClear);
        this.btnSearch = rootView.findViewById(R.id.btnSearch);
        this.chatButton = rootView.findViewById(R.id.vocchat);
        this.contentFlipper = rootView.findViewById(R.id.contentFlipper);
        this.etSearch = rootView.findViewById(R.id.etSearch);
        this.flavorOnlyView = rootView.findViewById(R.id.flavorOnlyView);
        this.historyLayout = rootView.findViewById(R.id.historyLayout);
        this.historyRecyclerView = rootView.findViewById(R.id.historyRecyclerView);
        this.hotSearchLayout = rootView.findViewById(R.id.hotSearchLayout);
        this.hotSearchRecyclerView = rootView.findViewById(R.id.hotSearchRecyclerView);
        this.mSearchResultViewPager = rootView.findViewById(R.id.mSearchResultViewPager);
        this.searchFilterIcon = rootView.findViewById(R.id.searchFilterIcon);
        this.searchFilterLayoutId = rootView.findViewById(R.id.search_filter_layout_id);
        this.searchFilterOptionAllContentIcon = rootView.findViewById(R.id.searchFilterOptionAllContentIcon);
        this.searchFilterOptionAllContentLayoutId = rootView.findViewById(R.id.search_filter_option_all_content_layout_id);
        this.searchFilterOptionAllContentText = rootView.findViewById(R.id.searchFilterOptionAllContentText);
        this.searchFilterOptionTitleIcon = rootView.findViewById(R.id.searchFilterOptionTitleIcon);
        this.searchFilterOptionTitleLayoutId = rootView.findViewById(R.id.search_filter_option_title_layout_id);
        this.searchFilterOptionTitleText = rootView.findViewById(R.id.searchFilterOptionTitleText);
        this.searchOptionLayoutId = rootView.findViewById(R.id.search_option_layout_id);
        this.searchResultTabLayout = rootView.findViewById(R.id.searchResultTabLayout);
        this.searchTypeText = rootView.findViewById(R.id.searchTypeText);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to build LayoutParams
        // from, so the view that later receives it decides its size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach false so its LayoutParams come from the XML, and
        // addView then attaches the root only when asked. attachToParent true therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_search_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivitySearchV2Binding(root);
    }
}
