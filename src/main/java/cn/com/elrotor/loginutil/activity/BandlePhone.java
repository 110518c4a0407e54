/*
 * Android screen that binds a phone number to an account identified by the uid, name, avatar,
 * login type, openid, unionid and access token passed in as intent extras. Tapping the countdown
 * label validates the number and the agreement checkbox, then calls LoginApi.verifyMobile. Its
 * observer then shows a confirm dialog, opens a captcha web page, or requests an SMS code
 * directly. A VerifyEvent carrying a captcha ticket sends the SMS request and starts the 60-second
 * countdown. The bind button validates phone, code and agreement and passes everything to
 * LoginUtil.bindPhone, and userLoginObserver completes the flow by saving the login, posting RxBus
 * events and closing with RESULT_OK.
 */
package cn.com.elrotor.loginutil.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.MobileVerifyPackage;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.event.BandPhoneEvent;
import cn.com.elrotor.loginutil.model.UserBindModel;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.rxbusevent.VerifyEvent;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.KeyboardUtil;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.common.views.MyClickableSpan;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * Registered under this route path so other modules can open the screen by path rather than by
 * class.
 */
@Route(path = "/user/bandlephone")
public class BandlePhone extends BaseSlideBackActivity {
    public Button bindButton;
    /**
     * Filled from the input fields only when submitBindPhone runs, not while the user types.
     */
    public String verCode = "";
    public String password = "";
    /**
     * True while the password field is masked; the show-password branch of onClickListener flips
     * it and mirrors it in showPwdText's selected state.
     */
    public boolean pwdHidden = true;
    public EditText phoneInput, verCodeInput, pwdInput;
    public ImageButton extraImageButton;
    public TextView countdownView, showPwdText, pwUnderline, topTitleView;
    public ImageView showPwdImage, phoneClearButton, pwdClearButton, topLeftButton, userAgreementImage;
    public LinearLayout userAgreementLayout;
    /**
     * Last number read from the input, set both when a code is requested and when binding.
     * onVerifyEvent, the verify observer, the confirm dialog and the successful login use this
     * stored value, not the field's current text.
     */
    public String phoneNumber;
    public Handler handler = new Handler();
    public int countdownSeconds = 60;
    public boolean darkTheme;
    /**
     * Set from intent extras in onCreate; any missing extra leaves its field null, and that null
     * is passed on to LoginUtil.bindPhone.
     */
    public String userId, screenName, profileImageUrl, loginType, openId, unionId, accessToken;
    public Animation shakeAnimation;
    public UserBindModel userBindModel;
    /**
     * Posted unchanged after a successful login; onCreate replaces it with a new instance built
     * with the same argument.
     */
    public UpdateInfoEvent updateInfoEvent = new UpdateInfoEvent(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowFlagConfig.apply(this);

        // darkTheme later decides the status bar styling in the Xhn layout and the icon tint
        // applied at the end of init.
        darkTheme = XhnAppearance.isDarkTheme(this, ComposeBaseApplication.isXhnApp);

        // The two app variants use different layouts, but both must contain the same view ids
        // looked up in init.
        if (ComposeBaseApplication.isXhnApp) {
            setContentView(R.layout.xhn_bind_phone_activity);
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !darkTheme, false, findViewById(R.id.activity_bind_phone_main));
        } else {
            setContentView(R.layout.bind_phone_activity);
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.activity_bind_phone_main));
        }

        // Each extra is read only when present, so absent keys keep the field null instead of
        // being overwritten.
        if (getIntent().hasExtra("uid")) {
            this.userId = getIntent().getStringExtra("uid");
        }
        if (getIntent().hasExtra("screen_name")) {
            this.screenName = getIntent().getStringExtra("screen_name");
        }
        if (getIntent().hasExtra("profile_image_url")) {
            this.profileImageUrl = getIntent().getStringExtra("profile_image_url");
        }
        if (getIntent().hasExtra("logintype")) {
            this.loginType = getIntent().getStringExtra("logintype");
        }
        if (getIntent().hasExtra("openid")) {
            this.openId = getIntent().getStringExtra("openid");
        }
        if (getIntent().hasExtra("unionid")) {
            this.unionId = getIntent().getStringExtra("unionid");
        }
        if (getIntent().hasExtra("accessToken")) {
            this.accessToken = getIntent().getStringExtra("accessToken");
        }

        userBindModel = new UserBindModel(0);
        updateInfoEvent = new UpdateInfoEvent(0);
        // (refresh false: UpdateInfoEvent(0) above carries updated == false)
        // init must run before bindRxBus, because onVerifyEvent uses countdownView through
        // countDownTimer and needs the views to exist first.
        init();
        bindRxBus();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops any later onTick from touching countdownView, and unbinding
        // RxBus stops onVerifyEvent from being called after the screen is gone.
        super.onDestroy();
        LoginUtil.release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        unBindRxBus();
    }

    /**
     * Turns the two bracketed titles in the agreement string into tappable links with their own
     * URLs.
     */
    private void setupAgreementText() {
        TextView tvAgreement = findViewById(R.id.tvAgreement);
        String textAgreement = getResources().getString(R.string.agreement_text);
        // The agreement_text string must contain both bracketed titles. If one is missing, indexOf
        // returns -1, so the span runs from -1 to 5 ("《用户协议》" is 6 characters) and setSpan throws.
        int startUser = textAgreement.indexOf("《用户协议》");
        int endUser = startUser + "《用户协议》".length();
        int startPolicy = textAgreement.indexOf("《隐私政策》");
        int endPolicy = startPolicy + "《隐私政策》".length();
        SpannableString spannableString = new SpannableString(textAgreement);
        String userAgreementUrl;
        if (ComposeBaseApplication.isXhnApp) {
            // The base URL comes from a string resource, and AgreementUrlHelper.appendString
            // combines it with the appid resource to form the final link.
            StringBuilder urlBuilder = new StringBuilder()
                    .append(ComposeBaseApplication.application.getResources().getString(R.string.xhn_user_agreement_url));
            userAgreementUrl = AgreementUrlHelper.appendString(ComposeBaseApplication.application.getResources(), R.string.appid, urlBuilder);
        } else {
            StringBuilder urlBuilder = new StringBuilder()
                    .append(ComposeBaseApplication.application.getResources().getString(R.string.xhncloud_user_agreement));
            userAgreementUrl = AgreementUrlHelper.appendString(ComposeBaseApplication.application.getResources(), R.string.appid, urlBuilder);
        }
        // Links stay black unless the Xhn app is running, which uses its themed link color.
        int linkColor = Color.BLACK;
        if (ComposeBaseApplication.isXhnApp) {
            linkColor = getResources().getColor(R.color.xhn_login_link);
        }
        spannableString.setSpan(new MyClickableSpan("用户协议", userAgreementUrl, linkColor), startUser, endUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String privacyPolicyUrl;
        if (ComposeBaseApplication.isXhnApp) {
            StringBuilder urlBuilder = new StringBuilder()
                    .append(ComposeBaseApplication.application.getResources().getString(R.string.xhn_privacy_policy));
            privacyPolicyUrl = AgreementUrlHelper.appendString(ComposeBaseApplication.application.getResources(), R.string.appid, urlBuilder);
        } else {
            StringBuilder urlBuilder = new StringBuilder()
                    .append(ComposeBaseApplication.application.getResources().getString(R.string.xhncloud_privacy_policy));
            privacyPolicyUrl = AgreementUrlHelper.appendString(ComposeBaseApplication.application.getResources(), R.string.appid, urlBuilder);
        }
        int privacyPolicyLinkColor = Color.BLACK;
        if (ComposeBaseApplication.isXhnApp) {
            privacyPolicyLinkColor = getResources().getColor(R.color.xhn_login_link);
        }
        spannableString.setSpan(new MyClickableSpan("隐私政策", privacyPolicyUrl, privacyPolicyLinkColor), startPolicy, endPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod the spans are drawn but taps never reach MyClickableSpan.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void init() {
        // initTopBar runs first so topLeftButton is already looked up when its listener is
        // attached further down.
        initTopBar("绑定手机");

        setupAgreementText();

        // A single shake animation is shared by the phone field, the code field and the agreement
        // row.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        bindButton = (Button) findViewById(R.id.bind_btn);
        bindButton.setOnClickListener(onClickListener);
        phoneClearButton = (ImageView) findViewById(R.id.phonenum_delete);
        phoneInput = findViewById(R.id.register_phonenum);
        if (phoneInput != null) {
            phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // onTextChanged can only show the clear button; afterTextChanged sets it both
                    // ways, which is what hides it again once the field is emptied.
                    if (!phoneInput.getText().toString().isEmpty() && phoneClearButton.getVisibility() == View.GONE) {
                        phoneClearButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (phoneInput.getText().toString().isEmpty()) {
                        phoneClearButton.setVisibility(View.GONE);
                    } else {
                        phoneClearButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        countdownView = (TextView) findViewById(R.id.register_countdown);
        countdownView.setOnClickListener(onClickListener);
        if (phoneClearButton != null) {
            phoneClearButton.setOnClickListener(onClickListener);
        }
        pwdClearButton = (ImageView) findViewById(R.id.register_pwd_delete);
        if (pwdClearButton != null) {
            pwdClearButton.setOnClickListener(onClickListener);
        }
        verCodeInput = (EditText) findViewById(R.id.register_ver_code);

        pwdInput = (EditText) findViewById(R.id.register_pwd);
        if (pwdInput != null) {
            pwdInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!pwdInput.getText().toString().isEmpty() && pwdClearButton.getVisibility() == View.GONE) {
                        pwdClearButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (pwdInput.getText().toString().isEmpty()) {
                        pwdClearButton.setVisibility(View.GONE);
                    } else {
                        pwdClearButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        topLeftButton.setOnClickListener(onClickListener);
        bindButton.setOnClickListener(onClickListener);
        pwUnderline = findViewById(R.id.pw_underline);
        showPwdText = (TextView) findViewById(R.id.register_show_pwd);
        showPwdImage = (ImageView) findViewById(R.id.register_show_pwd_im);
        showPwdText.setOnClickListener(onClickListener);
        userAgreementLayout = findViewById(R.id.user_agreement_layout);
        userAgreementImage = findViewById(R.id.user_agreement_im);
        userAgreementImage.setOnClickListener(onClickListener);

        // In dark theme both clear icons and the show-password icon get the same tint color.
        if (darkTheme) {
            int iconColor = getResources().getColor(R.color.xhn_login_icon);
            phoneClearButton.setColorFilter(iconColor);
            pwdClearButton.setColorFilter(iconColor);
            showPwdImage.setColorFilter(iconColor);
        }
    }

    /**
     * A single listener dispatches on view id, and every branch falls through to
     * ClickTracker.trackViewOnClick at the end.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @QtDataInstrumented
        public void onClick(View view) {
            int vId = view.getId();
            if (vId == R.id.register_show_pwd) {
                String pStr = pwdInput.getText().toString();
                // The toggle only acts when the field has text; tapping with an empty password
                // changes nothing.
                if (!"".equals(pStr) && pStr.length() > 0) {
                    if (pwdHidden) {
                        pwdHidden = false;
                        // VISIBLE_PASSWORD shows the characters, and switching back to
                        // TEXT_VARIATION_PASSWORD masks them again.
                        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        showPwdText.setText("隐藏密码");
                    } else {
                        pwdHidden = true;
                        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        showPwdText.setText("显示密码");
                    }
                    showPwdText.setSelected(!pwdHidden);
                    // Places the caret after the last character once the input type has been
                    // switched.
                    pwdInput.setSelection(pStr.length());
                }
            } else if (vId == R.id.register_pwd_delete) {
                pwdInput.setText("");
            } else if (vId == R.id.register_countdown) {
                // Stored in phoneNumber so the later verify, dialog and SMS callbacks send this
                // exact number.
                phoneNumber = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    MyToast.INSTANCE.show("请输入手机号...");
                    phoneInput.requestFocus();
                    phoneInput.startAnimation(shakeAnimation);
                } else if (!Tools.isPhoneNumber(phoneNumber)) {
                    MyToast.INSTANCE.show("请输入正确的手机号...");
                    phoneInput.requestFocus();
                    phoneInput.startAnimation(shakeAnimation);
                } else if (!userAgreementImage.isSelected()) {
                    MyToast.INSTANCE.show("需要先同意《用户协议》和《隐私政策》");
                    KeyboardUtil.hideKeyboard(BandlePhone.this);
                    userAgreementLayout.startAnimation(shakeAnimation);
                } else {
                    // First network step of the code flow; mobileVerifyObserver decides what
                    // happens next.
                    LoginApi.verifyMobile(phoneNumber, new BaseObserver(null, mobileVerifyObserver));
                }
            } else if (vId == R.id.top_left_btn) {
                finish();
            } else if (vId == R.id.bind_btn) {
                submitBindPhone();

                // Logged on every tap of the bind button, whether or not submitBindPhone's
                // validation passed.
                SPIInstance.getAnalyticsService().onEvent("activity_register_ok");

            } else if (vId == R.id.phonenum_delete) {
                if (phoneInput != null) {
                    phoneInput.setText("");
                    phoneClearButton.setVisibility(View.GONE);
                }
            } else if (vId == R.id.user_agreement_im) {
                // The checkbox is the image's selected state, which is what both validation paths
                // read with isSelected.
                if (userAgreementImage.isSelected()) {
                    userAgreementImage.setSelected(false);
                } else {
                    userAgreementImage.setSelected(true);
                }
            }
            ClickTracker.trackViewOnClick(view);
        }
    };

    @SuppressLint("NewApi")
    public final void submitBindPhone() {
        phoneNumber = phoneInput.getText().toString();
        verCode = verCodeInput.getText().toString();
        password = pwdInput.getText().toString();
        if (phoneNumber == null || "".equals(phoneNumber)) {
            MyToast.INSTANCE.show("请输入手机号...");
            phoneInput.requestFocus();
            phoneInput.startAnimation(shakeAnimation);
        } else if (!Tools.isPhoneNumber(
                phoneNumber)) {
            MyToast.INSTANCE.show("请输入正确的手机号...");
            phoneInput.requestFocus();
            phoneInput.startAnimation(shakeAnimation);
        } else if (verCode == null || "".equals(verCode)) {
            MyToast.INSTANCE.show("请输入验证码...");
            verCodeInput.requestFocus();
            verCodeInput.startAnimation(shakeAnimation);
        } else if (!userAgreementImage.isSelected()) {
            MyToast.INSTANCE.show(this, "需要先同意《用户协议》和《隐私政策》");
            KeyboardUtil.hideKeyboard(BandlePhone.this);
            userAgreementLayout.startAnimation(shakeAnimation);
        } else {
            // Sends the phone and code together with every identity field taken from the intent
            // extras.
            LoginUtil.bindPhone(this, phoneNumber, verCode,
                    userId,
                    screenName,
                    profileImageUrl,
                    loginType,
                    openId,
                    unionId,
                    accessToken);
        }
    }

    @Subscribe
    public void onVerifyEvent(VerifyEvent event) {
        if (!TextUtils.isEmpty(event.ticket)) {
            LoginUtil.sendSmsCode(BandlePhone.this, "3", phoneNumber, event.ticket, event.randStr);
            countDownTimer.start();
        }
    }

    /**
     * Looks up the back button and title. The title view is used without a null check, so the
     * layout must contain top_title_view.
     */
    public void initTopBar(String title) {
        topLeftButton = (ImageView) findViewById(R.id.top_left_btn);
        if (topLeftButton != null) {
            topLeftButton.setOnClickListener(onClickListener);
        }
        topTitleView = (TextView) findViewById(R.id.top_title_view);
        topTitleView.setText(title);
    }

    /**
     * After showing the message and hiding the loading indicator, the countdown starts on failure
     * as well as on success.
     */
    public MvvmNetworkObserver smsCodeObserver = new MvvmNetworkObserver<SMSCodePackage>() {
        @Override
        public void onFailure(ResponseThrowable e) {
            MyToast.INSTANCE.show(e.getMessage());
            LoginUtil.dismissLoading();
            countDownTimer.start();
        }

        @Override
        public void onSuccess(SMSCodePackage cp, boolean fromCache) {
            MyToast.INSTANCE.show(cp.message);
            LoginUtil.dismissLoading();
            countDownTimer.start();
        }
    };

    /**
     * Handles the phone-verify response sent from the countdown click.
     */
    public MvvmNetworkObserver mobileVerifyObserver = new MvvmNetworkObserver<MobileVerifyPackage>() {
        @Override
        public void onFailure(ResponseThrowable e) {
            // Error code 1000 shows the confirm dialog instead of a toast, and the dialog's OK
            // button still continues to the captcha or SMS step.
            if (e.code == 1000) {
                showConfirmDialog(e.getMessage());
            } else {
                MyToast.INSTANCE.show(e.getMessage());
            }
            LoginUtil.dismissLoading();
        }

        @Override
        public void onSuccess(MobileVerifyPackage verifyp, boolean fromCache) {
            // A data.state of 1 routes through the confirm dialog with the server message; any
            // other state, or null data, goes straight on. Both paths hide the loading indicator
            // afterwards.
            if (verifyp.data != null && verifyp.data.state == 1) {
                showConfirmDialog(verifyp.message);
            } else {
                // Open the captcha page first when the captcha switch is on
                if (AppConfigInstance.appconfigPkg != null && AppConfigInstance.appconfigPkg.getCaptcha_switch() != null && AppConfigInstance.appconfigPkg.getCaptcha_switch().intValue() == 1) {
                    // No SMS is sent here; sending waits for a VerifyEvent with a ticket to reach
                    // onVerifyEvent.
                    SPIInstance.webViewService.openUrl(ComposeBaseApplication.application, "https://h5.login-service.example/app-captcha.html");
                } else {
                    // With the captcha switch off, the code is requested immediately with an empty
                    // ticket and randStr, and no countdown is started in this branch.
                    LoginUtil.sendSmsCode(BandlePhone.this, "3", phoneNumber, "", "");
                }
            }
            LoginUtil.dismissLoading();
        }
    };

    /**
     * Runs for 60 000 ms with a tick every 1000 ms. The callbacks use countdownView, which exists
     * only after init, so start must not be called before onCreate has run init.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The label is disabled on the first tick, so it cannot request another code while the
            // countdown runs.
            if (countdownView.isEnabled()) {
                countdownView.setEnabled(false);
            }
            countdownView.setTextColor(getResources().getColor(R.color.font_red));
            // Integer division drops the milliseconds: 45 300 ms remaining shows as "(45s)".
            countdownView.setText("(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // Re-enables the label for a retry. The text color is reset only in the Xhn app;
            // otherwise the red set by onTick remains.
            if (!countdownView.isEnabled()) {
                countdownView.setEnabled(true);
            }
            if (ComposeBaseApplication.isXhnApp) {
                countdownView.setTextColor(getResources().getColor(R.color.xhn_login_agreement_text));
            }
            countdownView.setText("重新获取");
        }
    };

    /**
     * Only restores countdownSeconds, the enabled state and the retry label; countDownTimer itself
     * is left as it is.
     */
    public final void resetCountdown() {
        countdownSeconds = 60;
        if (!countdownView.isEnabled()) {
            countdownView.setEnabled(true);
        }
        countdownView.setText("重新获取");
    }

    /**
     * Shows the given server message with OK and Cancel buttons.
     */
    public final void showConfirmDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BandlePhone.this);
        final AlertDialog.Builder dialog = builder.setTitle("提示").setMessage(title).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // OK repeats the same captcha-or-SMS decision as mobileVerifyObserver's success
                // branch, so the two must be changed together.
                if (AppConfigInstance.appconfigPkg != null && AppConfigInstance.appconfigPkg.getCaptcha_switch() != null && AppConfigInstance.appconfigPkg.getCaptcha_switch().intValue() == 1) {
                    SPIInstance.webViewService.openUrl(ComposeBaseApplication.application, "https://h5.login-service.example/app-captcha.html");
                } else {
                    LoginUtil.sendSmsCode(BandlePhone.this, "3", phoneNumber, "", "");
                }
                ClickTracker.trackDialog(dialog, which);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog, so no code is requested.
                dialog.dismiss();
                ClickTracker.trackDialog(dialog, which);
            }
        });
        dialog.create().show();
    }

    /**
     * Handles the login response that completes a bind.
     */
    public MvvmNetworkObserver userLoginObserver = new MvvmNetworkObserver<UserLoginPackage>() {
        @Override
        public void onFailure(ResponseThrowable e) {
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(e.getMessage());
        }

        @Override
        public void onSuccess(UserLoginPackage ulp, boolean fromCache) {
            // The login info is saved before any event is posted below.
            UserSocialLoginModel.saveLoginInfo(ulp);
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(ulp.message);
            // Posts three events in order: profile update, a BandPhoneEvent marked successful, and
            // a LoginEvent(true).
            RxBus.getDefault().post(updateInfoEvent);
            BandPhoneEvent bandPhoneEvent = new BandPhoneEvent(0);
            bandPhoneEvent.success = true;
            RxBus.getDefault().post(bandPhoneEvent);
            // setResult must come before finish so the calling screen receives RESULT_OK.
            setResult(RESULT_OK);
            RxBus.getDefault().post(new LoginEvent(true));
            // Saves the number stored in phoneNumber, which is the one read and checked by the
            // last submitBindPhone or code request.
            SharedPreferencesTools.setUserPhone(BandlePhone.this, phoneNumber);
            finish();
        }
    };
}
