/*
 * Screen for logging in or registering with a phone number and an SMS code, with entries to
 * password login and three social logins. Tapping the countdown text requests a code, sometimes
 * through a captcha web page whose ticket comes back as a VerifyEvent on RxBus. Submitting
 * RSA-encrypts the phone number and code and sends them to LoginApi.smsLogin. On success the user
 * info is saved and a LoginEvent is posted. The SMS and social paths check the agreement checkbox
 * first; if it is clear, a reminder dialog's confirm callback resumes the interrupted action. The
 * activity registers on RxBus in onCreate, then unregisters and cancels the countdown in
 * onDestroy.
 */
package cn.com.elrotor.loginutil.onekeylogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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
import cn.com.elrotor.loginutil.activity.AgreementUrlHelper;
import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.dialogs.LoginReminderDialog;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.NoCopyCutShareEditText;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.rxbusevent.VerifyEvent;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.KeyboardUtil;
import cn.com.elrotor.mobile.common.utils.RSAUtilsV2;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.common.views.MyClickableSpan;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MessageActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public Button authButton;
    public String phone = "";
    public NoCopyCutShareEditText phoneEdit;
    public NoCopyCutShareEditText codeEdit;
    public Animation shakeAnimation;
    public VocTextView titleView;
    public LinearLayout passwordLoginLayout;
    public LinearLayout wxLoginLayout;
    public LinearLayout qqLoginLayout;
    public LinearLayout wbLoginLayout;
    /**
     * Set by the social buttons and cleared by submitLogin, so confirmAgreement can tell which
     * login to resume.
     */
    public SHARE_MEDIA share_media = null;
    public Activity activity = null;
    public VocTextView countdownView;
    public TextView agreementText;
    public ImageView agreementCheck;
    public LinearLayout agreementLayout;
    /**
     * Filled by submitLogin so that confirmAgreement can retry the SMS login with the last
     * submitted values.
     */
    public String encryptedPhone = "";
    public String encryptedCode = "";
    /**
     * onActivityResult only acts on results carrying this request code.
     */
    public static final int REQUEST_CODE = 10005;


    /**
     * The countdown timer and the text watcher reach views through these static accessors.
     */
    public static CountDownTimer getCountDownTimer(MessageActivity messageActivity) {
        return messageActivity.countDownTimer;
    }

    public static Button getAuthButton(MessageActivity messageActivity) {
        return messageActivity.authButton;
    }

    public static NoCopyCutShareEditText getCodeEdit(MessageActivity messageActivity) {
        return messageActivity.codeEdit;
    }

    public static NoCopyCutShareEditText getPhoneEdit(MessageActivity messageActivity) {
        return messageActivity.phoneEdit;
    }

    public static VocTextView getCountdownView(MessageActivity messageActivity) {
        return messageActivity.countdownView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge mode is enabled before setContentView, and the insets listener at the end
        // of onCreate pads the main layout to match.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_message);
        boolean isDarkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhn);
        View main = findViewById(R.id.main_layout);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !isDarkMode, false, main);
        // Registering lets onLoginEvent and onVerifyEvent receive posts; onDestroy unregisters.
        RxBus.getDefault().register(this);
        activity = MessageActivity.this;
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        backButton = findViewById(R.id.top_left_btn);
        backButton.setOnClickListener(this);
        authButton = findViewById(R.id.auth_btn);
        phoneEdit = findViewById(R.id.tv_phonenum);
        codeEdit = findViewById(R.id.tv_ver_code);
        // Only in dark mode, the auth button is activated while the phone is a valid mobile number
        // and the code is non-empty. One watcher is shared by both fields, so editing either one
        // re-evaluates the state.
        if (isDarkMode) {
            TextWatcher tw = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    getAuthButton(MessageActivity.this).setActivated(Tools.isMobile(phoneEdit.getText().toString()) && !TextUtils.isEmpty(codeEdit.getText()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            phoneEdit.addTextChangedListener(tw);
            codeEdit.addTextChangedListener(tw);
        }
        countdownView = findViewById(R.id.tv_countdown);
        countdownView.setOnClickListener(this);
        agreementLayout = findViewById(R.id.user_agreement_layout);
        agreementCheck = findViewById(R.id.user_agreement_im);
        agreementCheck.setOnClickListener(this);
        passwordLoginLayout = findViewById(R.id.password_login_layout);
        passwordLoginLayout.setOnClickListener(this);
        if (passwordLoginLayout != null) {
            // The password login entry is visible only when the remote switch value equals "1".
            passwordLoginLayout.setVisibility(AppConfigInstance.passwordLoginSwitch.getValue().equals("1") ? View.VISIBLE : View.GONE);
        }
        wxLoginLayout = findViewById(R.id.wx_login_layout);
        wxLoginLayout.setOnClickListener(this);
        qqLoginLayout = findViewById(R.id.qq_login_layout);
        qqLoginLayout.setOnClickListener(this);
        wbLoginLayout = findViewById(R.id.wb_login_layout);
        wbLoginLayout.setOnClickListener(this);
        titleView = findViewById(R.id.top_title_view);
        if (titleView != null) {
            titleView.setText("短信验证登录注册");
        }
        authButton.setOnClickListener(this);
        setupAgreementText();
        // Each time insets change, applyWindowInsets re-pads the main layout, and
        // requestApplyInsets triggers the first pass.
        ViewCompat.setOnApplyWindowInsetsListener(main, MessageActivity::applyWindowInsets);
        ViewCompat.requestApplyInsets(main);
    }

    /**
     * The keyboard is closed only once codeEdit has been bound in onCreate.
     */
    public final void hideKeyboard() {
        if (codeEdit != null) {
            KeyboardUtil.closeKeyboard(this);
        }
    }

    /**
     * Counts down 60 seconds in one-second ticks once a code has been sent. The countdown text is
     * disabled while it runs, so its click cannot request another code until onFinish re-enables
     * it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (getCountdownView(MessageActivity.this).isEnabled()) {
                countdownView.setEnabled(false);
            }
            countdownView.setTextColor(getResources().getColor(R.color.font_red));
            // Integer division truncates, so a tick at 59,400 ms shows "(59s)".
            countdownView.setText("(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            if (!getCountdownView(MessageActivity.this).isEnabled()) {
                countdownView.setEnabled(true);
            }
            if (ComposeBaseApplication.isXhn) {
                // Only the Xhn build resets the color here; otherwise the red set in onTick stays.
                countdownView.setTextColor(getResources().getColor(R.color.xhn_login_agreement_text));
            }
            countdownView.setText("重新获取");
        }
    };

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // Any LoginEvent with isLogin true closes this screen, including the one posted by
        // loginObserver.
        if (loginEvent.isLogin) {
            finish();
        }
    }

    @Subscribe
    public void onVerifyEvent(VerifyEvent event) {
        // A VerifyEvent with an empty ticket is ignored, so a code is sent only once a captcha
        // ticket exists.
        if (!TextUtils.isEmpty(event.ticket))
            sendVerifyCode(event.ticket, event.token);
    }

    /**
     * Makes the two bracketed titles in agreement_text clickable. The user agreement URL and the
     * privacy policy URL are each picked by isXhn and then passed through
     * AgreementUrlHelper.appendAppId. The resource must contain both titles: indexOf returns -1
     * otherwise, and setSpan rejects the negative range.
     */
    public final void setupAgreementText() {
        agreementText = findViewById(R.id.tvAgreement);
        String content = getResources().getString(R.string.agreement_text);

        int item1Start = content.indexOf("《用户协议》");
        // The end is exclusive, found as start plus the title length. For example, a title at
        // index 7 with six characters gives an end of 13.
        int item1End = item1Start + "《用户协议》".length();
        int item2Start = content.indexOf("《隐私政策》");
        int item2End = item2Start + "《隐私政策》".length();
        SpannableString spannable = new SpannableString(content);
        String url;
        if (ComposeBaseApplication.isXhn) {
            StringBuilder builder = new StringBuilder(ComposeBaseApplication.appContext.getResources().getString(R.string.xhn_user_agreement_url));
            url = AgreementUrlHelper.appendAppId(ComposeBaseApplication.appContext.getResources(), R.string.appid, builder);
        } else {
            StringBuilder builder = new StringBuilder(ComposeBaseApplication.appContext.getResources().getString(R.string.xhncloud_user_agreement));
            url = AgreementUrlHelper.appendAppId(ComposeBaseApplication.appContext.getResources(), R.string.appid, builder);
        }
        int color = getResources().getColor(R.color.xhn_login_link);
        spannable.setSpan(new MyClickableSpan("用户协议", url, color), item1Start, item1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (ComposeBaseApplication.isXhn) {
            StringBuilder builder = new StringBuilder(ComposeBaseApplication.appContext.getResources().getString(R.string.xhn_privacy_policy));
            url = AgreementUrlHelper.appendAppId(ComposeBaseApplication.appContext.getResources(), R.string.appid, builder);
        } else {
            StringBuilder builder = new StringBuilder(ComposeBaseApplication.appContext.getResources().getString(R.string.xhncloud_privacy_policy));
            url = AgreementUrlHelper.appendAppId(ComposeBaseApplication.appContext.getResources(), R.string.appid, builder);
        }
        color = getResources().getColor(R.color.xhn_login_link);

        spannable.setSpan(new MyClickableSpan("隐私政策", url, color), item2Start, item2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannable);
        // Without LinkMovementMethod, taps on the clickable spans would not be delivered.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Confirm callback for the reminder shown from the countdown tap: it selects the checkbox,
     * then requests the code.
     */
    public final void agreeAndSendCode() {
        agreementCheck.setSelected(true);
        requestSmsCode();
    }

    /**
     * Callback for the reminder dialog after checkAgreement fails. A null share_media resumes the
     * SMS login with the values encrypted in submitLogin. Otherwise this resumes the social login
     * whose button was tapped last, since submitLogin clears share_media.
     */
    public final void confirmAgreement() {
        if (share_media == null) {
            agreementCheck.setSelected(true);
            loginWithCode(encryptedPhone, encryptedCode);
        } else {
            LoginUtil.thirdPartyLogin(activity, share_media);
        }
    }

    @SuppressLint("NewApi")
    public final void submitLogin() {
        // Both values are encrypted before validation, so encryptedPhone and encryptedCode always
        // reflect the latest submit attempt, even a rejected one.
        String vercode = codeEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        encryptedPhone = RSAUtilsV2.encrypt(phone);
        encryptedCode = RSAUtilsV2.encrypt(vercode);
        // Checks run in this order: empty phone, invalid mobile number, empty code. The first
        // failure shows a toast, focuses that field and shakes it.
        if (TextUtils.isEmpty(phone)) {
            MyToast.INSTANCE.show("请输入手机号...");
            phoneEdit.requestFocus();
            phoneEdit.startAnimation(shakeAnimation);
        } else if (!Tools.isMobile(phone)) {
            MyToast.INSTANCE.show("请输入正确的手机号...");
            phoneEdit.requestFocus();
            phoneEdit.startAnimation(shakeAnimation);
        } else if (vercode == null || "".equals(vercode)) {
            MyToast.INSTANCE.show("请输入验证码...");
            codeEdit.requestFocus();
            codeEdit.startAnimation(shakeAnimation);
        } else {
            // Clearing share_media marks this as the SMS path, so confirmAgreement resumes the SMS
            // login if the reminder appears.
            share_media = null;
            // Only the Xhn build continues here. When checkAgreement fails it has already shaken
            // the layout and shown the reminder, so nothing more is done.
            if (ComposeBaseApplication.isXhn
                    && checkAgreement()
                    ) {
                loginWithCode(encryptedPhone, encryptedCode);
            }
        }
    }

    /**
     * On success it starts the 60-second countdown and shows the server message. On failure the
     * countdown is not started, so the countdown text stays clickable for another try.
     */
    public MvvmNetworkObserver smsObserver = new MvvmNetworkObserver<SMSCodePackage>() {
        @Override
        public void onSuccess(SMSCodePackage value, boolean isEmpty) {
            getCountDownTimer(MessageActivity.this).start();
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(value.message);
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            MyToast.INSTANCE.show(e.getMessage());
            LoginUtil.dismissLoading();
        }
    };

    /**
     * Both branches behave the same. An unselected checkbox hides the keyboard, shakes the
     * agreement row, shows the reminder and returns false; otherwise it returns true.
     */
    public final boolean checkAgreement() {
        boolean result = true;

        if (ComposeBaseApplication.isXhn) {
            if (!agreementCheck.isSelected()) {
                KeyboardUtil.hideKeyboard(this);
                agreementLayout.startAnimation(shakeAnimation);
                result = false;
            }
        } else {
            if (!agreementCheck.isSelected()) {
                KeyboardUtil.hideKeyboard(this);
                agreementLayout.startAnimation(shakeAnimation);
                result = false;
            }
        }
        if (!result) {
            showAgreementDialog();
        }
        return result;
    }

    /**
     * When captcha_switch is 1, the captcha web page opens instead of a code being sent, and the
     * ticket later arrives through onVerifyEvent. A null config or null switch sends directly with
     * an empty ticket and token.
     */
    public final void requestSmsCode() {
        // 是否启用图片验证码滑动验证码
        if (AppConfigInstance.appConfig != null
                && AppConfigInstance.appConfig.getCaptcha_switch() != null
                && AppConfigInstance.appConfig.getCaptcha_switch().intValue() == 1) {
            SPIInstance.webViewService.startWebView(ComposeBaseApplication.appContext, "https://captcha.example/app-captcha.html");
        } else {
            sendVerifyCode("", "");
        }
    }

    /**
     * Uses the phone field as last read by onClick or submitLogin, not the edit text, so that
     * field must be set before this runs.
     */
    public final void sendVerifyCode(String verify_ticket, String token) {
        hideKeyboard();

        LoginUtil.sendSmsCode(this, "5", phone, verify_ticket, token);
    }

    public void showAgreementDialog() {
        // Confirming the reminder runs confirmAgreement, which resumes either the SMS login or the
        // last social login.
        LoginReminderDialog.showReminder(MessageActivity.this::confirmAgreement);
    }

    /**
     * phone and code arrive already RSA-encrypted. On success it saves the user info, stores a
     * non-empty mobile as the last login, posts a LoginEvent and finishes this screen. On failure
     * it only shows the error message.
     */
    public final void loginWithCode(String phone, String code) {
        LoginApi.smsLogin(phone, code,
                new BaseObserver<UserLoginPackage>(null, new MvvmNetworkObserver<UserLoginPackage>() {
                    @Override
                    public void onSuccess(UserLoginPackage value, boolean isEmpty) {
                        UserSocialLoginModel.saveUserInfo(value);
                        LoginUtil.dismissLoading();
                        MyToast.INSTANCE.show(value.message);
                        if (!TextUtils.isEmpty(value.data.mobile)) {
                            SharedPreferencesTools.saveLastLoginMobile(MessageActivity.this, value.data.mobile);
                        }
                        RxBus.getDefault().post(new LoginEvent(true));
                        MessageActivity.this.finish();
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        MyToast.INSTANCE.show(e.getMessage());
                    }
                }));
    }

    /**
     * Saves the user info and posts a LoginEvent, but does not finish the screen itself;
     * onLoginEvent receives that event and calls finish.
     */
    public MvvmNetworkObserver loginObserver = new MvvmNetworkObserver<UserLoginPackage>() {
        @Override
        public void onSuccess(UserLoginPackage value, boolean isEmpty) {
            UserSocialLoginModel.saveUserInfo(value);
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(value.message);
            RxBus.getDefault().post(new LoginEvent(true));
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(e.getMessage());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                SharedPreferences userInfoP = getSharedPreferences("USERINFO", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = userInfoP.edit();
                editor.commit();
            }
        }
        // Every result is forwarded to UMShareAPI whatever its request code, so the social SDK can
        // complete its login callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.auth_btn) {
            submitLogin();
        } else if (v.getId() == R.id.top_left_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_countdown) {
            // Stores the phone in the field that sendVerifyCode later reads.
            phone = phoneEdit.getText().toString();
            if (phone == null || "".equals(phone)) {
                MyToast.INSTANCE.show("请输入手机号...");
                phoneEdit.requestFocus();
                phoneEdit.startAnimation(shakeAnimation);
            } else if (!Tools.isMobile(phone)) {
                MyToast.INSTANCE.show("请输入正确的手机号...");
                phoneEdit.requestFocus();
                phoneEdit.startAnimation(shakeAnimation);
            } else if (!agreementCheck.isSelected()) {
                // When the agreement is not selected, confirming the dialog selects it and
                // requests the code through agreeAndSendCode.
                LoginReminderDialog.showReminder(MessageActivity.this::agreeAndSendCode);
            } else {
                requestSmsCode();
            }

        } else if (v.getId() == R.id.user_agreement_im) {
            if (agreementCheck.isSelected()) {
                agreementCheck.setSelected(false);
            } else {
                agreementCheck.setSelected(true);
            }
        } else if (v.getId() == R.id.password_login_layout) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("vfChild", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.wx_login_layout) {
            // share_media is set before checkAgreement, so that if the reminder appears,
            // confirmAgreement resumes this same provider.
            share_media = SHARE_MEDIA.WEIXIN;
            if (!checkAgreement()) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            LoginUtil.thirdPartyLogin(activity, share_media);
        } else if (v.getId() == R.id.qq_login_layout) {
            share_media = SHARE_MEDIA.QQ;
            if (!checkAgreement()) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            LoginUtil.thirdPartyLogin(activity, share_media);
        } else if (v.getId() == R.id.wb_login_layout) {
            share_media = SHARE_MEDIA.SINA;
            if (!checkAgreement()) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            LoginUtil.thirdPartyLogin(activity, share_media);
        }
        ClickTracker.trackViewOnClick(v);
    }

    /**
     * Pads the view by the current insets and returns the same insets unchanged.
     */
    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        applyPadding(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    public static WindowInsetsCompat applyPadding(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets bars = windowInsetsCompat.getInsets(143);
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return windowInsetsCompat;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after destruction, and unregistering stops
        // RxBus from delivering events to this finished activity.
        countDownTimer.cancel();
        RxBus.getDefault().unregister(this);
    }
}
