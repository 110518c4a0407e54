/*
 * Builds the settings screen. A global style flag picks one of two layouts in a view flipper, each
 * row and switch is wired to a handler, and switch changes are saved through the shared preference
 * helper. In onCreate the order matters: the layout is bound, the activity registers on the event
 * bus, the top-bar tap handler is created, and only then are the rows and title bar filled, so
 * every handler and the binding exist before the first tap. All row taps go through one onClick,
 * which opens pages, dialogs, update checks or logout. The font size label also refreshes from
 * WordSizeEvent posts until onDestroy unregisters from the bus.
 */
package cn.com.elrotor.loginutil.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.SettingFontSizeActivity;
import cn.com.elrotor.loginutil.bean.UserLoginOutPackage;
import cn.com.elrotor.loginutil.databinding.NewSettingActivityBinding;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.SafeDialogOper;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.UpdateAppService;
import cn.com.elrotor.mobile.common.services.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.services.speech.ISpeechTtsToolsService;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.network.environment.EnvironmentDebugTool;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.PopupInfo;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: 设置页
 */
public class NewSettingActivity extends BaseSlideBackActivity implements View.OnClickListener {

    /**
     * Key in the private "push" preferences file opened in init; true means push is on and false
     * means off, and init reads it with a default of true.
     */
    public static final String PUSH_ENABLE_KEY = "is_push_enable_v2";//推送开，true；推送关,false;

    VocTextView centerTitle;
    ImageView leftButton;
    ImageButton rightButton;
    /**
     * Last formatted cache size, written to the value views of both layouts by refreshCacheSize.
     */
    private String cacheSize = "";
    private SharedPreferences pushPrefs;
    private String fontSizeText = "";
    private String versionText;

    /**
     * Holds the clear-cache confirmation dialog while it is shown; every dismiss path sets it back
     * to null so a later handler will not dismiss it a second time.
     */
    private Dialog customDialog;

    /**
     * Loaded once when the activity is built, and used by both refreshVersionInfo and
     * checkForUpdate.
     */
    private UpdateAppService updateService = VocServiceLoader.load(UpdateAppService.class);
    private NewSettingActivityBinding binding;
    /**
     * Created in onCreate before init, because a tap on the top bar calls onTap on it through
     * onClick.
     */
    private EnvironmentDebugTool.EntryTapHandler entryTapHandler;

    /**
     * Both callbacks run the same local cleanup, so the stored session is dropped whatever the
     * server answers.
     */
    public MvvmNetworkObserver<UserLoginOutPackage> logoutObserver = new MvvmNetworkObserver<UserLoginOutPackage>() {
        @Override
        public void onFailure(ResponseThrowable throwable) {
            onLogout();
        }

        // 无论接口成功与否，都清理本地登录状态
        public void onLogout() {
            // Stored login data and user info are cleared before the events are posted, so
            // subscribers that react to LoginEvent(false) read the cleared state.
            LoginUtil.clearLoginInfo();
            SharedPreferencesTools.clearUserInfo(NewSettingActivity.this);
            RxBus.getInstance().post(new LoginEvent(false));
            RxBus.getInstance().post(new UpdateInfoEvent(true));
            // The logout row is hidden because no session remains; initSettingViews shows it only
            // while logged in.
            binding.loginoutLayout.setVisibility(View.GONE);
            SPIInstance.getStatisticsService().onEvent("activity_setting_outlogin");
            MyToast.INSTANCE.show("退出登录...");
        }

        @Override
        public void onSuccess(UserLoginOutPackage userLoginOutPackage, boolean isFromCache) {
            onLogout();
        }
    };


    private void initSettingViews() {
        if (ComposeBaseApplication.isXhnStyle) {
            binding.settingFlipper.setDisplayedChild(0);
            //改版样式
            binding.clearCacheTitle.setText("清空缓存");
            binding.clearCacheContentLayout.setOnClickListener(this);
            refreshReporterName();
            binding.announcerContentLayout.setOnClickListener(this);
            binding.videoSettingLayout.setOnClickListener(this);
            binding.videoSettingTitle.setText("视频自动播放");
            binding.privacyTitle.setText("隐私条款");
            binding.privacyLayout.setOnClickListener(this);
            binding.thirdInfoListLayout.setOnClickListener(this);
            binding.aboutUsTitle.setText("关于我们");
            binding.aboutUsLayout.setOnClickListener(this);
            binding.agreementTitle.setText("用户协议");
            binding.agreementLayout.setOnClickListener(this);
            binding.userInfoAgreementTitle.setText("个人信息收集清单");
            binding.userInfoAgreementLayout.setOnClickListener(this);
            binding.userInfoAgreementLayout.setVisibility(View.VISIBLE);
            binding.copyrightTitle.setText("版权声明");
            binding.copyrightLayout.setOnClickListener(this);
            binding.versionLayout.setOnClickListener(this);
            // Each switch is set to its stored value before its listener is attached, so restoring
            // state does not fire the listener, write the value back, show a toast or open the
            // revoke popup.
            binding.aiPushSwitch.setChecked(SharedPreferencesTools.isAiPushEnabled());
            binding.aiPushSwitch.setOnCheckedChangeListener(new OnSwitchAIPushChangeListener());
            // The default is false when the key is missing; revokeAgreement writes this same key.
            binding.agreementSwitch.setChecked(SharedPreferencesTools.getBoolean("privacy_policy_pref_key_v2", false));
            binding.agreementSwitch.setOnCheckedChangeListener(new OnSwitchAgreementListener());
            binding.newFeatureSwitch.setChecked(SharedPreferencesTools.isNewFeatureEnabled());
            binding.newFeatureSwitch.setOnCheckedChangeListener(this::onNewFeatureChanged);
            //Wifi环境自动更新
            binding.autoUpdateSwitch.setChecked(SharedPreferencesTools.isWifiAutoUpdateEnabled());
            binding.autoUpdateSwitch.setOnCheckedChangeListener(new OnSwitchBtnChangeListener());
            binding.loginoutLayout.setVisibility(
                    SharedPreferencesTools.isLoggedIn() ? View.VISIBLE : View.GONE
            );
            binding.loginoutLayout.setOnClickListener(this);
        } else {
            // Any other style value shows the second child.
            binding.settingFlipper.setDisplayedChild(1);
            binding.cloudClearCacheTitle.setText("清空缓存");
            binding.cloudClearCacheContentLayout.setOnClickListener(this);
            binding.cloudVersionLayout.setOnClickListener(this);
            binding.cloudFontSizeTitle.setText("正文字号");
            binding.cloudFontSizeLayout.setOnClickListener(this);
            binding.cloudVideoSettingLayout.setOnClickListener(this);
            binding.cloudVideoSettingTitle.setText("视频自动播放");

            //是否开启AI消息推送
            binding.cloudAiPushSwitch.setChecked(SharedPreferencesTools.isAiPushEnabled());
            binding.cloudAiPushSwitch.setOnCheckedChangeListener(new OnSwitchAIPushChangeListener());
            binding.cloudAgreementSwitch.setChecked(SharedPreferencesTools.getBoolean("privacy_policy_pref_key_v2", false));
            binding.cloudAgreementSwitch.setOnCheckedChangeListener(new OnSwitchAgreementListener());
            //Wifi环境自动更新
            binding.cloudAutoUpdateSwitch.setChecked(SharedPreferencesTools.isWifiAutoUpdateEnabled());
            binding.cloudAutoUpdateSwitch.setOnCheckedChangeListener(new OnSwitchBtnChangeListener());

            binding.loginoutLayout.setVisibility(
                    SharedPreferencesTools.isLoggedIn() ? View.VISIBLE : View.GONE
            );
            binding.loginoutLayout.setOnClickListener(this);
        }
    }

    /**
     * Called after initSettingViews and before updateTopBarColor, which needs centerTitle and
     * leftButton assigned here.
     */
    private void init() {
        leftButton = (ImageView) findViewById(R.id.common_left);
        rightButton = (ImageButton) findViewById(R.id.common_right);
        centerTitle = (VocTextView) findViewById(R.id.common_center);
        centerTitle.setText("设置");

        // A long press on the title offers big-screen mode, but showBigScreenDialog does something
        // only in the styled layout; returning false leaves the long press unconsumed.
        centerTitle.setOnLongClickListener(view -> {
            showBigScreenDialog();
            return false;
        });
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        leftButton.setImageResource(R.mipmap.icon_back);
        leftButton.setOnClickListener(this);
        //使顶部所有的View集合可点击
        binding.getRoot().findViewById(R.id.top_bar).setOnClickListener(this);

        pushPrefs = getSharedPreferences("push", MODE_PRIVATE);
        pushPrefs.getBoolean(PUSH_ENABLE_KEY, true);

        // Fills the cache size, font size label and version text, which are shown before any user
        // action.
        refreshCacheSize();
        updateFontSizeText(SharedPreferencesTools.getFontSize(this));
        refreshVersionInfo();
    }


    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Where a row exists in both layouts, either id leads to the same action. The click is
        // tracked after the branches for every id, including ids that match no branch.
        int id = v.getId();
        if (id == R.id.clear_cache_content_layout || id ==R.id.cloud_clear_cache_content_layout) {
            showClearCacheDialog();
            SPIInstance.getStatisticsService().onEvent("activity_setting_cleancache");
        } else if (id ==R.id.announcer_content_layout) {
            showReporterSelector();
            SPIInstance.getStatisticsService().onEvent("personal_center_set_select_reporter");
        } else if (id ==R.id.video_setting_layout ||id ==R.id.cloud_video_setting_layout) {
            startActivity(new Intent(this, AutoPlaySettingActivity.class));
        } else if (id ==R.id.privacy_layout) {
            openPrivacyPolicy();
        } else if (id ==R.id.agreement_layout) {
            openUserAgreement();
        }else if (id ==R.id.user_info_agreement_layout) {
            openUserInfoAgreement();
        } else if (id ==R.id.copyright_layout) {
            openCopyright();
        } else if (id ==R.id.third_info_list_layout) {
            openThirdInfoList();
        } else if (id ==R.id.about_us_layout) {
            openAboutUs();
        } else if (id ==R.id.version_layout || id ==R.id.cloud_version_layout) {
            checkForUpdate();
        } else if (id ==R.id.cloud_font_size_layout) {
            openFontSizeSettings();
        } else if (id ==R.id.loginout_layout) {
            logout();
        } else if (id ==R.id.common_left) {
            this.onBackPressed();
        } else if (id ==R.id.top_bar) {
            // 点击顶部TOPbar
            entryTapHandler.onTap();
        }
        ClickTracker.trackViewOnClick (v);
    }

    private void showReporterSelector() {
        ISpeechTtsToolsService speech = VocServiceLoader.load(ISpeechTtsToolsService.class);
        if (speech != null) {
            // The callback redraws the announcer title once a new announcer is picked; without the
            // speech service nothing happens.
            speech.selectAnnouncer((name, value) -> refreshReporterName());
        }
    }

    private void logout() {
        // 退出登录
        LoginUtil.logout(this);
        SPIInstance.getStatisticsService().onEvent("personal_center_loginout");
    }

    public void openFontSizeSettings() {
        startActivity(new Intent(NewSettingActivity.this, SettingFontSizeActivity.class));
    }

    private void openUserAgreement() {
        // The address is the base URL resource with the app id resource appended; the privacy,
        // personal-info and third-party pages are built the same way.
        SPIInstance.umengService.openUrl(ComposeBaseApplication.instance, getString(R.string.xhn_user_agreement_url) + getResources().getString(R.string.appid), "用户协议");
    }

    /**
     * Maps the stored size index to a label: 0 small, 1 standard, 2 large, 3 extra large. Any
     * other value, for example 7 or -1, falls back to standard. Only the second layout's value
     * view is written, since only that layout has a font size row.
     */
    public void updateFontSizeText(int fontSize) {
        switch (fontSize) {
            case 0:
                fontSizeText = "小";
                break;
            case 1:
                fontSizeText = "标准";
                break;
            case 2:
                fontSizeText = "大";
                break;
            case 3:
                fontSizeText = "超大";
                break;
            default:
                fontSizeText = "标准";
                break;
        }

        binding.cloudFontSizeValue.setText(fontSizeText);
    }

    private void openAboutUs() {
        SPIInstance.umengService.openUrl(ComposeBaseApplication.instance, getString(R.string.about_url), "关于示例新闻");
    }

    private void openUserInfoAgreement() {
        SPIInstance.umengService.openUrl(ComposeBaseApplication.instance, getString(R.string.xhn_user_info_agreement_url) + getResources().getString(R.string.appid), "个人信息收集清单");
    }

    private void openPrivacyPolicy() {
        SPIInstance.umengService.openUrl(ComposeBaseApplication.instance, getString(R.string.xhn_privacy_policy) + getResources().getString(R.string.appid), "隐私政策");
    }

    private void openCopyright() {
        // Unlike the other pages, this one uses a fixed address with no app id appended.
        SPIInstance.umengService.openUrl(ComposeBaseApplication.instance, "https://m.news.example/copyright.html", "版权声明");
    }
    private void openThirdInfoList(){
        SPIInstance.umengService.openUrl(ComposeBaseApplication.instance, getString(R.string.xhn_third_info_list_url) + getResources().getString(R.string.appid), "第三方信息共享清单");
    }

    /**
     * 检查更新
     */
    private void checkForUpdate() {
        // User-triggered check: the same call as in refreshVersionInfo except that the last two
        // flags are true here.
        updateService.checkUpdate(this, AppConfigInstance.config, false, true, true);
        SPIInstance.getStatisticsService().onEvent("activity_personal_center_update");
    }

    /**
     * 检查缓存大小，并设置显示。
     */
    private void refreshCacheSize() {
        // Both layouts' views get the same string, since either child may be the one on screen.
        cacheSize = AppCacheManager.getCacheSize(this);
        binding.cacheSizeValue.setText(cacheSize);
        binding.cloudCacheSizeValue.setText(cacheSize);
    }

    /**
     * 点击清空缓存时候调用清空各种缓存
     */
    void showClearCacheDialog() {
        // Theme 0 makes the builder use the context's default alert dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(
            this,
            ComposeBaseApplication.isXhnStyle ? R.style.XhnNativeAlertDialog : 0
        );
        builder.setTitle("确定删除？");
        builder.setMessage("您确定删除所有的缓存吗?");
        builder.setPositiveButton("确定", (DialogInterface dialog, int id) -> {
            // The wait dialog is shown before the background work starts and is dismissed on the
            // UI thread when it ends.
            showCustomDialog(R.string.please_wait);
            // 后台线程清理缓存，完成后回到主线程刷新显示
            ExecutorService pool = Executors.newSingleThreadExecutor();
            pool.execute(() -> {
                AppCacheManager.clearCache(this);
                runOnUiThread(() -> {
                    dismissCustomDialog();
                    refreshCacheSize();
                });
            });
            pool.shutdown();
            // At this point the field holds the confirmation dialog, so it is dismissed if still
            // showing and the field is cleared.
            Dialog customDialog = this.customDialog;
            if (customDialog != null && customDialog.isShowing()) {
                this.customDialog.dismiss();
                this.customDialog = null;
            }
            ClickTracker.trackDialog(dialog, id);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            Dialog customDialog = this.customDialog;
            if (customDialog != null && customDialog.isShowing()) {
                this.customDialog.dismiss();
                this.customDialog = null;
            }
            ClickTracker.trackDialog(dialog, which);
        });
        builder.create();
        // show() returns the dialog, which is kept so the buttons and the back key can dismiss it
        // and clear the field.
        customDialog = builder.show();
        customDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Dialog customDialog = this.customDialog;
                if (customDialog != null && customDialog.isShowing()) {
                    this.customDialog.dismiss();
                    this.customDialog = null;
                }
            }
            // Returning false lets the back key go on to its default handling after the field is
            // cleared.
            return false;
        });
    }

    /**
     * 新功能开关监听
     */
    @QtDataInstrumented
    private void onNewFeatureChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved right away; the toast tells the user that a restart is needed for the
        // change to take effect.
        SharedPreferencesTools.setNewFeatureEnabled(isChecked);
        MyToast.INSTANCE.show(this, isChecked ? "已开启，请重启App体验新功能" : "已关闭，请重启App");
        ClickTracker.trackViewOnClick(buttonView);
    }

    /*
     * 消息推送设置的开关监听
     */
    public class OnSwitchAIPushChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        @QtDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The stored value follows the switch both ways, with no confirmation.
            SharedPreferencesTools.setAiPushEnabled(isChecked);
            ClickTracker.trackViewOnClick(buttonView);
        }

    }

    /**
     * Wifi环境自动更新的开关监听
     */
    public class OnSwitchBtnChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        @QtDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The warning toast appears only when the switch is turned on; the new value is saved
            // in both directions.
            if (isChecked == true) {
                Toast.makeText(mContext, "开启后将自动下载并安装新版本", Toast.LENGTH_SHORT).show();
            }
            SharedPreferencesTools.setWifiAutoUpdateEnabled(isChecked);
            ClickTracker.trackViewOnClick(buttonView);
        }

    }

    /**
     * 是否同意协议开关监听
     */
    public class OnSwitchAgreementListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        @QtDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning the switch on only records the click. Turning it off opens a confirm popup
            // that cannot be closed by an outside touch or the back key, so the user must choose.
            // "继续使用" is the cancel text, which calls checkButton; "撤销" is the confirm text, which
            // calls revokeAgreement.
            if (isChecked == false) {
                XPopup.Builder builder = new XPopup.Builder(mContext);
                PopupInfo popupInfo = builder.popupInfo;
                popupInfo.isDestroyOnDismiss = true;
                popupInfo.isDismissOnTouchOutside = popupInfo.isDismissOnBackPressed = Boolean.FALSE;
                builder.isDarkTheme(false);
                // The last two arguments keep the cancel button visible and use the popup's
                // default layout.
                builder.asConfirm("温馨提示", "撤销隐私政策，将无法正常使用\u201C" + ComposeBaseApplication.getAppName() + "客户端\u201D，将会退出APP，需使用要重新打开APP即可，是否确认撤销？",
                                "继续使用", "撤销",
                                () -> revokeAgreement(isChecked), () -> checkButton(buttonView), false, 0)
                        .show();
            }
            ClickTracker.trackViewOnClick(buttonView);
        }

        private void revokeAgreement(boolean isChecked) {
            // isChecked is always false here, so the agreement is stored as revoked.
            // finishAffinity then closes the task's activities and System.exit ends the process.
            SharedPreferencesTools.putBoolean("privacy_policy_pref_key_v2", isChecked);
            finishAffinity();
            System.exit(0);
        }

        private void checkButton(CompoundButton buttonView) {
            // Setting the switch back to true fires onCheckedChanged again with true, which only
            // records the click.
            buttonView.setChecked(true);
        }

    }

    /**
     * 开启大屏模式
     */
    private void showBigScreenDialog() {
        // Only the styled layout gets the dialog. Confirm stores remind-later as false, "下次再说"
        // stores true, and cancel only dismisses. Since the dialog is not cancelable, the back key
        // and outside taps cannot close it.
        if (ComposeBaseApplication.isXhnStyle) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.XhnNativeAlertDialog).setMessage("是否开启大屏模式?")
                    .setTitle("设置")
                    .setPositiveButton("确定", (dialog, which) -> {
                        SharedPreferencesTools.setRemindBigScreenLater(false);
                        ClickTracker.trackDialog(dialog, which);
                    })
                    .setNeutralButton("下次再说", (dialog, which) -> {
                        SharedPreferencesTools.setRemindBigScreenLater(true);
                        ClickTracker.trackDialog(dialog, which);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        SafeDialogOper.safeDismissDialog((Dialog) dialog);
                        ClickTracker.trackDialog(dialog, which);
                    });
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before anything else here, because every later step reads views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.new_setting_activity);
        //沉浸式状态栏

        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnStyle), false ,findViewById(R.id.setting_activity_ll));
        // Registration enables @Subscribe methods such as onWordSizeChanged; onDestroy unregisters
        // before calling super.
        RxBus.getInstance().register(this);//初始化事件
        entryTapHandler = new EnvironmentDebugTool.EntryTapHandler(this);
        initSettingViews();//初始化Item

        init();//初始化标题栏
        updateTopBarColor();
    }

    @Override
    public void onDestroy() {
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }


    /**
     * The title colour is always set in the styled layout. The back icon is tinted in dark mode,
     * and its filter is cleared in light mode so no earlier tint remains.
     */
    private void updateTopBarColor() {
        if (!ComposeBaseApplication.isXhnStyle) {
            return;
        }
        boolean isDarkMode = XhnAppearance.isDarkMode(this, true);
        centerTitle.setTextColor(getColor(R.color.xhn_setting_text_primary));
        if (isDarkMode) {
            leftButton.setColorFilter(getColor(R.color.xhn_setting_text_primary));
        } else {
            leftButton.clearColorFilter();
        }
    }

    @Subscribe
    public void onWordSizeChanged(WordSizeEvent event){
        // The new index goes through the same mapping as at start-up, so out-of-range values also
        // show standard.
        updateFontSizeText(event.fontSize);
    }

    private void refreshVersionInfo() {
        // 检查当前版本选项
        updateService.checkUpdate(this, AppConfigInstance.config, false, false, false);
        // With version name 2.3.1 and code 231, for example, the text becomes "当前版本 V2.3.1 (231)",
        // shown in both layouts.
        versionText = "当前版本 V" + ComposeBaseApplication.getVersionName() + " (" + ComposeBaseApplication.getVersionCode() + ")";
        binding.versionValue.setText(versionText);
        binding.cloudVersionValue.setText(versionText);
    }

    private void refreshReporterName() {
        ISpeechTtsToolsService speech = VocServiceLoader.load(ISpeechTtsToolsService.class);
        // Without the speech service, a one-element empty array makes index 0 readable and leads
        // to the plain title.
        String[] reporterData = speech != null ? speech.getAnnouncer() : new String[]{""};
        String silenceName = reporterData[0];
        if (!TextUtils.isEmpty(silenceName)) {
            StringBuilder listString = new StringBuilder();
            // The name is cut before its first "—", so "A—B" becomes "A". A full-width colon is
            // then put in front, giving the title "新闻播报员：A"; an empty name gives just "新闻播报员".
            if (silenceName.contains("—")) {
                silenceName = silenceName.substring(0, silenceName.indexOf("—"));
            }
            listString.append("：").append(silenceName);
            silenceName = listString.toString();
        } else {
            silenceName = "";
        }
        String fullString = new StringBuilder()
                .append("新闻播报员").append(silenceName).toString();
        binding.announcerTitle.setText(fullString);
    }
}
