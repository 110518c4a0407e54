/*
 * Lists the subscriptions that match the search text and reports the class id of a tapped row
 * through ItemClickedCallback. The host calls setCallback first, then showCities once the full
 * list is ready. showCities builds a SearchAdapter over a copy of that list and applies any query
 * typed earlier. filterCities either stores the query until the list arrives or runs the adapter's
 * Filter, whose results replace the adapter's copy and toggle the no-result view. The lifecycle
 * and visibility overrides call super and then forward to the analytics tracker.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnnews.R;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.quick.qt.analytics.autotrack.FragmentTracker;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {

    /**
     * The full list from the host, null until showCities runs; the filter always searches this
     * list, not the adapter's shrinking copy.
     */
    public List<CityEntity> cities;

    public RecyclerView recyclerView;

    public SearchAdapter adapter;

    public TextView emptyView;

    /**
     * The lowercased query typed before showCities. It is set only while cities is null and is
     * never cleared, so any later showCities call applies it again.
     */
    public String pendingQuery;

    public ItemClickedCallback callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        emptyView = view.findViewById(R.id.tv_no_result);
        recyclerView = view.findViewById(R.id.recy);
        if (XhnAppearance.isDarkMode(view.getContext(), ComposeBaseApplication.isNewsHaNing)) {
            view.setBackgroundColor(view.getContext().getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_background));
            emptyView.setTextColor(view.getContext().getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_secondary));
        }
        return view;
    }

    /**
     * Needs onCreateView to have run, since it uses recyclerView; each call replaces the adapter,
     * which drops any earlier filtered results before pendingQuery is applied.
     */
    public void showCities(List<CityEntity> cities) {
        this.cities = cities;

        adapter = new SearchAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        if (pendingQuery != null) {
            adapter.getFilter().filter(pendingQuery);
        }

    }

    public void setCallback(ItemClickedCallback callback) {
        this.callback = callback;
    }

    //搜索过滤
    public void filterCities(String query) {
        // Example: typing "Ch" before the list arrives stores "ch"; once showCities runs, it
        // filters with "ch".
        if (cities == null) {
            //这时候主线程还没回调，暂存输入的字
            pendingQuery = query.toLowerCase();
        } else {
            // An empty query returns without filtering, so the adapter keeps its last results; the
            // host hides the fragment in that case.
            if (TextUtils.isEmpty(query)) {
                return;
            }
            adapter.getFilter().filter(query.toLowerCase());
        }
    }

    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @QtDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTracker.trackFragmentPause(this);
    }

    @Override
    @QtDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTracker.trackFragmentResume(this);
    }

    @Override
    @QtDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        public List<CityEntity> cities;

        /**
         * Works on a copy so that publishResults, which clears this list, never changes the
         * fragment's full list.
         */
        public SearchAdapter() {
            cities = new ArrayList<>();
            cities.clear();
            cities.addAll(SearchFragment.this.cities);
        }

        @Override
        public Filter getFilter() {
            // Each call makes a new Filter; Android's Filter runs performFiltering on a worker
            // thread and publishResults on the main thread, so only publishResults touches the
            // adapter's list and views.
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {

                    List<CityEntity> filterList = new ArrayList<>();

                    for (CityEntity entity : SearchFragment.this.cities) {

                        //若用户搜索 "bj"
                        String pinyinKey = entity.getPinyin();
                        //若用户搜索 "北京"
                        String text = entity.getName();

                        // A row matches when its pinyin key starts with the query or its name
                        // contains it. Example: with two cities where only one name contains the
                        // query, count is 1 and the no-result view is hidden.
                        if (pinyinKey.startsWith(constraint.toString())
                                || text.contains(constraint)) {
                            filterList.add(entity);
                        }
                    }

                    FilterResults results = new FilterResults();
                    results.count = filterList.size();
                    results.values = filterList;
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    List<CityEntity> filterList = (List<CityEntity>) results.values;
                    cities.clear();
                    cities.addAll(filterList);
                    // INVISIBLE rather than GONE keeps the empty view's space in the layout.
                    if (results.count == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {

            final VH holder = new VH(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_city, parent, false));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View view) {
                    // The position is read at click time and checked against the current filtered
                    // list, since filtering can shrink it after the row was bound; a stale
                    // position or -1 is ignored.
                    int position = holder.getAdapterPosition();
                    if (getOuterFragment().callback != null && cities != null && position >= 0 &&
                            cities.size() > position && cities.get(position) != null) {
                        getOuterFragment().callback.onItemClicked(cities.get(position).classId);
                    }
                    ClickTracker.trackViewOnClick(view);
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Binds from the filtered copy, the same list getItemCount counts.
            holder.nameText.setText(cities.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        public class VH extends RecyclerView.ViewHolder {

            public TextView nameText;

            public VH(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_name);
                // As in the index list rows, dark colors are applied once, when the holder is
                // created.
                if (XhnAppearance.isDarkMode(itemView.getContext(), ComposeBaseApplication.isNewsHaNing)) {
                    nameText.setTextColor(itemView.getContext().getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_primary));
                    itemView.findViewById(R.id.dingyue_search_divider).setBackgroundColor(
                            itemView.getContext().getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_divider));
                }
            }
        }

        final SearchFragment getOuterFragment() {
            return SearchFragment.this;
        }
    }

    /**
     * Implemented by the host to receive the class id of the tapped row.
     */
    public interface ItemClickedCallback {
        void onItemClicked(String classId);
    }
}
