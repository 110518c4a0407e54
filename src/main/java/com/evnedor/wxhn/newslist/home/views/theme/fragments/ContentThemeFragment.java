/*
 * Shows a paged, pull-to-refresh list of content themes: either the user's followed themes or the
 * general list, chosen by the isFocusTheme argument. onCreateView inflates the binding, reads that
 * argument and builds the adapter over the shared themes list. onViewCreated then sets up the
 * refresh layout, the recycler view, one data model and the tip views. Each model reports back
 * through listener, which merges pages into themes, refreshes the adapter and closes the loading,
 * refresh and load-more states. Refresh, the tip retry and a FocusRefreshEvent of type 1 go to
 * that model's refresh, and load more goes to its loadNextPage.
 */
package com.evnedor.wxhn.newslist.home.views.theme.fragments;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.bean.ContentThemeData;
import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.rxbusevent.FocusRefreshEvent;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.ContentThemeFragmentBinding;
import com.evnedor.wxhn.newslist.home.views.theme.activitys.ContentThemeActivity;
import com.evnedor.wxhn.newslist.home.views.theme.adapter.PersonalContentThemeAdapter;
import com.evnedor.wxhn.newslist.home.views.theme.model.ContentThemeModel;
import com.evnedor.wxhn.newslist.home.views.theme.model.PersonalContenthemeModel;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ContentThemeFragment extends BaseFragment {
    /**
     * Backing list shared with the adapter; only the listener changes it, and the adapter is
     * notified after each change.
     */
    public ArrayList<ContentThemeData> themes = new ArrayList<>();

    public ContentThemeFragmentBinding binding;

    public PersonalContentThemeAdapter adapter;

    /**
     * Exactly one of personalModel and contentModel is created, chosen by focusTheme; every call
     * site branches on focusTheme, so the other one stays null.
     */
    public PersonalContenthemeModel personalModel;

    public ContentThemeModel contentModel;

    /**
     * A boxed Boolean that is read through unboxing; it stays false when there are no arguments.
     */
    public Boolean focusTheme = false;

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            focusTheme = arguments.getBoolean("isFocusTheme", false);
        }
    }

    /**
     * Expects non-null data and at least one PagingResult, since both are dereferenced without
     * checks.
     */
    public IBaseModelListener<ArrayList<ContentThemeData>> listener = new IBaseModelListener<ArrayList<ContentThemeData>>() {
        @Override
        public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> model, @Nullable ArrayList<ContentThemeData> data, @Nullable PagingResult... pagingResults) {
            if (!data.isEmpty()) {
                // A first page replaces the list, as after a pull-to-refresh, and later pages
                // append. Example: with 10 items loaded, a refresh that returns 10 new items
                // leaves 10 in the list, not 20.
                if (pagingResults[0].isFirstPage) {
                    themes.clear();
                    themes.addAll(data);
                } else {
                    themes.addAll(data);
                }
                hideEmpty();
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page means no more data and leaves the list as it is; only an
                // empty first page shows the empty tip with its "去发现" button.
                if (pagingResults[0].isFirstPage) {
                    showEmpty(R.mipmap.tips_no_contenttheme_focus, true, "去发现");
                    if (focusTheme && XhnAppearance.isDarkMode(requireContext(), ComposeBaseApplication.appearanceMode)) {
                        // mutate() gives this button its own drawable state, so the color change
                        // does not reach other views that share the same background drawable.
                        GradientDrawable buttonBackground = (GradientDrawable) binding.getRoot().findViewById(R.id.button).getBackground().mutate();
                        buttonBackground.setColor(requireContext().getColor(R.color.xhn_focus_surface));
                    }
                }
            }
            // Runs for both empty and non-empty results, so the loading view and both refresh
            // indicators are closed either way.
            hideLoading();
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.finishRefresh();
        }

        @Override
        public void onLoadFail(@Nullable MvvmBaseModel<?, ?> model, @Nullable VocBaseResponse data, @Nullable PagingResult... pagingResults) {
            // The toast shows only when the failure carries a response.
            if (data != null) {
                MyToast.INSTANCE.show(data.message);
            }
            hideLoading();
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.finishRefresh();
        }
    };

    /**
     * 备注：初始化视图
     */
    private void initContentView() {
        binding.refreshLayout.setEnableLoadMore(true);
        // The header is kept in a local variable so its colors can be changed in dark focus mode.
        ClassicsHeader header = new ClassicsHeader(getContext(), null);
        binding.refreshLayout.setRefreshHeader(header);
        if (focusTheme && XhnAppearance.isDarkMode(requireContext(), ComposeBaseApplication.appearanceMode)) {
            int darkBackground = requireContext().getColor(R.color.xhn_focus_background);
            int darkSecondaryText = requireContext().getColor(R.color.xhn_focus_text_secondary);
            binding.getRoot().setBackgroundColor(darkBackground);
            header.setPrimaryColor(darkBackground).setAccentColor(darkSecondaryText);
            SmartRefreshLayout refreshLayout = binding.refreshLayout;
            // The footer is colored in a posted task on a later main-thread turn, and only if it
            // is a ClassicsFooter; any other footer is left unchanged.
            refreshLayout.post(() -> applyFooterColors(refreshLayout, darkBackground, darkSecondaryText));
        }
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        if (focusTheme) {
            personalModel = new PersonalContenthemeModel(listener);
        } else {
            contentModel = new ContentThemeModel(listener);
        }


        // In focus mode the tips also get a no-data listener, so tapping the empty tip opens
        // ContentThemeActivity, which shows the general theme list.
        if (!focusTheme) {
            initTips(binding.refreshLayout, new DefaultTipsHelper.RefreshListener() {
                @Override
                public void callRefresh() {
                    if (focusTheme) {
                        personalModel.refresh();
                    } else {
                        contentModel.refresh();
                    }

                }
            });
        } else {
            initTips(binding.refreshLayout, new DefaultTipsHelper.RefreshListener() {
                @Override
                public void callRefresh() {
                    if (focusTheme) {
                        personalModel.refresh();
                    } else {
                        contentModel.refresh();
                    }
                }
            }, new DefaultTipsHelper.NoDataListener() {
                @Override
                public void noDataOnClick() {
                    startActivity(new Intent(getActivity(), ContentThemeActivity.class));
                }
            });
        }

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (focusTheme) {
                    personalModel.loadNextPage();
                } else {
                    contentModel.loadNextPage();
                }

            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (focusTheme) {
                    personalModel.refresh();
                } else {
                    contentModel.refresh();
                }
            }
        });


        // The loading view stays until onLoadFinish or onLoadFail calls hideLoading.
        showLoading(true);
    }

    private static void applyFooterColors(SmartRefreshLayout refreshLayout, int backgroundColor, int textColor) {
        if (refreshLayout.getRefreshFooter() instanceof ClassicsFooter) {
            ClassicsFooter footer = (ClassicsFooter) refreshLayout.getRefreshFooter();
            footer.setBackgroundColor(backgroundColor);
            footer.setPrimaryColor(backgroundColor).setAccentColor(textColor);
        }
    }


    @Subscribe
    public void onFocusRefresh(FocusRefreshEvent focusRefreshEvent) {
        // Only type 1 events reload, and other types are ignored; the reload goes to whichever
        // model this fragment created.
        if (focusRefreshEvent.type == 1) {
            if (focusTheme) {
                personalModel.refresh();
            } else {
                contentModel.refresh();
            }
        }
    }

    public void init() {
        initContentView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.content_theme_fragment, container, false);
        // readArguments must run before the adapter is built, because the adapter receives
        // focusTheme once and keeps it as a final field.
        readArguments();
        adapter = new PersonalContentThemeAdapter(themes, focusTheme);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init runs only while the fragment is added, since initContentView may call
        // requireContext, which throws when the fragment has no context.
        if (isAdded()) {
            init();
        }
    }
}
