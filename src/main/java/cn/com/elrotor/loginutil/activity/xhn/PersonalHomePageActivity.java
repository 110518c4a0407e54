/*
 * Shows a user's home page: a header with avatar, nickname, info and signature, above a tab strip
 * linked to a ViewPager. The user id comes from the intent's "uid" extra. When that extra is
 * absent, the page is the signed-in user's own: it gains a third tab and uses the stored uid.
 * PersonalHomeInfoModel loads the profile into personalDataListener, which renders it on the UI
 * thread. Bus events close the page on logout and reload the profile after an info update.
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.UserManagementActivity;
import cn.com.elrotor.loginutil.bean.PersonalData;
import cn.com.elrotor.loginutil.databinding.ActivityPersonalHomepageLayoutBinding;
import cn.com.elrotor.loginutil.model.PersonalHomeInfoModel;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.services.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class PersonalHomePageActivity extends BaseSlideBackActivity {
    public ActivityPersonalHomepageLayoutBinding binding;
    public PersonalHomeInfoModel infoModel;
    /**
     * Empty means no uid was passed in the intent; onCreate then replaces it with the stored uid
     * before the model and adapter are built.
     */
    public String userId = "";
    public static final int REQUEST_CODE = 10003;
    public PersonalData personalData = null;
    public PersonalHomeTabLayoutAdapter tabAdapter;
    public DslTabLayout tabLayout;
    public ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Only the first element of the loaded list is shown. runOnUiThread keeps the view updates on
     * the main thread, whichever thread delivers the result.
     */
    public IBaseModelListener<List<PersonalData>> personalDataListener = new IBaseModelListener<List<PersonalData>>() {
        @Override
        public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> model, @Nullable List<PersonalData> personalDataList, @Nullable PagingResult... pagingResults) {
            // An empty list leaves the header and personalData as they were.
            if (!personalDataList.isEmpty()) {
                personalData = personalDataList.get(0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPersonalData(personalData);
                    }
                });
            }
        }

        // Failures are ignored, so the header keeps whatever it last showed.
        @Override
        public void onLoadFail(@Nullable MvvmBaseModel<?, ?> model, @Nullable VocBaseResponse response, @Nullable PagingResult... pagingResults) {

        }
    };

    public final void showPersonalData(PersonalData personalData) {
        CommonTools.loadAvatar(mContext, personalData.avatar, binding.ivHead, R.mipmap.pc_default_head, R.mipmap.pc_default_head);
        binding.tvNickname.setText(personalData.nickname);
        binding.tvInfo.setText(personalData.info);
        binding.tvSignature.setText(personalData.signature);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_homepage_layout);
        // The flag passed to the status bar helper is the inverse of dark mode, and only dark mode
        // tints the back icon.
        boolean isDark = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode);
        ImmersedStatusbarUtils.initAfterSetContentView(this, !isDark);
        if (isDark) binding.ivBack.setColorFilter(getColor(R.color.xhn_personal_icon_color));
        bindRxBus();
        // This must run before the checks below, which decide the page type from userId. For
        // example, with no uid in the intent: the manage button stays visible, three titles are
        // added, and userId becomes the stored uid.
        readUserIdFromIntent();
        tabTitles.add("评论");
        tabTitles.add("关注");
        if(!TextUtils.isEmpty(userId)){
            binding.btnManage.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(userId)) {
            tabTitles.add("互动");
            userId = SharedPreferencesTools.getUserInfo("uid");
        }
        // The model is created only after userId is final, because it loads that user's profile.
        infoModel = new PersonalHomeInfoModel(personalDataListener, userId);
        infoModel.refresh();
        binding.ivBack.setOnClickListener(view -> {
            onBackPressed();
            ClickTracker.trackViewOnClick(view);
        });
        binding.btnManage.setOnClickListener(view -> {
            Intent intent = new Intent(PersonalHomePageActivity.this, UserManagementActivity.class);
            startActivity(intent);
            ClickTracker.trackViewOnClick(view);
        });
        // The order matters: setupTabLayout sets tabLayout, which addTabViews uses, and setupPager
        // creates tabAdapter, which setupViewPager uses. Swapping these calls leaves those fields
        // null.
        setupTabLayout();
        setupPager();
        setupViewPager();
    }

    private void setupViewPager() {
        addTabViews();
        tabAdapter.setTitles(tabTitles);
        binding.viewPager.setAdapter(tabAdapter);
    }

    private void setupTabLayout() {
        tabLayout = (DslTabLayout) binding.getRoot().findViewById(R.id.tabLayout);
        // Links the tab strip to the pager, so selecting a tab and swiping pages stay in sync.
        ViewPager1Delegate.Companion.install(binding.viewPager, tabLayout, null);
    }

    private void setupPager() {
        // With a limit of 2, all three tabs stay alive once created.
        binding.viewPager.setOffscreenPageLimit(2);
        // The own-page adapter is chosen by comparing with the stored uid, not by whether the
        // intent carried a uid. An intent uid equal to the signed-in user's therefore gets this
        // adapter but only two tabs and no manage button.
        if (TextUtils.equals(userId, SharedPreferencesTools.getUserInfo("uid"))) {
            tabAdapter = new PersonalHomeTabLayoutAdapter(getSupportFragmentManager(), new ArrayList<>());
        } else {
            tabAdapter = new PersonalHomeTabLayoutAdapter(getSupportFragmentManager(), new ArrayList<>(), userId);
        }
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The fragment for a page may not exist yet, hence the null check before marking
                // the selected page visible.
                if (tabAdapter.getFragment(binding.viewPager, position) != null)
                    tabAdapter.getFragment(binding.viewPager, position).setUserVisibleHint(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Existing children are removed first, so calling this again does not duplicate tabs. An empty
     * title list leaves the strip untouched.
     */
    private void addTabViews() {
        if (tabTitles.size() > 0) {
            tabLayout.removeAllViews();
            for (int i = 0; i < tabTitles.size(); i++) {
                String title = tabTitles.get(i);
                TextView view = (TextView) View.inflate(mContext, R.layout.item_personal_home_tablayout_view, null);
                view.setText(title);
                tabLayout.addView(view);
            }
        }
    }

    private void readUserIdFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or a missing "uid" key both leave userId as "".
        if (bundle != null)
            userId = bundle.getString("uid", "");
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // Logging out closes the page, since it may be showing the signed-in user's data.
        if (!loginEvent.isLogin) {
            finish();
        }
    }

    @Subscribe
    public void onUpdateInfoEvent(UpdateInfoEvent updateInfoEvent) {
        if (updateInfoEvent.isUpdated()) {
            // The reloaded profile arrives through personalDataListener like the first load.
            infoModel.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes bindRxBus from onCreate, so the bus stops delivering events to a destroyed
        // activity.
        unBindRxBus();
    }
}
