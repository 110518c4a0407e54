/*
 * Shows a paged, pull-to-refresh list of the accounts a user follows. onCreateView inflates the
 * layout, wraps the items list in a PersonalFocusAdapter and resolves the uid. onViewCreated then
 * subscribes to the bus and builds the refresh layout, the list, a footer row and a
 * PersonalFollowModel for that uid. Refresh, load-more, retry and focus-refresh events all go to
 * the model, whose results come back through listener; listener edits items in place and notifies
 * the adapter. An empty first page shows an empty state whose button leads to the follow page.
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.databinding.PersonalFocusFragmentBinding;
import cn.com.elrotor.loginutil.model.PersonalFollowModel;
import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.api.zimeitihao.PersonalFollowData;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.FocusRefreshEvent;
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class PersonalFocusFragment extends BaseFragment {

    /**
     * Built in onCreateView over items, so changes to items show after notifyDataSetChanged.
     */
    public PersonalFocusAdapter adapter;
    /**
     * Created in initRefresh, so it is null before onViewCreated.
     */
    public PersonalFollowModel model;
    /**
     * Shared with the adapter; only listener changes it.
     */
    public ArrayList<PersonalFollowData> items = new ArrayList<>();
    public String uid = "";

    public PersonalFocusFragmentBinding binding;

    /**
     * 设置加载更多 footer 的背景色和文字颜色
     */
    public static void applyFooterColors(SmartRefreshLayout sr, int bgColor, int textColor) {
        if (sr.getRefreshFooter() instanceof ClassicsFooter) {
            ClassicsFooter footer = (ClassicsFooter) sr.getRefreshFooter();
            footer.setBackgroundColor(bgColor);
            footer.setPrimaryColor(bgColor).setAccentColor(textColor);
        }
    }

    /**
     * Uses a non-empty "uid" argument if there is one, otherwise the signed-in user's stored uid;
     * the own-profile tab passes no uid and so gets the fallback.
     */
    private void readUidArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("uid", "");
        }
        if (TextUtils.isEmpty(uid)) {
            uid = SharedPreferencesTools.getUserInfo("uid");
        }
    }

    private void initRefresh() {
        binding.refreshLayout.setEnableLoadMore(true);
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext(), null);
        binding.refreshLayout.setRefreshHeader(classicsHeader);

        // In the focus theme, the screen background and the pull header get the theme's background
        // and secondary text colors.
        if (XhnAppearance.isFocusTheme(requireContext(), ComposeBaseApplication.application)) {
            int bgColor = requireContext().getColor(R.color.xhn_focus_background);
            int textColor = requireContext().getColor(R.color.xhn_focus_text_secondary);
            binding.getRoot().setBackgroundColor(bgColor);
            classicsHeader.setPrimaryColor(bgColor).setAccentColor(textColor);
            SmartRefreshLayout sr = binding.refreshLayout;
            // Deferred with post so it runs after the current pass; applyFooterColors skips the
            // step if no classic footer is attached by then.
            sr.post(() -> {
                applyFooterColors(sr, bgColor, textColor);
            });
        }
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        // A row under the list that opens the follow page; it stays below the items as a footer.
        View addFocusView = LayoutInflater.from(getContext()).inflate(R.layout.more_focus_layout, null);
        if (XhnAppearance.isFocusTheme(requireContext(), ComposeBaseApplication.application)) {
            addFocusView.setBackgroundColor(requireContext().getColor(R.color.xhn_focus_surface));
        }
        addFocusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View param1View) {

                VocServiceLoader.load(IXinHuNanHaoService.class).openFollowPage("0", "", "");
                ClickTracker.trackViewOnClick(param1View);
            }
        });
        // listener is a field initializer, so it is already set when the fragment is constructed
        // and is non-null here.
        model = new PersonalFollowModel(this.listener, uid);
        adapter.addFooterView(addFocusView);
        // Retry from the tips view reloads from the first page; the no-data button opens the
        // follow page.
        initTips(binding.refreshLayout, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                PersonalFocusFragment.this.model.refresh();
            }
        }, new DefaultTipsHelper.NoDataListener() {
            @Override
            public void noDataOnClick() {

                VocServiceLoader.load(IXinHuNanHaoService.class).openFollowPage("0", "", "");


            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout param1RefreshLayout) {

                model.loadNextPage();
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout param1RefreshLayout) {

                model.refresh();
            }
        });
        // The loading view stays until a result arrives; both listener callbacks hide it.
        showLoading(true);
    }

    public IBaseModelListener<ArrayList<PersonalFollowData>> listener = new IBaseModelListener<ArrayList<PersonalFollowData>>() {
        @Override
        public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> model, @Nullable ArrayList<PersonalFollowData> data, @Nullable PagingResult... result) {

            // A non-empty first page replaces items and later pages append, e.g. pages of 10 and
            // then 10 give 20 rows, and a refresh returning 5 leaves 5.
            if (!data.isEmpty()) {
                if (result[0].isFirstPage) {
                    PersonalFocusFragment.this.items.clear();
                    PersonalFocusFragment.this.items.addAll(data);
                } else {
                    PersonalFocusFragment.this.items.addAll(data);
                }
                hideEmpty();
                PersonalFocusFragment.this.adapter.notifyDataSetChanged();
            } else if (result[0].isFirstPage){
                PersonalFocusFragment.this.showEmpty(R.mipmap.tips_no_focus, true, "去关注");
                if (XhnAppearance.isFocusTheme(requireContext(), ComposeBaseApplication.application)) {
                    Drawable background = PersonalFocusFragment.this.binding.getRoot().findViewById(R.id.button).getBackground();
                    // mutate lets the empty-state button's shape be recoloured without changing
                    // other views that share the same drawable.
                    GradientDrawable drawable = (GradientDrawable) background.mutate();
                    drawable.setColor(PersonalFocusFragment.this.requireContext().getColor(R.color.xhn_focus_surface));
                }
            }

            // Both finish calls run whichever action started the load, ending any indicator still
            // showing.
            hideLoading();
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
        }

        @Override
        public void onLoadFail(@Nullable MvvmBaseModel<?, ?> model, @Nullable VocBaseResponse response, @Nullable PagingResult... pagingResult) {

            // The server message is shown as a toast and items keep their current rows.
            MyToast.INSTANCE.show(response.message);

            hideLoading();
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
        }
    };

    /**
     * 收到关注刷新事件后刷新数据
     */
    @Subscribe
    public void onFocusRefresh(FocusRefreshEvent focusRefreshEvent) {
        // Only type 0 reloads; other types are ignored.
        if (focusRefreshEvent.type == 0) {
            model.refresh();
        }
    }


    /**
     * Subscribes first, then builds the views and the model.
     */
    public void init(){
        bindRxBus();
        initRefresh();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding  = DataBindingUtil.inflate(inflater, R.layout.personal_focus_fragment, container, false);
        adapter = new PersonalFocusAdapter(items);

        readUidArgument();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with bindRxBus in init.
        unBindRxBus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs only while the fragment is attached to its host.
        if(isAdded()){
            init();
        }
    }
}
