/*
 * Lets the user pick one subscription, either from a two-column indexed list or from a live
 * search, and returns the chosen class id to the caller. onCreate builds the layout and tints the
 * top bar and search field for dark mode. init then wires the indexed list, loads every row from
 * the database and hands that same list to the search fragment once indexing finishes. Typing in
 * the SearchView shows or hides that fragment and forwards the text to it. The list click listener
 * and the fragment callback both end in setResultAndFinish, which sets RESULT_OK with the id and
 * closes the screen.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityDingyueSearchBinding;
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;

public class DingyueSearchActivity extends BaseSlideBackActivity implements View.OnClickListener, SearchFragment.ItemClickedCallback {

    /**
     * Key of the Intent extra that carries the chosen class id as a String.
     */
    public final static String EXTRA_CLICKED_CLASS_ID = "clicked_class_id";

    public final static int requestCode = 65534;

    public ActivityDingyueSearchBinding binding;
    /**
     * The same list object is given to the indexed adapter and to the search fragment; positions
     * from the adapter's click listener index into it.
     */
    public List<CityEntity> cities;
    public SearchFragment searchFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand with no parent so the one root can be bound, set as content view, and
        // given the dark-mode background below.
        View content = getLayoutInflater().inflate(R.layout.activity_dingyue_search, null, false);
        binding = DataBindingUtil.bind(content);
        setContentView(content);
        boolean dark = XhnAppearance.isDarkMode(this, ComposeBaseApplication.isNewsHaNing);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !dark, false, binding.topBar);
        if (dark) {
            content.setBackgroundColor(getColor(R.color.xhn_my_comment_background));
            int iconColor = getColor(R.color.xhn_my_comment_icon);
            binding.btnBackId.setColorFilter(iconColor);
            // The SearchView's inner query text and icons are looked up by appcompat ids so they
            // can be tinted, which relies on the appcompat SearchView layout.
            TextView query = binding.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            query.setTextColor(getColor(R.color.xhn_my_comment_text_primary));
            query.setHintTextColor(getColor(R.color.xhn_my_comment_text_secondary));
            ImageView searchIcon = binding.searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
            searchIcon.setColorFilter(iconColor);
            ImageView closeIcon = binding.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            closeIcon.setColorFilter(iconColor);
        }
        init();
    }

    private void init() {
        binding.btnBackId.setOnClickListener(this);
        binding.indexableLayout.setLayoutManager(new GridLayoutManager(this, 2));
        // The fragment must be found and given its callback before setDatas, because the index
        // callback calls showCities on it.
        searchFragment = (SearchFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_fragment);
        searchFragment.setCallback(this);
        final IndexableAdapter<CityEntity> adapter = new CityAdapter(this);
        binding.indexableLayout.setAdapter(adapter);
        // Pinyin is initialized with a dictionary that fixes the readings of the two listed place
        // names, so entries starting with them get exactly these readings when indexed.
        final Pinyin.Config cfg = Pinyin.newConfig();
        cfg.with(new PinyinMapDict() {
            @Override
            public Map<String, String[]> mapping() {
                Map<String, String[]> map = new HashMap<>();
                map.put("长株潭", new String[]{"CHANG", "ZHU", "TAN"});
                map.put("长沙", new String[]{"CHANG", "SHA"});
                return map;
            }
        });
        Pinyin.init(cfg);
        binding.indexableLayout.setCompareMode(0);
        binding.indexableLayout.setAdapter(adapter);
        cities = loadCities();
        // The fragment receives the list only when the library reports that indexing has finished;
        // until then, its filterCities keeps typed text as pendingQuery.
        adapter.setDatas(cities, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<CityEntity>> indexFindedData) {
                searchFragment.showCities(cities);
            }
        });
        binding.indexableLayout.setOverlayStyle_Center();
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // originalPosition is the entity's position in the list passed to setDatas; a
                // negative value is ignored rather than used as an index.
                if (originalPosition >= 0) {
                    CityEntity result = cities.get(originalPosition);
                    setResultAndFinish(result.classId);
                }
            }
        });

        setupSearchView();
    }

    /**
     * Every row of the subscription table becomes one CityEntity, in query order, with the row's
     * class id turned into a String and its title used as the name.
     */
    public final List<CityEntity> loadCities() {
        List<CityEntity> cities = new ArrayList<>();
        ArrayList<Dingyue_list_base> dingyue_list_bases = new ArrayList<>();
        if(ComposeBaseApplication.isNewsHaNing){
            dingyue_list_bases.addAll(NewsDBHelper.getInstance(this).getTableDao(Dingyue_list_xhn.class).queryForAll());
        }else {
            dingyue_list_bases.addAll(NewsDBHelper.getInstance(this).getTableDao(Dingyue_list_xhn.class).queryForAll());
        }
        for (Dingyue_list_base dingyue_list_base : dingyue_list_bases) {
            CityEntity mDingyue_list = new CityEntity();
            mDingyue_list.classId = String.valueOf(dingyue_list_base.getClassId());
            mDingyue_list.name = dingyue_list_base.getTitle();
            cities.add(mDingyue_list);
        }

        return cities;
    }

    @Override
    public void onItemClicked(String classId) {
        setResultAndFinish(classId);
    }

    public final void setupSearchView() {
        // The search results start hidden, so the indexed list shows until the user types.
        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false here and in onQueryTextChange leaves the SearchView's default
                // handling in place; submitting adds nothing, since results already follow each
                // keystroke.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Blank text hides the results. For example, "  " trims to empty and hides the
                // fragment, but it is still passed to filterCities below, where it is not empty
                // and filters for two spaces.
                if (newText.trim().length() > 0) {
                    if (searchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction()
                                .show(searchFragment).commit();
                    }
                } else {
                    if (!searchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction()
                                .hide(searchFragment).commit();
                    }
                }
                searchFragment.filterCities(newText);
                return false;
            }
        });
    }

    public final void setResultAndFinish(String resultClassId) {
        // The id goes back only through setResult, so it reaches a caller that started this screen
        // for a result.
        Intent data = new Intent(this, DingyueActivity.class);
        data.putExtra(EXTRA_CLICKED_CLASS_ID, resultClassId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back_id){
            finish();
        }
        // Click tracking runs for every click, including after finish() for the back button.
        ClickTracker.trackViewOnClick(v);
    }
}
