/*
 * Lists the user's Tougao items with pull-to-refresh and paging, backed by a TogaoListViewModel
 * built from the launching intent's extras. The intent also supplies the title, the login
 * requirement and a message type id, which onViewCreated reads after it wires the list, the
 * refresh callbacks and the tips layer. Each network response and each resume re-tints the tip
 * buttons for dark mode. With needLogin set, a resume also refreshes the list for a logged-in
 * user. Finishing the screen marks the message type as read.
 */
package cn.com.elrotor.mobile.xhnmessage.tougao;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivityTougaoListBinding;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 我的投稿列表
 */
public class TougaoListActivity extends MvvmActivity<ActivityTougaoListBinding, TogaoListViewModel, BaseViewModel> {

    /**
     * Created with the activity; onNetworkResponded replaces its item list wholesale.
     */
    public TougaoListRecyclerViewAdapter adapter = new TougaoListRecyclerViewAdapter();
    /**
     * The "needLogin" extra; only the exact value "1" turns on the login check and refresh in
     * onResume.
     */
    public String needLogin;
    public String title;
    /**
     * The id sent to markAsRead when the screen finishes; it is null if the intent did not carry
     * it.
     */
    public String messageTypeId;
    /**
     * Used in this class only by finish, to mark messageTypeId as read.
     */
    public MessageTypeListViewModel messageTypeModel= new MessageTypeListViewModel();

    @Override
    public String getFragmentTag() {
        return "TougaoActionActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tougao_list;
    }

    @Override
    public TogaoListViewModel createViewModel() {
        // A custom factory is needed because the view model's constructor takes the intent extras
        // and an int. ViewModelProvider caches the instance, so the factory runs only when this
        // activity has none stored yet.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new TogaoListViewModel(getIntent().getExtras(), 0);
            }
        }).get(TogaoListViewModel.class);
    }

    @Override
    public void onViewCreated() {
        // In dark mode the back icon is tinted with the title color; otherwise it keeps its
        // drawable's own colors.
        if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnBuild)) {
            viewDataBinding.backButton.setColorFilter(getColor(R.color.xhn_message_center_title));
        }
        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);
        viewDataBinding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        viewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });
        // The retry action refreshes the list; the login action opens the login flow with request
        // code 255.
        initTips(viewDataBinding.refreshLayout, this::refreshList, null, new DefaultTipsHelper.ToLoginListener() {
            @Override
            public void toLogin() {
                VocServiceLoader.load(ILoginService.class).toLogin(TougaoListActivity.this, 255);
            }
        });
        viewDataBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These extras are read after the listeners are set. title replaces the layout's title
        // text only when it is non-empty, while needLogin and messageTypeId are used later by
        // onResume and finish.
        needLogin = getIntent().getStringExtra("needLogin");
        title = getIntent().getStringExtra("title");
        messageTypeId = getIntent().getStringExtra("messageTypeId");
        if (!TextUtils.isEmpty(title)) {
            viewDataBinding.titleText.setText(title);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
    }

    private void refreshList() {
        viewModel.refresh();
    }

    @Override
    public void onNetworkResponded(List<? extends BaseViewModel> result, boolean hasData) {
        // Both spinners stop on every response, whichever gesture started it; finishLoadMore(0)
        // ends loading with no delay.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore(0);
        // An empty response leaves the previous rows and the current tips state in place.
        if (hasData) {
            showSuccess();
            adapter.setItems((List<BaseViewModel>) result);
        }
        // Called on every response, including empty ones, so the tip buttons are re-tinted after
        // the state changes above.
        applyThemeColors();
    }

    @Override
    public boolean isLightStatusBar() {
        // Dark status-bar icons are requested only outside dark mode.
        return !XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnBuild);
    }

    @Override
    public int getNoDataResID() {
        return ComposeBaseApplication.isXhnBuild ? R.mipmap.tips_no_message_xhn : R.mipmap.tips_no_message_xhn_cloud;
    }

    @Override
    public void finish() {
        super.finish();
        messageTypeModel.markAsRead(messageTypeId);
    }

    public final void applyThemeColors() {
        // Does nothing outside dark mode, so light mode keeps the layout's own backgrounds.
        if (!XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnBuild)) return;
        final int bgColor = getColor(R.color.xhn_message_center_background);
        final int secondaryText = getColor(R.color.xhn_message_center_text_secondary);
        // Each id is looked up under the binding root and assigned to a TextView, so any view
        // found under these ids must be a TextView.
        for (final int viewId : new int[]{
                R.id.login_button, R.id.btn_reload, R.id.iv_top_no_network}) {
            final TextView view = viewDataBinding.getRoot().findViewById(viewId);
            // Ids missing from the current layout are skipped. mutate() gives this view its own
            // drawable, so the new color does not reach other views that share the background
            // resource; the background must be a GradientDrawable for the cast below.
            if (view == null) continue;
            ((GradientDrawable) view.getBackground().mutate())
                    .setColor(bgColor);
            // Only the no-network view also gets the secondary text color.
            if (viewId == R.id.iv_top_no_network) view.setTextColor(secondaryText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the system message list, a logged-in user also triggers a refresh here, so
        // returning from the login screen loads the list.
        if (!TextUtils.isEmpty(needLogin) && needLogin.equals("1")) {
            if (!SharedPreferencesTools.isLogin()) {
                showNoLogin();
            } else {
                hideNoLogin();
                viewModel.refresh();
            }
        }
        // Applied on every resume, since the login check just above can show or hide tip views.
        applyThemeColors();
    }
}
