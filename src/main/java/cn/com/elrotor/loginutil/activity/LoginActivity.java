/*
 * Runs the login screen, which offers password login, social login through the Umeng share SDK,
 * SMS login and one-key login. onCreate picks one of two layouts from
 * ComposeBaseApplication.isXhnApp, reads the start page from the Intent, then wires every view to
 * the single onClick dispatcher. Each login path must first pass checkAgreement. If the user has
 * not agreed, a reminder dialog calls performLogin later, using the username, password and
 * shareMedia fields stored by the click. The activity closes itself when an RxBus login, register
 * or bind-phone event reports success.
 */
package cn.com.elrotor.loginutil.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.dialogs.LoginReminderDialog;
import cn.com.elrotor.loginutil.event.BandPhoneEvent;
import cn.com.elrotor.loginutil.event.RegisterEvent;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.loginutil.onekeylogin.MessageActivity;
import cn.com.elrotor.loginutil.onekeylogin.OneKeyLoginActivity;
import cn.com.elrotor.loginutil.util.EditTextWatcherZh;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.beans.AppConfigData;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.KeyboardUtil;
import cn.com.elrotor.mobile.common.utils.RSAUtilsV2;
import cn.com.elrotor.mobile.common.views.MyClickableSpan;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Reached through the router path below. The Xhn layout holds a ViewFlipper whose child 0 is the
 * quick-login page and child 1 the password page; the other layout has only the password form.
 */
@Route(path = "/user/login")
public class LoginActivity extends BaseSlideBackActivity implements View.OnClickListener {

    /**
     * onActivityResult compares against this code. REQUEST_REGISTER is used both for the register
     * screen and for the one-key login screen.
     */
    public static final int REQUEST_USER_INFO = 10005;
    public static final int REQUEST_REGISTER = 10001;
    public EditText usernameInput;
    public EditText passwordInput;
    public Button loginButton;
    public TextView registerText;
    public LinearLayout weixinLayout;
    public LinearLayout qqLayout;
    public LinearLayout sinaLayout;
    public ViewFlipper showPasswordFlipper;
    // 用户名、密码
    public String username;
    public String password;
    /**
     * RSA-encrypted copies of username and password, refreshed on every login click. They are sent
     * only when the app is neither Xhn nor BenShiPin.
     */
    public String encryptedUsername;
    public String encryptedPassword;
    public TextView forgotPwText;

    /**
     * 是否可见密码
     */
    public boolean passwordVisible = false;
    public ImageView topLeftButton;
    public ImageView topRightButton;
    public TextView titleText;
    /**
     * 主界面 ViewFlipper 初始显示的页面
     */
    public int initialChild = 0;
    /**
     * 暂存分享App类型
     */
    public SHARE_MEDIA shareMedia = null;
    /**
     * Loaded in init and played on an input or agreement row to point the user at what is missing.
     */
    public Animation shakeAnimation;
    public ViewFlipper mainFlipper;
    // 用户协议vf
    public ViewFlipper agreementFlipper;
    // 用户协议文字
    public TextView agreementText;
    public TextView wxAgreementText;
    public LinearLayout phoneLoginLayout;
    public LinearLayout wxLoginPasswordLayout;
    public LinearLayout wxLoginQqLayout;
    public LinearLayout wxLoginSinaLayout;
    //一键登录布局
    public LinearLayout onekeyLoginLayout;
    public View spacerView;
    // 用户协议布局
    public LinearLayout agreementLayout;
    public LinearLayout userAgreementLayoutWx;
    // 用户协议checkbox
    public ImageView agreementCheckBox;
    public RelativeLayout wxLoginLayout;
    /**
     * Set to this in onCreate so that performLogin, running later from the reminder dialog
     * callback, has the activity to pass to LoginUtil.
     */
    public Activity hostActivity = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are applied before setContentView so they are in place when the layout is
        // inflated.
        WindowFlagConfig.apply(this);
        if (ComposeBaseApplication.isXhnApp) {
            setContentView(R.layout.login_activity);
        } else {
            setContentView(R.layout.xhncloud_login_activity);
        }
        hostActivity = this;
        // In dark mode the status bar is given light icons, since the second argument to the
        // status-bar helper is !darkMode.
        boolean darkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnApp);
        View rootView = findViewById(R.id.login_main);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !darkMode, false, rootView);
        if (darkMode) {
            ((TextView) findViewById(R.id.top_title_view)).setVisibility(View.INVISIBLE);
            ImageView logo = findViewById(R.id.im_logo);
            ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
            // Sets the width to the height to make the logo square. The background drawable and
            // setClipToOutline then clip the image to that drawable's outline.
            layoutParams.width = layoutParams.height;
            logo.setLayoutParams(layoutParams);
            logo.setBackground(getDrawable(R.drawable.xhn_login_logo_bg));
            logo.setClipToOutline(true);

            ((ImageView) findViewById(R.id.im_phone)).setColorFilter(getResources().getColor(R.color.xhn_login_outline_text));
            ((ImageView) findViewById(R.id.im_onekey)).setColorFilter(getResources().getColor(R.color.xhn_login_outline_text));
            // Tints every child of the show/hide-password flipper. The loop assumes each child is
            // an ImageView, or the cast fails.
            ViewFlipper vf = findViewById(R.id.vf_show_or_hide_pw);
            for (int i = 0; i < vf.getChildCount(); i++) {
                ((ImageView) vf.getChildAt(i)).setColorFilter(getResources().getColor(R.color.xhn_login_icon));
            }
        }
        // readIntentExtras must run before init, because init uses initialChild to pick the first
        // page of mainFlipper.
        readIntentExtras();
        init();
        // Padding is recomputed on every insets dispatch, for example when the keyboard opens.
        // requestApplyInsets forces a first pass at once.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> applyWindowInsets(view, insets));
        ViewCompat.requestApplyInsets(rootView);

        // 绑定rxbus
        bindRxBus();
    }

    /**
     * 按系统栏、输入法与刘海区域设置内边距
     */
    static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        // 143 = 系统栏 | 输入法 | 刘海区域
        Insets insets = insetsCompat.getInsets(143);
        // Turns the combined insets into padding on the root view, so content stays clear of the
        // areas named in the comment above.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insetsCompat;
    }

    /**
     * Only the "vfChild" extra is read. When there are no extras or the key is missing,
     * initialChild stays 0 and the quick-login page shows first.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            initialChild = bundle.getInt("vfChild", 0);
        }
    }


    /**
     * initTopBar and setupAgreementText look up their own views, so they can run before the fields
     * below are bound. The block for isXhnApp binds views that exist only in the Xhn layout.
     */
    private void init() {
        initTopBar();
        setupAgreementText();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        usernameInput = findViewById(R.id.login_username);
        passwordInput = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.login);
        registerText = findViewById(R.id.login_register);
        weixinLayout = findViewById(R.id.login_weixin);
        qqLayout = findViewById(R.id.login_qq);
        sinaLayout = findViewById(R.id.login_sina);
        showPasswordFlipper = findViewById(R.id.vf_show_or_hide_pw);
        if (ComposeBaseApplication.isXhnApp) {
            mainFlipper = findViewById(R.id.vf_main);
            // A nonzero extra, for example vfChild=1, opens straight on the password page. This
            // also changes how onBackPressed behaves.
            if (initialChild != 0) mainFlipper.setDisplayedChild(initialChild);
            agreementFlipper = findViewById(R.id.user_agreement_vf);
            agreementFlipper.setOnClickListener(this);
            phoneLoginLayout = findViewById(R.id.layout_phone_login);
            phoneLoginLayout.setOnClickListener(this);
            wxLoginLayout = findViewById(R.id.layout_wx_login);
            wxLoginLayout.setOnClickListener(this);
            wxLoginQqLayout = findViewById(R.id.wx_login_qq);
            wxLoginQqLayout.setOnClickListener(this);
            wxLoginSinaLayout = findViewById(R.id.wx_login_sina);
            wxLoginSinaLayout.setOnClickListener(this);
            wxLoginPasswordLayout = findViewById(R.id.wx_login_password);
            wxLoginPasswordLayout.setOnClickListener(this);
            if (wxLoginPasswordLayout != null) {
                wxLoginPasswordLayout
                        .setVisibility(
                                AppConfigInstance.openPasswordLogin.getValue().equals("1") ? View.VISIBLE : View.GONE
                        );
            }
            onekeyLoginLayout = findViewById(R.id.layout_onekey_login);
            onekeyLoginLayout.setOnClickListener(this);
            spacerView = findViewById(R.id.spacer_view);
            AppConfigData appConfigData = AppConfigInstance.appConfigData;

            // One-key login appears only when the app config has loaded, showAlibaba is 1 and
            // LoginUtil confirms the device supports it. Otherwise the layout keeps whatever
            // visibility the XML gives it.
            if (appConfigData != null && appConfigData.getShowAlibaba() == 1 && LoginUtil.isOneKeyLoginSupported(this, getString(R.string.aliyun_onekey_login))) {
                onekeyLoginLayout.setVisibility(View.VISIBLE);
                spacerView.setVisibility(View.VISIBLE);
            }
        }
        if (showPasswordFlipper != null) showPasswordFlipper.setOnClickListener(this);

        // Each social entry can be turned off per build through a boolean resource. Its click
        // listener is still attached, but a GONE view cannot be tapped.
        if (!getResources().getBoolean(R.bool.isShowWeiXin))
            weixinLayout.setVisibility(View.GONE);
        if (!getResources().getBoolean(R.bool.isShowQQ))
            qqLayout.setVisibility(View.GONE);
        if (!getResources().getBoolean(R.bool.isShowSina))
            sinaLayout.setVisibility(View.GONE);
        weixinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);

        // Pre-fills the last account that was saved after a successful login. The 100 ms delay
        // lets the layout settle before focus moves to the password field.
        username = SharedPreferencesTools.getLastLoginAccount(this);
        if (!"".equals(username)) {
            usernameInput.setText(username);
            // 延迟获取焦点
            new Handler().postDelayed(() -> focusPassword(), 100);
        }

        // Add text watcher
        usernameInput.addTextChangedListener(new EditTextWatcherZh(null));

        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgotPwText = findViewById(R.id.login_forgotPw);
        forgotPwText.setOnClickListener(this);
        agreementLayout = findViewById(R.id.user_agreement_layout);
        userAgreementLayoutWx = findViewById(R.id.user_agreement_layout_wx);
        agreementCheckBox = findViewById(R.id.user_agreement_im);
        agreementCheckBox.setOnClickListener(this);
    }

    /**
     * 打开找回密码
     */
    public final void openFindPassword() {
        // Opens the first step of the password-recovery flow. No result is expected back.
        startActivity(new Intent(this, FindPWFirstStep.class));
    }

    /**
     * 监听绑定手机成功事件
     *
     * @param event
     */
    @Subscribe
    public void onBandPhoneEvent(BandPhoneEvent event) {
        // Finishes only on a successful bind. A failed bind keeps the login screen open.
        if (event.success) this.finish();
    }

    /**
     * 监听注册登录成功事件
     *
     * @param event
     */

    @Subscribe
    public void onRegisterEvent(RegisterEvent event) {
        // Closes the login screen after registration succeeds. A failed registration leaves the
        // screen as it is.
        if (event.isSuccess()) this.finish();
    }

    /**
     * 监听登录成功事件
     *
     * @param event
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Receives the LoginEvent that loginObserver posts after a successful login, so that post
        // is what closes this screen.
        if (event.isLogin) this.finish();
    }

    /**
     * 初始化上方工具栏
     */
    public void initTopBar() {
        // Each top-bar view is checked for null because the two layouts may not contain all of
        // them.
        topLeftButton = findViewById(R.id.top_left_btn);
        if (topLeftButton != null) {
            topLeftButton.setOnClickListener(this);
        }
        topRightButton = findViewById(R.id.top_right_btn);
        if (topRightButton != null) {
            topRightButton.setVisibility(View.INVISIBLE);
        }
        titleText = findViewById(R.id.top_title_view);
        if (titleText != null) {
            titleText.setText("登录");
        }
    }

    /**
     * 用户名输入完毕后，将焦点切换到密码框
     */
    public final void focusPassword() {
        // Called from the delayed Handler in init once a saved account has been filled into the
        // username field.
        passwordInput.requestFocus();
    }

    /**
     * Handles the result of a login request. On success it saves the session and the login time,
     * closes the loading indicator and shows the server message. It then posts LoginEvent(true),
     * which makes onLoginEvent finish this activity.
     */
    public MvvmNetworkObserver<UserLoginPackage> loginObserver = new MvvmNetworkObserver<UserLoginPackage>() {
        @Override
        public void onSuccess(UserLoginPackage result,boolean fromCache) {
            // 登录
            UserSocialLoginModel.saveLoginInfo(result);

            // 登录成功的时间点标记位更新
            SharedPreferencesTools.setLoginTime((System.currentTimeMillis()));
            LoginUtil.dismissLoading();

            // The account to remember prefers the mobile number returned by the server. If that is
            // empty, it falls back to the typed or pre-filled username. If both are empty, the
            // saved account is left unchanged.
            MyToast.INSTANCE.show(result.message);
            // 保存用户名
            if(!TextUtils.isEmpty(result.data.mobile)) {
                // 保存用户名所带的使用账号
                SharedPreferencesTools.setLastLoginAccount(LoginActivity.this,result.data.mobile);
            }else if(LoginActivity.getUsername(LoginActivity.this) != null && ! getUsername(LoginActivity.this).isEmpty()) {
                // 保存登录页所输入的信息
                SharedPreferencesTools.setLastLoginAccount(LoginActivity.this,getUsername(LoginActivity.this));
            }
            // 发送消息，用来关闭登陆页
            RxBus.getInstance().post(new LoginEvent(true));
        }

        @Override
        public void onFailure(ResponseThrowable throwable) {
            // Loading is dismissed on failure too, so the screen becomes usable again. The error
            // text from the ResponseThrowable is shown as a toast.
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(throwable.getMessage());
        }
    };

    /**
     * Static accessor used by the anonymous observer to read the username field of the given
     * activity.
     */
    public static String getUsername(LoginActivity loginActivity) {
        return loginActivity.username;
    }

    /**
     * 检查是否已同意用户协议
     *
     * @return 返回 true 已同意
     */
    private boolean checkAgreement() {

        // Agreement is tracked in two ways. On the Xhn quick-login page it is the agreementFlipper
        // child, where 1 means agreed; everywhere else it is the selected state of
        // agreementCheckBox.
        boolean isAgree = false;
        if (ComposeBaseApplication.isXhnApp) {
            // Child 0 of mainFlipper is the quick-login page, whose agreement row is
            // userAgreementLayoutWx. Child 1 uses the checkbox row.
            if (mainFlipper.getDisplayedChild() == 0) {
                if (agreementFlipper.getDisplayedChild() == 0) {
                    KeyboardUtil.hideKeyboard(this);
                    userAgreementLayoutWx.startAnimation(shakeAnimation);
                } else {
                    isAgree = true;
                }
            } else {
                if (!agreementCheckBox.isSelected()) {
                    KeyboardUtil.hideKeyboard(this);
                    agreementLayout.startAnimation(shakeAnimation);
                } else {
                    isAgree = true;
                }
            }
        } else {
            if (!agreementCheckBox.isSelected()) {
                KeyboardUtil.hideKeyboard(this);
                agreementLayout.startAnimation(shakeAnimation);
            } else {
                isAgree = true;
            }
        }

        // On refusal the reminder dialog opens. Agreeing there calls performLogin, so a refusal
        // here does not end the login attempt.
        if (!isAgree) {
            showReminderDialog();
        }
        return isAgree;
    }

    /**
     * 设置同意协议文字
     */
    private void setupAgreementText() {
        // The local String agreementText hides the TextView field of the same name, which is why
        // the field is written through this. below.
        agreementText = findViewById(R.id.tvAgreement);
        wxAgreementText = findViewById(R.id.tvWxAgreement);
        String agreementText = getResources().getString(R.string.agreement_text);
        int agreementStartIndex = agreementText.indexOf("《用户协议》");
        // The offset 6 is the length of the marked title, with both brackets counted. The resource
        // must contain both titles: if one is missing, indexOf gives -1 and setSpan throws. For
        // example, "我已阅读并同意《用户协议》" gives the span 7 to 13.
        int agreementEndIndex = agreementStartIndex + 6;
        int privacyStartIndex = agreementText.indexOf("《隐私政策》");
        int privacyEndIndex = privacyStartIndex + 6;
        SpannableString ss = new SpannableString(agreementText);
        // 协议地址后拼接 appid
        String userAgreementUrl = ComposeBaseApplication.isXhnApp
                ? ComposeBaseApplication.appContext.getResources().getString(R.string.xhn_user_agreement_url) + ComposeBaseApplication.appContext.getResources().getString(R.string.appid)
                : ComposeBaseApplication.appContext.getResources().getString(R.string.xhncloud_user_agreement) + ComposeBaseApplication.appContext.getResources().getString(R.string.appid);
        // Each link address is the URL resource for the current app with the appid resource
        // appended. Both spans use the same link color.
        int agreementColor = getResources().getColor(R.color.xhn_login_link);
        ss.setSpan(new MyClickableSpan("用户协议", userAgreementUrl, agreementColor), agreementStartIndex, agreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String privacyPolicyUrl = ComposeBaseApplication.isXhnApp
                ? ComposeBaseApplication.appContext.getResources().getString(R.string.xhn_privacy_policy) + ComposeBaseApplication.appContext.getResources().getString(R.string.appid)
                : ComposeBaseApplication.appContext.getResources().getString(R.string.xhncloud_privacy_policy) + ComposeBaseApplication.appContext.getResources().getString(R.string.appid);
        int privacyColor = getResources().getColor(R.color.xhn_login_link);
        ss.setSpan(new MyClickableSpan("隐私政策", privacyPolicyUrl, privacyColor), privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for taps on the spans to reach MyClickableSpan.
        this.agreementText.setText(ss);
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The Xhn layout shows the same clickable text a second time on the quick-login page.
        if (ComposeBaseApplication.isXhnApp) {
            wxAgreementText.setText(ss);
            wxAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The callback runs only if the user confirms in the dialog.
     */
    public void showReminderDialog() {
        // 显示用户协议对话框，如果点击登录，则登录
        LoginReminderDialog.showReminder(() -> performLogin());
    }

    /**
     * 开始登录操作
     */
    private void performLogin() {
        // shareMedia tells the two paths apart. A social click leaves it set before the dialog
        // appears, while a refused password login resets it to null, so confirming afterwards
        // sends the stored username and password. The checkbox is marked selected because
        // confirming the dialog counts as agreement.
        if (shareMedia == null) {
            agreementCheckBox.setSelected(true);
            if (ComposeBaseApplication.isXhnApp || ComposeBaseApplication.appContext.getResources().getBoolean(R.bool.isBenShiPin)) {
                LoginUtil.login(hostActivity, username, password);
            } else {
                LoginUtil.login(hostActivity, encryptedUsername, encryptedPassword);
            }
        } else {
            LoginUtil.socialLogin(hostActivity, shareMedia);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extra work happens only when the user-info request comes back without RESULT_OK. Every
        // result is then passed to UMShareAPI, which the social SDK needs in order to finish an
        // authorization that socialLogin started.
        if (requestCode == REQUEST_USER_INFO && resultCode != RESULT_OK) {
            getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit().commit();
        }
        // 调用登录回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back steps from the password page to the quick-login page only when the screen opened on
        // child 0. If it opened directly on the password page, back closes the activity.
        if (ComposeBaseApplication.isXhnApp && initialChild == 0 && mainFlipper.getDisplayedChild() == 1) {
            KeyboardUtil.hideKeyboard(this);
            mainFlipper.setInAnimation(getApplicationContext(), R.anim.anim_left_in);
            mainFlipper.setOutAnimation(getApplicationContext(), R.anim.anim_right_out);
            mainFlipper.setDisplayedChild(0);
        } else {
            super.onBackPressed();
        }
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        // Every branch except the three social branches with a failed agreement check falls
        // through to the two tracking calls at the end. Those three return early after calling
        // only ClickTracker.
        if (v.getId() == R.id.top_left_btn) {
            // 点击返回按钮
            LoginActivity.this.onBackPressed();
        } else if (v.getId() == R.id.login) {
            // 点击登录按钮
            username = usernameInput.getText().toString();
            // Both values are stored in fields so that performLogin can reuse them if the
            // agreement dialog confirms later. Encryption runs before the empty checks, so it also
            // runs on empty input.
            password = passwordInput.getText().toString();

            this.encryptedUsername = RSAUtilsV2.encrypt(username);
            this.encryptedPassword = RSAUtilsV2.encrypt(password);

            // Username is checked before password, so only the first missing field gets focus, the
            // shake animation and a toast.
            if (TextUtils.isEmpty(username)) {
                MyToast.INSTANCE.show("请输入手机号或用户名...");
                usernameInput.requestFocus();
                usernameInput.startAnimation(shakeAnimation);
            } else if (TextUtils.isEmpty(password)) {
                MyToast.INSTANCE.show("请输入密码...");
                passwordInput.requestFocus();
                passwordInput.startAnimation(shakeAnimation);
            } else {
                // 检查是否已同意协议
                boolean isAgree = checkAgreement();
                if (isAgree) {
                    // Xhn and BenShiPin builds send plain credentials; all other builds send the
                    // RSA-encrypted pair. performLogin repeats the same choice.
                    if (ComposeBaseApplication.isXhnApp || ComposeBaseApplication.appContext.getResources().getBoolean(R.bool.isBenShiPin)) {
                        LoginUtil.login(this, username, password);
                    } else {
                        LoginUtil.login(this, encryptedUsername, encryptedPassword);
                    }
                } else {
                    // 未同意前恢复至默认状态
                    shareMedia = null;
                }
            }
        } else if (v.getId() == R.id.login_forgotPw) {
            openFindPassword();
        } else if (v.getId() == R.id.login_register) {
            Intent intent = new Intent(this, RegisterActivity.class);
            // Registration is started for a result, but onActivityResult does not check
            // REQUEST_REGISTER. A successful registration closes this screen through
            // onRegisterEvent.
            this.startActivityForResult(intent, REQUEST_REGISTER);

        } else if (v.getId() == R.id.login_weixin) {
            // 点击微信登录

            shareMedia = SHARE_MEDIA.WEIXIN;
            // shareMedia is set before the check so that performLogin can continue this social
            // login if the reminder dialog is confirmed.
            if (!checkAgreement()) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            // 执行登录
            LoginUtil.socialLogin(this, shareMedia);
        } else if (v.getId() == R.id.login_qq || v.getId() == R.id.wx_login_qq) {
            // 点击QQ登录
            shareMedia = SHARE_MEDIA.QQ;
            if (!checkAgreement()) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            // 执行登录
            LoginUtil.socialLogin(this, shareMedia);
        } else if (v.getId() == R.id.login_sina || v.getId() == R.id.wx_login_sina) {
            // 点击Sina登录
            shareMedia = SHARE_MEDIA.SINA;
            if (!checkAgreement()) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            // 执行登录
            LoginUtil.socialLogin(this, shareMedia);

        } else if (v.getId() == R.id.vf_show_or_hide_pw) {
            // 显示或者隐藏密码
            String password = passwordInput.getText().toString();
            // The toggle does nothing while the field is empty, so the icon never shows the
            // visible state for an empty password.
            if (!"".equals(password) && password.length() > 0) {
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    showPasswordFlipper.setDisplayedChild(0);
                } else {
                    passwordVisible = true;
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPasswordFlipper.setDisplayedChild(1);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                passwordInput.setSelection(password.length());
            }

        } else if (v.getId() == R.id.user_agreement_im) {
            // 点击“阅读并同意 用户协议”
            if (agreementCheckBox.isSelected()) {
                agreementCheckBox.setSelected(false);
            } else {
                agreementCheckBox.setSelected(true);
            }
        } else if (v.getId() == R.id.layout_phone_login) {
            // 跳转短信登录界面
            if (ComposeBaseApplication.isXhnApp) {
                startActivity(new Intent(this, MessageActivity.class));
                SPIInstance.getAnalyticsService().onEvent("activity_message");
            }
        } else if (v.getId() == R.id.user_agreement_vf) {
            // 用户协议上下滚动
            if (ComposeBaseApplication.isXhnApp) {
                // Each tap flips between child 0 and child 1. Child 1 is what checkAgreement
                // treats as agreed on the quick-login page.
                if (agreementFlipper.getDisplayedChild() == 0) agreementFlipper.setDisplayedChild(1);
                else agreementFlipper.setDisplayedChild(0);
            }
        } else if (v.getId() == R.id.layout_wx_login) {
            // 跳转微信登录
            if (ComposeBaseApplication.isXhnApp) {
                shareMedia = SHARE_MEDIA.WEIXIN;
                if (!checkAgreement()) {
                    ClickTracker.trackViewOnClick(v);
                    return;
                }
                // 执行登录
                LoginUtil.socialLogin(this, shareMedia);
            }
        } else if (v.getId() == R.id.layout_onekey_login) {
            //一键登录
            startActivityForResult(new Intent(this, OneKeyLoginActivity.class), REQUEST_REGISTER);
            // One-key login runs in its own activity. This screen closes when the matching RxBus
            // success event arrives.
            SPIInstance.getAnalyticsService().onEvent("activity_onekey_login");

        } else if (v.getId() == R.id.wx_login_password) {
            if (ComposeBaseApplication.isXhnApp) {
                // The slide animations are the reverse of those in onBackPressed, so moving to the
                // password page and back look symmetrical.
                mainFlipper.setInAnimation(getApplicationContext(), R.anim.anim_right_in);
                mainFlipper.setOutAnimation(getApplicationContext(), R.anim.anim_left_out);
                mainFlipper.setDisplayedChild(1);
            }
        }
        // Runs after most branches, including validation failures, to finish click handling and
        // record the click for analytics.
        CommonTools.afterClick(v);
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LoginUtil is released when this screen is destroyed, whichever way it closes.
        LoginUtil.release();
    }

}
